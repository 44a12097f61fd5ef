/*
 * Wraps the SDK's backend requests: activation, agreement lookup, channel and account login,
 * registration, phone captcha, password reset, real-name records, role reporting, and order
 * creation and query. Nearly every method starts from buildCommonParams and adds its own fields.
 * It then appends an encoded seconds timestamp and a signature that Encryptor.sign computes over
 * the map and that timestamp, and issues an asynchronous Http.get. Each callback hides the shared
 * loading dialog, parses a JSON reply in which code 1 means success, and answers through the
 * caller's listener. Results live in static AppConfig fields, so role reporting and order creation
 * send whatever userId and channelUid the last login or register stored.
 */
package app.sdk;

import android.app.Activity;
import android.os.Message;

import app.config.AppConfig;
import app.dialog.FindPwdController;
import app.dialog.LoadingDialog;
import app.dialog.PhoneRegisterView;
import app.utils.Encryptor;
import app.utils.Logger;
import app.utils.MessageDialog;
import app.utils.ResourceUtil;
import app.utils.StringUtils;
import app.utils.SwitchConfig;

import com.ralvalix.sdk.SDKEntry;
import com.ralvalix.sdk.callback.InitCallback;
import com.ralvalix.sdk.callback.LoginCallback;
import com.ralvalix.sdk.callback.PayOrderCallback;
import app.dialog.PhoneRegisterView.RegisterListener;
import com.ralvalix.sdk.callback.ShowPolicyCallback;
import com.valbetro.sdk.ChannelSDK;

import net.Http;
import net.HttpCallback;

import pay.PayNotifyHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkApi {
  /**
   * Builds the fields every request carries. Most values go through Encryptor.encode, but
   * package_name, ifa_type and android_id are put as they are. The keys are paired with AppConfig
   * fields as written: package_name takes appLabel, android_id takes packageName, device_ver takes
   * deviceModel and device_model takes deviceBrand.
   */
  private static HashMap<String, String> buildCommonParams() {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("game_code", Encryptor.encode(AppConfig.gameCode));
    params.put("gcp_code", Encryptor.encode(AppConfig.gcpCode));
    params.put("cs_ver", Encryptor.encode(AppConfig.sdkVersion));
    params.put("system", Encryptor.encode(AppConfig.platform));
    params.put("ifa", Encryptor.encode(AppConfig.ifa));
    params.put("device_ver", Encryptor.encode(AppConfig.deviceModel));
    params.put("sp_code", Encryptor.encode(AppConfig.spCode));
    params.put("device_model", Encryptor.encode(AppConfig.deviceBrand));
    params.put("package_name", AppConfig.appLabel);
    params.put("ifa_type", AppConfig.ifaType);
    params.put("android_id", AppConfig.packageName);
    // o_cfg is added only when pkgExt is non-empty, so the server sees the key absent rather than
    // empty.
    if (!StringUtils.isEmpty(AppConfig.pkgExt)) {
      params.put("o_cfg", AppConfig.pkgExt);
      Logger.log("o_cfg : " + AppConfig.pkgExt);
    } else {
      Logger.log("o_cfg is null");
    }
    // A new map is returned on every call, so each caller can add its own fields without touching
    // other requests.
    return params;
  }

  /**
   * Shows the loading dialog and sends the common fields to the activation endpoint. On success it
   * sets AppConfig.useChannelSdk, possibly webHost, and the switch flags before reporting
   * onInitSuccess.
   */
  public static void init(final Activity activity, final InitCallback callback) {
    LoadingDialog.showLoading(activity, activity.getString(ResourceUtil.getStringId(activity, "yyrh_initing")));
    HashMap<String, String> params = buildCommonParams();
    // Converts milliseconds to whole seconds as a decimal string, so 1700000000123 becomes
    // "1700000000". The value is encoded before signing so the signature covers the encoded form.
    // time and sign are put only after signing, so neither is part of the signed map.
    String time = "" + System.currentTimeMillis() / 1000;
    time = Encryptor.encode(time);
    String sign = Encryptor.sign(params, time);
    params.put("time", time);
    params.put("sign", sign);

    Http.get("https://api.gamesdk.example/activate", params, new HttpCallback.StringCallback() {
      @Override
      public void onFailure(int code, String msg) {
        LoadingDialog.hideLoading();
        Logger.log(msg);
        callback.onInitError(activity.getString(ResourceUtil.getStringId(activity, "yyrh_network_error_tip")));
      }

      @Override
      public void onSuccess(String result) {
        LoadingDialog.hideLoading();
        JSONObject json = null;
        try {
          json = new JSONObject(result);

          // optInt with -1 means a missing or non-numeric code counts as failure.
          int code = json.optInt("code", -1);
          String msg = json.optString("msg", "");

          if (code != 1) {
            callback.onInitFailed(msg);
          } else {
            // getJSONObject throws when data is absent, which lands in the catch below and reports
            // onInitError.
            JSONObject data = json.getJSONObject("data");

            // sdk_login defaults to 100, so only an explicit 1 takes the channel branch. With 1,
            // the channel SDK is used unless channelTag equals the SDK's own tag literal. Any
            // other value stores h5_web_host, or "" when it is missing, and keeps the channel SDK
            // off.
            int sdkLogin = data.optInt("sdk_login", 100);
            if (sdkLogin == 1) {
              if (AppConfig.channelTag.equals("YYRHSDK")) {
                AppConfig.useChannelSdk = false;
              } else {
                AppConfig.useChannelSdk = true;
              }

            } else {
              AppConfig.webHost = data.optString("h5_web_host", "");
              AppConfig.useChannelSdk = false;

            }

            // optInt returns 0 when bswitch is missing, so SwitchConfig.apply then receives 0.
            SwitchConfig.apply(data.optInt("bswitch"));
            Logger.log("初始化成功。");
            // Runs only after the AppConfig fields are written, so the listener already sees the
            // new values.
            callback.onInitSuccess("init success");
          }
        } catch (JSONException e) {
          e.printStackTrace();
          callback.onInitError(activity.getString(ResourceUtil.getStringId(activity, "yyrh_network_error_tip")));
        }


      }
    });
  }

  /**
   * Unlike the other requests, the fields here come from application meta-data and an asset file
   * rather than buildCommonParams, and they are not encoded. No loading dialog is shown, although
   * the success path still hides one.
   */
  public static void loadAgreement(final Activity activity, final ShowPolicyCallback callback) {
    HashMap<String, String> params = new HashMap<String, String>();
    String gameCode = StringUtils.getApplicationMetaData(activity, "yyrh_game_code");
    String gcpCode = StringUtils.findAssetValue(activity, "YyrhParam.cnf", "GCP_CODE");
    params.put("game_code", gameCode);
    params.put("gcp_code", gcpCode);
    String time = "" + System.currentTimeMillis() / 1000;
    time = Encryptor.encode(time);
    String sign = Encryptor.sign(params, time);
    params.put("time", time);
    params.put("sign", sign);

    Http.get("https://api.gamesdk.example/agreement_init", params, new HttpCallback.StringCallback() {
      @Override
      public void onFailure(int code, String msg) {
        // Every failing path of this request ends in onError; the listener receives no message.
        callback.onError();
      }

      @Override
      public void onSuccess(String result) {
        LoadingDialog.hideLoading();
        // json starts as an empty object, so when parsing fails the code check below reads -1 and
        // reports onError instead of dereferencing null.
        JSONObject json = new JSONObject();
        JSONObject data = null;
        try {
          json = new JSONObject(result);
          data = json.getJSONObject("data");
        } catch (JSONException e) {
          e.printStackTrace();
        }

        int code = json.optInt("code", -1);
        Logger.log(result);
        if (code != 1 || data == null) {
          callback.onError();
        } else {
          // optString without a default yields "" when the URL is missing, so a missing URL leads
          // to onHide and a present one to onShow.
          String agreementUrl = data.optString("agreement_url");

          if (StringUtils.isEmpty(agreementUrl)) {
            //隐藏WebView
            callback.onHide();
          } else {
            callback.onShow(agreementUrl);
          }
        }

      }
    });

  }


  /**
   * Verifies a channel login by sending the channel's sdkParams. Success stores userId, channelUid
   * and birthday, forwards the whole data object to the channel callback, and hands the token to
   * the caller.
   */
  public static void channelLogin(final Activity activity, String sdkParams, final LoginCallback callback) {
    LoadingDialog.showLoading(activity, activity.getString(ResourceUtil.getStringId(activity, "yyrh_logging")));
    HashMap<String, String> params = buildCommonParams();
    params.put("sdk_params", sdkParams);
    // buildCommonParams already put appLabel under this key, so this put replaces it with the same
    // value.
    params.put("package_name", AppConfig.appLabel);
    String time = "" + System.currentTimeMillis() / 1000;
    time = Encryptor.encode(time);
    String sign = Encryptor.sign(params, time);
    params.put("time", time);
    params.put("sign", sign);

    Http.get("https://api.gamesdk.example/channel_login", params, new HttpCallback.StringCallback() {
      @Override
      public void onFailure(int code, String msg) {
        LoadingDialog.hideLoading();
        MessageDialog messageDialog = new MessageDialog(activity, "blue", activity.getString(ResourceUtil.getStringId(activity, "yyrh_network_error_tip")));
        messageDialog.show();
        callback.onLoginError(activity.getString(ResourceUtil.getStringId(activity, "yyrh_network_error_tip")));
        Logger.log(msg);
      }

      @Override
      public void onSuccess(String result) {
        LoadingDialog.hideLoading();
        JSONObject json = null;
        JSONObject data = null;
        // msg holds the default failure text until parsing succeeds. A reply that parses but has
        // no data therefore still passes the server's msg to both callbacks.
        String msg = "登录验证失败";
        try {
          json = new JSONObject(result);
          msg = json.optString("msg", "登录验证失败");
          data = json.getJSONObject("data");
        } catch (JSONException e) {
          e.printStackTrace();
          // The early return is needed because json or data may still be null at this point.
          callback.onLoginFailed(msg);
          SDKEntry.getSdkInstance().channelCallback.onLoginChannelFail(msg);
          return;
        }
        int code = json.optInt("code", -1);


        // A code other than 1 sends the server's msg, or the default text, to both the caller and
        // channelCallback.
        if (code != 1) {
          Logger.log("登录验证失败");
          String errMsg = json.optString("msg", "登录验证失败");
          callback.onLoginFailed(errMsg);
          SDKEntry.getSdkInstance().channelCallback.onLoginChannelFail(errMsg);
        } else {
          String token = data.optString("token", "");
          AppConfig.userId = data.optString("uname", "");
          AppConfig.channelUid = data.optString("channel_uid", "");
          AppConfig.birthday = data.optString("rn_bd", "");
          // channelCallback receives the full data object as a string, including fields this
          // method does not copy into AppConfig.
          String channelData = data.toString();
          SDKEntry.getSdkInstance().channelCallback.onLoginChannelSuccess(channelData);
          Logger.log("渠道登录验证成功。token:" + token);

          callback.onLoginSuccess(token);
        }

      }
    });

  }

  /**
   * Sends a real-name record with action as report_type. It then tells realNameMsgCallback whether
   * the request succeeded, together with rn_bd, which is also stored in AppConfig.birthday. uname
   * and channel_uid are encoded here, while report_type and sdk_params are sent as given.
   */
  public static void reportRnRecord(final Activity activity, String action, String sdkParams) {
    HashMap<String, String> params = buildCommonParams();
    params.put("channel_uid", Encryptor.encode(AppConfig.channelUid));
    params.put("uname", Encryptor.encode(AppConfig.userId));
    params.put("report_type", action);
    params.put("sdk_params", sdkParams);
    String time = "" + System.currentTimeMillis() / 1000;
    time = Encryptor.encode(time);
    String sign = Encryptor.sign(params, time);
    params.put("time", time);
    params.put("sign", sign);

    Http.get("https://api.gamesdk.example/user_rn_record", params, new HttpCallback.StringCallback() {
      @Override
      public void onFailure(int code, String msg) {
        // On a transport failure only a log line is written, and realNameMsgCallback is not
        // called.
        LoadingDialog.hideLoading();
        Logger.log(msg);
      }

      @Override
      public void onSuccess(String result) {
        LoadingDialog.hideLoading();
        JSONObject json = new JSONObject();
        try {
          json = new JSONObject(result);
        } catch (JSONException e) {
          e.printStackTrace();
        }

        int code = json.optInt("code", -1);
        // A code other than 1, including -1 from an unparsable reply, reports false with an empty
        // birthday.
        if (code != 1) {
          SDKEntry.getSdkInstance().realNameMsgCallback.onLoadRealNameMsg(false, "");

        } else {
          String birthday = "";
          try {
            // If data is missing, birthday stays "", but the result is still reported as true.
            birthday = json.getJSONObject("data").optString("rn_bd", "");
          } catch (JSONException e) {
            e.printStackTrace();
          }

          AppConfig.birthday = birthday;
          SDKEntry.getSdkInstance().realNameMsgCallback.onLoadRealNameMsg(true, birthday);
        }
      }
    });
  }

  /**
   * Returns at once while the loading dialog is showing, which keeps a second tap from sending a
   * duplicate registration. The account is sent as one RSA-encrypted string.
   */
  public static void fastRegister(final Activity activity, String user, String pwd, final RegisterListener callback) {
    if (LoadingDialog.isLoading()) return;
    LoadingDialog.showLoading(activity, activity.getString(ResourceUtil.getStringId(activity, "yyrh_registering")));
    HashMap<String, String> params = buildCommonParams();
    params.put("smt_type", Encryptor.encode(AppConfig.mode));
    String unamePwd = null;
    try {
      // Joins the fields with '|', so user "abc" and password "123" encrypt "abc|123" under the
      // embedded public key. If encryption throws, the exception is only printed and uname_pwd is
      // put as null.
      unamePwd = Encryptor.encryptRsa("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3eXf1JxdFtx6c8AJTdlSverL8WqRE11yFB6Q+GbQeEVXjSCgQN48qePat7mXbH4LAtjaSEqXHruP4hJO8777wYtEKNKIN2VZgWQElrllAuAtaHyA+UGKwulOKmkR8k1Oxmfd46fnQBwzy+Giab4lqQRQAObCT0QtUrlrsU1U+zwIDAQAB", user + "|" + pwd);
    } catch (Exception e) {
      e.printStackTrace();
    }
    params.put("uname_pwd", unamePwd);
    params.put("package_name", AppConfig.appLabel);
    String time = "" + System.currentTimeMillis() / 1000;
    time = Encryptor.encode(time);
    String sign = Encryptor.sign(params, time);
    params.put("time", time);
    params.put("sign", sign);

    Http.get("https://api.gamesdk.example/fast_register", params, new HttpCallback.StringCallback() {
      @Override
      public void onFailure(int code, String msg) {
        LoadingDialog.hideLoading();
        callback.onRegisterFailed(activity.getString(ResourceUtil.getStringId(activity, "yyrh_network_error_tip")));
      }

      @Override
      public void onSuccess(String result) {
        LoadingDialog.hideLoading();
        JSONObject json = new JSONObject();
        JSONObject data = null;
        try {
          json = new JSONObject(result);
          data = json.getJSONObject("data");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        int code = json.optInt("code", -1);
        // A code other than 1 and a missing data object both report onRegisterFailed with the
        // server's msg, or the default text.
        if (code != 1 || data == null) {
          Logger.log("注册账号失败:" + json.optString("msg", "注册失败"));
          callback.onRegisterFailed(json.optString("msg", "注册失败"));
        } else {
          // On success only userId and channelUid are stored; birthday is left as it was.
          String token = data.optString("token", "");
          AppConfig.userId = data.optString("uname", "");
          AppConfig.channelUid = data.optString("channel_uid", "");
          Logger.log("注册账号成功。 token：" + token);
          callback.onRegisterSuccess(token);
        }
      }
    });
  }

  /**
   * Sends the encoded phone and action. The reply's msg is passed to onSuccess or onFail, with a
   * default text when it is missing.
   */
  public static void requestPhoneCaptcha(final Activity activity, String phone, String action, final PhoneRegisterView.SendCodeListener callback) {
    LoadingDialog.showLoading(activity, activity.getString(ResourceUtil.getStringId(activity, "yyrh_get_code")));
    HashMap<String, String> params = buildCommonParams();
    params.put("phone", Encryptor.encode(phone));
    params.put("action", Encryptor.encode(action));
    String time = "" + System.currentTimeMillis() / 1000;
    time = Encryptor.encode(time);
    String sign = Encryptor.sign(params, time);
    params.put("time", time);
    params.put("sign", sign);
    Http.get("https://api.gamesdk.example/phone_captcha", params, new HttpCallback.StringCallback() {
      @Override
      public void onFailure(int code, String msg) {
        LoadingDialog.hideLoading();
        // A transport failure both shows a dialog and calls onFail with the same localized tip.
        MessageDialog messageDialog = new MessageDialog(activity, "blue", activity.getString(ResourceUtil.getStringId(activity, "yyrh_network_error_tip")));
        messageDialog.show();
        callback.onFail(activity.getString(ResourceUtil.getStringId(activity, "yyrh_network_error_tip")));
        Logger.log(msg);
      }

      @Override
      public void onSuccess(String result) {
        LoadingDialog.hideLoading();
        JSONObject json = null;
        try {
          json = new JSONObject(result);
        } catch (JSONException e) {
          e.printStackTrace();
          // When the reply cannot be parsed, the method returns without calling either listener
          // method.
          return;
        }
        int code = json.optInt("code", -1);
        if (code == 1) {
          String success = json.optString("msg", "验证码发送成功");
          callback.onSuccess(success);
        } else {
          String err = json.optString("msg", "验证码发送失败");
          callback.onFail(err);
        }
      }
    });
  }

  /**
   * Uses the same loading-dialog guard as fastRegister against duplicate submits.
   */
  public static void registerByPhone(final Activity activity, String captcha, String pwd, final PhoneRegisterView.RegisterListener callback) {
    if (LoadingDialog.isLoading()) return;
    LoadingDialog.showLoading(activity, activity.getString(ResourceUtil.getStringId(activity, "yyrh_registering")));
    HashMap<String, String> params = buildCommonParams();
    // The caller's value goes unchanged under uname_pwd; only the captcha and smt_type are encoded
    // here.
    params.put("uname_pwd", pwd);
    params.put("sms", Encryptor.encode(captcha));
    params.put("smt_type", Encryptor.encode(AppConfig.mode));
    String time = "" + System.currentTimeMillis() / 1000;
    time = Encryptor.encode(time);
    String sign = Encryptor.sign(params, time);
    params.put("time", time);
    params.put("sign", sign);

    Http.get("https://api.gamesdk.example/phone_register", params, new HttpCallback.StringCallback() {
      @Override
      public void onFailure(int code, String msg) {
        LoadingDialog.hideLoading();
        callback.onRegisterFailed(activity.getString(ResourceUtil.getStringId(activity, "yyrh_network_error_tip")));
        Logger.log(msg);
      }

      @Override
      public void onSuccess(String result) {
        LoadingDialog.hideLoading();
        JSONObject json = new JSONObject();
        JSONObject data = null;
        try {
          json = new JSONObject(result);
          data = json.getJSONObject("data");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        int code = json.optInt("code", -1);
        // Missing data is treated like a failing code, so the listener never receives an empty
        // token from a reply without data.
        if (code != 1 || data == null) {
          Logger.log("手机注册失败:" + json.optString("msg", "手机注册失败"));
          callback.onRegisterFailed(json.optString("msg", "手机注册失败"));
        } else {
          String token = data.optString("token", "");
          AppConfig.userId = data.optString("uname", "");
          AppConfig.channelUid = data.optString("channel_uid", "");
          Logger.log("手机注册成功，正在登录游戏。+ token：" + token);
          callback.onRegisterSuccess(token);

        }

      }
    });


  }

  /**
   * Sends the phone, captcha and new password as one RSA-encrypted string, for example
   * "138...|1234|newpwd" in that order. If encryption fails, phone_pwd is put as null.
   */
  public static void resetPhonePassword(final Activity activity, String phone, String pwd, String captcha, final FindPwdController.CodeCallback callback) {
    LoadingDialog.showLoading(activity, activity.getString(ResourceUtil.getStringId(activity, "yyrh_resetpwd")));
    HashMap<String, String> params = buildCommonParams();
    String phonePwd = null;
    try {
      phonePwd = Encryptor.encryptRsa("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3eXf1JxdFtx6c8AJTdlSverL8WqRE11yFB6Q+GbQeEVXjSCgQN48qePat7mXbH4LAtjaSEqXHruP4hJO8777wYtEKNKIN2VZgWQElrllAuAtaHyA+UGKwulOKmkR8k1Oxmfd46fnQBwzy+Giab4lqQRQAObCT0QtUrlrsU1U+zwIDAQAB", phone + "|" + captcha + "|" + pwd);
    } catch (Exception e) {
      e.printStackTrace();
    }
    params.put("phone_pwd", phonePwd);
    String time = "" + System.currentTimeMillis() / 1000;
    time = Encryptor.encode(time);
    String sign = Encryptor.sign(params, time);
    params.put("time", time);
    params.put("sign", sign);

    Http.get("https://api.gamesdk.example/phone_reset_pwd", params, new HttpCallback.StringCallback() {
      @Override
      public void onFailure(int code, String msg) {
        LoadingDialog.hideLoading();
        callback.onError(activity.getString(ResourceUtil.getStringId(activity, "yyrh_network_error_tip")));
        Logger.log(msg);
      }

      @Override
      public void onSuccess(String result) {
        LoadingDialog.hideLoading();
        JSONObject json = new JSONObject();
        // msg stays "" when parsing fails. The empty json then yields code -1, so onError receives
        // "".
        String msg = "";
        try {
          json = new JSONObject(result);
          msg = json.optString("msg");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        int code = json.optInt("code", -1);
        if (code != 1) {
          callback.onError(msg);
        } else {
          callback.onSuccess(msg);
        }

      }
    });
  }

  /**
   * Maps the caller's upload type to report_role_type. Level-up returns before any request is
   * built. Any other type is sent without a report_role_type.
   */
  public static void reportRoleInfo(String uploadType, final Activity activity, String roleId, String roleName,
                                    String roleLevel, String serverId, String serverName, String bindGold, String vipLevel, String fightValue, String groupId,
                                    String groupName, String roleCreateTime, String roleBalance) {
    HashMap<String, String> params = buildCommonParams();

    if (uploadType.equals("UPLOADTYPE_CREATEROLE")) {
      params.put("report_role_type", "createRole");
    } else if (uploadType.equals("UPLOADTYPE_ENTERGAME")) {
      params.put("report_role_type", "enterGame");
    } else if (uploadType.equals("UPLOADTYPE_LEVELUP")) {
      params.put("report_role_type", "roleUpgrade");
      //等级提升不上报
      return;
    }

    // The placeholder group-name literal is sent as an empty party_name.
    if (groupName.equals("暂无")) {
      groupName = "";
    }
    // Checks length only. A 10-character value such as "1700000000" passes, while a 13-character
    // millisecond value shows the format-error dialog and nothing is sent.
    if (roleCreateTime.length() != 10) {
      MessageDialog messageDialog = new MessageDialog(activity, "blue", activity.getString(ResourceUtil.getStringId(activity, "yyrh_ctime_format_error")));
      messageDialog.show();
    } else {
      // These role fields are sent unencoded. uname and channel_uid come from whatever login or
      // register last succeeded.
      params.put("uname", AppConfig.userId);
      params.put("channel_uid", AppConfig.channelUid);
      params.put("party_id", groupId);
      params.put("party_name", groupName);
      params.put("server_id", serverId);
      params.put("server_name", serverName);
      params.put("role_id", roleId);
      params.put("role_name", roleName);
      params.put("role_level", roleLevel);
      params.put("vip_level", vipLevel);
      params.put("role_power", fightValue);
      params.put("role_gold", bindGold);
      params.put("role_ctime", roleCreateTime);
      params.put("role_charge", roleBalance);

      String time = "" + System.currentTimeMillis() / 1000;
      time = Encryptor.encode(time);
      String sign = Encryptor.sign(params, time);
      params.put("time", time);
      params.put("sign", sign);
      // The request is fire-and-forget: both outcomes are only logged and the caller is never
      // told.
      Http.get("https://api.gamesdk.example/report_role_info", params, new HttpCallback.StringCallback() {
        @Override
        public void onFailure(int code, String msg) {
          Logger.log(msg);
        }

        @Override
        public void onSuccess(String result) {
          try {
            JSONObject json = new JSONObject(result);
            int code = json.optInt("code", -1);
            if (code != 1) {
              Logger.log("上传角色信息失败，请检查参数是否为空。");
            } else {
              Logger.log("上传角色信息成功。");
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }

        }
      });
    }

  }

  /**
   * Sends the same real-name record request as reportRnRecord but without a listener. The reply
   * only updates AppConfig.birthday.
   */
  public static void uploadRnRecord(String action, String sdkParams) {
    HashMap<String, String> params = buildCommonParams();
    params.put("channel_uid", Encryptor.encode(AppConfig.channelUid));
    params.put("uname", Encryptor.encode(AppConfig.userId));
    params.put("report_type", action);
    params.put("sdk_params", sdkParams);
    String time = "" + System.currentTimeMillis() / 1000;
    time = Encryptor.encode(time);
    String sign = Encryptor.sign(params, time);
    params.put("time", time);
    params.put("sign", sign);

    Http.get("https://api.gamesdk.example/user_rn_record", params, new HttpCallback.StringCallback() {
      @Override
      public void onFailure(int code, String msg) {
        LoadingDialog.hideLoading();
        Logger.log(msg);
      }

      @Override
      public void onSuccess(String result) {
        LoadingDialog.hideLoading();
        JSONObject json = new JSONObject();
        try {
          json = new JSONObject(result);
        } catch (JSONException e) {
          e.printStackTrace();
        }

        int code = json.optInt("code", -1);
        // On failure AppConfig.birthday is left unchanged, whereas reportRnRecord reports false in
        // that case.
        if (code == 1) {
          String birthday = "";
          try {
            birthday = json.getJSONObject("data").optString("rn_bd", "");
          } catch (JSONException e) {
            e.printStackTrace();
          }
          AppConfig.birthday = birthday;
        }
      }
    });
  }

  /**
   * Reads query_params, which createOrder's success callback writes into this same map, and does
   * nothing when it is empty. A paid order passes the whole map on to adSdkCallback.onPaySuccess.
   */
  public static void queryOrder(String orderId, final HashMap<String, Object> params) {
    HashMap<String, String> query_params = buildCommonParams();
    // The cast throws ClassCastException if the caller stored a non-String value under this key.
    String query_param = (String) params.get("query_params");

    Logger.log("begin query order,order_id:" + orderId + "----  and query_params:" + query_param);

    if (!StringUtils.isEmpty(query_param)) {
      query_params.put("order_id", Encryptor.encode(orderId));
      // Replaces the appLabel value that buildCommonParams already put, using the same value.
      query_params.put("package_name", AppConfig.appLabel);
      query_params.put("query_params", query_param);

      String time = "" + System.currentTimeMillis() / 1000;
      time = Encryptor.encode(time);
      String sign = Encryptor.sign(query_params, time);
      query_params.put("time", time);
      query_params.put("sign", sign);

      Http.get("https://api.gamesdk.example/order_query", query_params, new HttpCallback.StringCallback() {
        @Override
        public void onFailure(int code, String msg) {
          Logger.log(msg);
        }

        @Override
        public void onSuccess(String result) {
          JSONObject json = new JSONObject();
          JSONObject data = null;
          try {
            json = new JSONObject(result);
            data = json.getJSONObject("data");
          } catch (JSONException e) {
            e.printStackTrace();
          }
          int code = json.optInt("code", -1);
          Logger.log(result);
          if (code == 1 && data != null) {
            // optInt gives 0 when order_status is missing, so only an explicit 1 counts as paid.
            // Every other status, like a failed request, is only logged and triggers no callback.
            if (data.optInt("order_status") == 1) {
              SDKEntry.getSdkInstance().adSdkCallback.onPaySuccess(params);
            }
          }

        }
      });

    }
  }

  /**
   * Validates the caller's map and posts the order to orderUrl. On success it writes url,
   * order_id, 3rdext and query_params back into that same map and passes it to onPaySuccess, so
   * the map later feeds queryOrder.
   */
  public static void createOrder(String orderUrl, final HashMap<String, Object> params, final Activity activity, final PayOrderCallback callback) {
    LoadingDialog.showLoading(activity, activity.getString(ResourceUtil.getStringId(activity, "yyrh_pay_init")));
    // Each cast throws ClassCastException if the map holds a non-String value under that key.
    String cpOrder = (String) params.get("game_no");
    String money = (String) params.get("pay_money");
    String serverId = (String) params.get("server_id");
    String serverName = (String) params.get("server_name");
    String roleId = (String) params.get("role_id");
    String roleLevel = (String) params.get("role_level");
    String roleName = (String) params.get("role_name");
    String extInfo = (String) params.get("ext");
    String orderName = (String) params.get("order_desc");
    String productId = (String) params.get("productId");


    // role_level is read but is not among the required fields, so it may be sent empty.
    if (StringUtils.isEmpty(cpOrder) || StringUtils.isEmpty(money) ||
        StringUtils.isEmpty(serverId) || StringUtils.isEmpty(serverName) ||
        StringUtils.isEmpty(roleId) || StringUtils.isEmpty(roleName) ||
        StringUtils.isEmpty(extInfo) || StringUtils.isEmpty(orderName) || StringUtils.isEmpty(productId)
        ) {
      LoadingDialog.hideLoading();
      Logger.log("下单参数有空值，请检查: " + params.toString());
      callback.onPayFailed("下单参数有空值，请检查");
    } else {
      Logger.log("下单参数: " + params.toString());
      String appName = StringUtils.getAppLabel(activity);
      // role_ctime is checked separately, with its own message asking the game to upload role info
      // first. The loading dialog is hidden before the failure callback.
      String roleCtime = (String) params.get("role_ctime");
      if (StringUtils.isEmpty(roleCtime)) {
        MessageDialog messageDialog = new MessageDialog(activity, "blue", activity.getString(ResourceUtil.getStringId(activity, "yyrh_pls_upload_roleinfo_frist")));
        messageDialog.show();
        LoadingDialog.hideLoading();
        callback.onPayFailed(activity.getString(ResourceUtil.getStringId(activity, "yyrh_pls_upload_roleinfo_frist")));
        return;
      }
      // Apart from order_ext, these order fields are sent unencoded, unlike the encoded common
      // fields.
      HashMap<String, String> query_params = buildCommonParams();
      query_params.put("uname", AppConfig.userId);
      query_params.put("channel_uid", AppConfig.channelUid);
      query_params.put("cp_order_id", cpOrder);
      query_params.put("money", money);
      query_params.put("server_id", serverId);
      query_params.put("server_name", serverName);
      query_params.put("role_id", roleId);
      query_params.put("role_name", roleName);
      query_params.put("role_level", roleLevel);
      query_params.put("ext", extInfo);
      query_params.put("order_name", orderName);
      query_params.put("app_name", appName);
      query_params.put("role_ctime", roleCtime);
      query_params.put("product_id", productId);
      // The channel's order extension is added only when it is non-empty, so the key is omitted
      // otherwise.
      String orderExt = ChannelSDK.getInstance().SDKGetOrderExt();
      if (!StringUtils.isEmpty(orderExt)) {
        query_params.put("sdk_params", orderExt);
      }
      if (!StringUtils.isEmpty(AppConfig.orderExt)) {
        query_params.put("order_ext", Encryptor.encode(AppConfig.orderExt));
      }
      String time = "" + System.currentTimeMillis() / 1000;
      time = Encryptor.encode(time);
      String sign = Encryptor.sign(query_params, time);
      query_params.put("time", time);
      query_params.put("sign", sign);

      Http.get(orderUrl, query_params, new HttpCallback.StringCallback() {
        @Override
        public void onFailure(int code, String msg) {
          LoadingDialog.hideLoading();
          MessageDialog messageDialog = new MessageDialog(activity, "blue", activity.getString(ResourceUtil.getStringId(activity, "yyrh_network_error_tip")));
          messageDialog.show();
          callback.onPayFailed(activity.getString(ResourceUtil.getStringId(activity, "yyrh_network_error_tip")));
          Logger.log(msg);
        }

        @Override
        public void onSuccess(String result) {
          LoadingDialog.hideLoading();
          JSONObject json = null;
          try {
            json = new JSONObject(result);

            if (json.optInt("code", -1) != 1) {
              String errMsg = json.optString("msg");
              callback.onPayFailed(errMsg);

            } else {

              JSONObject data = json.getJSONObject("data");

              // sdk_pay defaults to 100. With 1 and the SDK's own tag, the web pay URL is stored
              // and channel pay stays off. With 1 and any other tag, channel pay is turned on and
              // no url is written. Otherwise the url is stored and channel pay is off.
              int sdkPay = data.optInt("sdk_pay", 100);
              if (sdkPay == 1) {
                if (AppConfig.channelTag.equals("YYRHSDK")) {
                  String payUrl = data.optString("pay_web_url", "");
                  params.put("url", payUrl);
                  AppConfig.useChannelPay = false;
                } else {
                  AppConfig.useChannelPay = true;
                }

              } else {
                String payUrl = data.optString("pay_web_url", "");
                params.put("url", payUrl);
                AppConfig.useChannelPay = false;
              }

              // These values are written into the caller's map, so the map passed to onPaySuccess
              // carries them alongside the original order fields.
              String orderId = data.optString("order_id", "");
              String thirdExt = data.optString("3rdext", "");
              params.put("order_id", orderId);
              params.put("3rdext", thirdExt);
              String queryParams = data.optString("query_params", "");
              params.put("query_params", queryParams);
              callback.onPaySuccess(params);
            }

          } catch (JSONException e) {
            // A missing data object also ends here, so it reports the network tip rather than the
            // server's msg.
            e.printStackTrace();
            callback.onPayFailed(activity.getString(ResourceUtil.getStringId(activity, "yyrh_network_error_tip")));
          }
        }
      });

    }


  }

  /**
   * Encodes every value into a new map, leaving the caller's map untouched, and appends the result
   * as a query string. No time or sign is added. The resulting URL goes to a new PayNotifyHandler
   * as message what 1 with the URL under "url".
   */
  public static void postSignedUrl(HashMap<String, String> param, String url) {
    HashMap<String, String> params = new HashMap<String, String>();
    for (Map.Entry<String, String> entry : param.entrySet()) {
      params.put(entry.getKey(), Encryptor.encode(entry.getValue()));
    }
    url = url + "?" + Encryptor.buildQuery(params);

    Message message = new Message();
    message.what = 1;
    HashMap<String, String> notifyParams = new HashMap<String, String>();
    notifyParams.put("url", url);

    message.obj = notifyParams;
    PayNotifyHandler payNotifyHandler = new PayNotifyHandler();
    payNotifyHandler.sendMessage(message);
  }

  /**
   * showLoading lets the caller log in without the dialog. The callbacks still call hideLoading
   * either way. The account is sent as the RSA-encrypted string "name|pwd".
   */
  public static void userLogin(final boolean showLoading, final Activity activity, String name, String pwd, final LoginCallback callback) {
    if (showLoading) {
      LoadingDialog.showLoading(activity, activity.getString(ResourceUtil.getStringId(activity, "yyrh_logging")));
    }
    HashMap<String, String> params = buildCommonParams();
    params.put("smt_type", Encryptor.encode(AppConfig.mode));
    String unamePwd = null;
    try {
      unamePwd = Encryptor.encryptRsa("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3eXf1JxdFtx6c8AJTdlSverL8WqRE11yFB6Q+GbQeEVXjSCgQN48qePat7mXbH4LAtjaSEqXHruP4hJO8777wYtEKNKIN2VZgWQElrllAuAtaHyA+UGKwulOKmkR8k1Oxmfd46fnQBwzy+Giab4lqQRQAObCT0QtUrlrsU1U+zwIDAQAB", name + "|" + pwd);
    } catch (Exception e) {
      e.printStackTrace();
    }
    params.put("uname_pwd", unamePwd);
    params.put("package_name", AppConfig.appLabel);
    String time = "" + System.currentTimeMillis() / 1000;
    time = Encryptor.encode(time);
    String sign = Encryptor.sign(params, time);
    params.put("time", time);
    params.put("sign", sign);

    Http.get("https://api.gamesdk.example/user_login", params, new HttpCallback.StringCallback() {
      @Override
      public void onFailure(int code, String msg) {
        // The error dialog is shown even when the call began with showLoading false.
        LoadingDialog.hideLoading();
        MessageDialog messageDialog = new MessageDialog(activity, "blue", activity.getString(ResourceUtil.getStringId(activity, "yyrh_network_error_tip")));
        messageDialog.show();
        callback.onLoginError(activity.getString(ResourceUtil.getStringId(activity, "yyrh_network_error_tip")));
      }

      @Override
      public void onSuccess(String result) {
        LoadingDialog.hideLoading();
        JSONObject json = new JSONObject();
        JSONObject data = null;
        try {
          json = new JSONObject(result);
          data = json.getJSONObject("data");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        int code = json.optInt("code", -1);
        if (code != 1 || data == null) {
          Logger.log("登录失败:" + json.optString("msg", "登录失败"));
          callback.onLoginFailed(json.optString("msg", "登录失败"));
        } else {
          String token = data.optString("token", "");
          AppConfig.userId = data.optString("uname", "");
          AppConfig.channelUid = data.optString("channel_uid", "");
          // Unlike fastRegister and registerByPhone, login also stores the birthday and marks
          // actionType as LOGIN.
          AppConfig.birthday = data.optString("rn_bd", "");
          AppConfig.actionType = "LOGIN";

          // optInt returns 0 when is_rn is missing, so a missing flag and 0 both set autoInit
          // false; any other value sets it true.
          if (data.optInt("is_rn") == 0) {
            AppConfig.autoInit = false;
          } else {
            AppConfig.autoInit = true;
          }

          Logger.log("登录成功。+ token：" + token);
          callback.onLoginSuccess(token);
        }
      }
    });

  }

}
