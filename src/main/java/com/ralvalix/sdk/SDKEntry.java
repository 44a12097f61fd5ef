/*
 * A single shared entry point that a game calls for init, login, pay, role upload, real-name
 * queries, exit and Activity lifecycle events. Each call is forwarded to ChannelManager and
 * mirrored to AdvertiseManager and DataPointManager. The game's callbacks are kept in public
 * fields and invoked later from channelCallback, which is handed to the channel SDK. initSdk has
 * to run first, because it sets the stored activity, channelSdk and sdkHelper that the other
 * methods and callbacks use. Its chain runs SDKInit, the optional splash, config setup and the
 * permission request, then ad init and the OAID fetch.
 */
package com.ralvalix.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.config.AppConfig;

import app.dialog.SplashDialog;

import app.sdk.SdkApi;

import channel.ChannelManager;

import com.ralvalix.advertisement.AdSdkCallback;
import com.ralvalix.advertisement.AdvertiseManager;
import com.ralvalix.constant.Constants;
import com.ralvalix.constant.RoleInfo;
import com.ralvalix.point.DataPointManager;
import com.ralvalix.point.EventData;
import com.ralvalix.point.ICallback;
import com.ralvalix.point.PN;
import com.ralvalix.sdk.callback.ExitCallback;
import com.ralvalix.sdk.callback.InitCallback;
import com.ralvalix.sdk.callback.LoginCallback;
import com.ralvalix.sdk.callback.LogoutCallback;
import com.ralvalix.sdk.callback.PayCallback;
import com.ralvalix.sdk.callback.PayOrderCallback;
import com.ralvalix.sdk.callback.RealNameMsgCallback;
import com.ralvalix.sdk.callback.UserPolicyCallback;
import com.valbetro.base.ChannelSdkCallback;
import com.valbetro.sdk.ChannelSDK;

import core.SdkManager;

import device.DeviceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.utils.MessageDialog;
import app.utils.ResourceUtil;
import app.utils.StringUtils;
import app.utils.Logger;

import org.json.JSONObject;

public class SDKEntry {

    /**
     * Volatile so that the double-checked locking in getSdkInstance hands other threads a fully
     * constructed object.
     */
    private static volatile SDKEntry instance = null;

    /**
     * Set by initSdk; the callbacks below use it, and several methods use it for the
     * ChannelManager lookup instead of their own activity parameter.
     */
    private Activity activity;
    private ChannelSDK channelSdk = null;
    /**
     * A mutable list handed to PermissionManager during initSdk.
     */
    private List<String> permissions = new ArrayList<>(Arrays.asList(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    ));

    private SdkManager sdkHelper = null;
    /**
     * Updated by upLoadRoleInfo and added to every pay request as role_ctime; it stays empty until
     * a role has been uploaded.
     */
    private String roleCreateTime = "";
    public LoginCallback loginCall; // 登录回调
    public PayCallback payCall; // 支付回调
    public LogoutCallback logoutCall; // 退出回调
    public ExitCallback exitCall; // 退出游戏回调
    public RealNameMsgCallback realNameMsgCallback; // 实名制回调
    /**
     * Set by initSdk and used by channelCallback for init success or failure, the OAID result and
     * the exit prompt.
     */
    public InitCallback initCall;

    private SDKEntry() {
    }

    public static SDKEntry getSdkInstance() {
        if (instance == null) {
            synchronized (SDKEntry.class) {
                if (instance == null) {
                    instance = new SDKEntry();
                }
            }
        }
        return instance;
    }

    /**
     * With no user id it shows a dialog and returns without calling payCallback. When
     * SDKGetPstatus is true the channel pays directly; otherwise a server order is created first,
     * and on success the ad SDK is told and the channel pays with that order. The final result
     * comes back through channelCallback.onPayFinishCallback via payCall.
     */
    public void pay(HashMap<String, Object> parameters, final PayCallback payCallback, final Activity activity) {
        payCall = payCallback;
        Logger.log("payOrderInit");
        // This puts role_ctime into the caller's own map.
        parameters.put("role_ctime", roleCreateTime);
        if (AppConfig.userId.equals("")) {
            new MessageDialog(activity, "blue", activity.getString(ResourceUtil.getStringId(activity, "")))
                    .show();
        } else {
            if (channelSdk.SDKGetPstatus()) {
                ChannelManager.getInstance(activity).pay(activity, parameters);
            } else {
                SdkApi.createOrder("", parameters, activity, new PayOrderCallback() {
                    @Override
                    public void onPaySuccess(HashMap<String, Object> parameters) {
                        adSdkCallback.onCreateOrder(parameters);
                        ChannelManager.getInstance(activity).payWithOrder(activity, parameters);
                    }

                    @Override
                    public void onPayFailed(String id) {
                        payCallback.onPayFailed(id);
                    }
                });
            }
        }
    }

    /**
     * Records the login-page event; the login result arrives in
     * channelCallback.onLoginChannelCallback, which passes loginCall on to SdkApi.channelLogin.
     */
    public void login(Activity activity, LoginCallback callback) {
        loginCall = callback;
        ChannelManager.getInstance(activity).login(activity);
        DataPointManager.getInstance(activity).record(activity, new EventData(PN.APP_SHOW_LOGIN_PAGE, null), recordPointCallBack);
    }

    /**
     * When the channel reports the user as not authenticated, channelCallback answers this
     * callback with false; the authenticated case is reported to the server instead.
     */
    public void getRealNameInfo(Activity activity, RealNameMsgCallback callback) {
        realNameMsgCallback = callback;
        if (StringUtils.isEmpty(AppConfig.userId)) {
            new MessageDialog(activity, "blue",
                    activity.getString(ResourceUtil.getStringId(activity, "")))
                    .show();
        } else {
            ChannelManager.getInstance(this.activity).queryRealName(activity, realNameMsgCallback);
        }
    }

    // 初始化
    public void initSdk(final Activity activity, InitCallback initCall, boolean initDone) {
        // The activity and initCall are stored before SDKInit, since channelCallback reads both
        // once the channel SDK calls back.
        this.activity = activity;
        this.initCall = initCall;
        channelSdk = ChannelSDK.getInstance();
        sdkHelper = SdkManager.getInstance(activity);

        channelSdk.SDKInit(activity, channelCallback);

        // This probes for the asset: open succeeds only if it exists, the stream is closed at
        // once, and only then is the splash dialog shown.
        InputStream is = null;
        try {
            is = activity.getAssets().open("yyrh_start_image.jpg");
        } catch (IOException ignored) {
        }
        if (is != null) {
            try {
                is.close();
            } catch (IOException ignored) {
            }
            new SplashDialog(activity, ResourceUtil.getStyleId(activity, "yyrh_welcome_dialog")).show();
        }

        // The caller's initDone can be forced to true by an application meta-data value equal to
        // "true".
        AppConfig.initDone = initDone;
        if (StringUtils.getApplicationMetaData(activity, "").equals("true")) {
            AppConfig.initDone = true;
        }
        AppConfig.init(activity);

        // The callback ignores the result, so ad init and the OAID fetch go ahead for any of the
        // four outcomes, including DENIED and STOP.
        new PermissionManager().requestPermissions(activity, permissions, new PermissionManager.PermissionCallback() {
            @Override
            public void onResult(PermissionManager.Result result) {
                // 初始化广告sdk
                AdvertiseManager.defaultManager(activity).advertiseInit(activity);
                sdkHelper.fetchOaid(activity, initDone);
            }
        });
    }

    /**
     * The exit result comes back through channelCallback.onExitGameCallback to exitCall.
     */
    public void exitGame(Activity activity, ExitCallback callback) {
        Logger.log("exitGame");
        exitCall = callback;
        ChannelManager.getInstance(activity).exit(activity);
    }


    public void showPrivacyPolicy(Activity activity, UserPolicyCallback callback) {
        SdkManager.getInstance(activity).checkUserPolicy(activity, callback);
    }

    // 退出登录
    public void logout() {
        Logger.log("logout");
        ChannelManager.getInstance(activity).logout();
    }

    // 用户信息上传
    public void upLoadRoleInfo(String upLoadType, Activity activity, RoleInfo roleInfo) {
        // roleCreateTime is written to the field before validation, so a rejected upload still
        // changes the role_ctime that later pay calls send.
        Logger.log("sdk uploadUserInfo");
        roleCreateTime = roleInfo.getRoleCreateTime();
        String roleId = roleInfo.getRoleId();
        String roleName = roleInfo.getRoleName();
        String roleLevel = roleInfo.getRoleLevel();
        String gender = roleInfo.getGender();
        String serverID = roleInfo.getServerId();
        String serverName = roleInfo.getServerName();
        String hasGold = roleInfo.getHasGold();
        String vipLevel = roleInfo.getVipLevel();
        // This local shadows the field but holds the same value.
        String roleCreateTime = roleInfo.getRoleCreateTime();
        String partyName = roleInfo.getPartyName();
        String rolePower = roleInfo.getRolePower();
        String partyId = roleInfo.getPartyId();
        String reincarnationCount = roleInfo.getReincarnationCount(); // 转生次数
        String charge = roleInfo.getCharge();
        // A blank charge becomes "0" and is never a reason to reject; partyId and partyName are
        // also not checked.
        if (StringUtils.isBlank(charge)) {
            charge = "0";
        }
        // The eleven listed values must all be non-blank; gender and reincarnationCount are
        // required even though reportRoleInfo does not receive them, while the channel and ad SDK
        // get the whole RoleInfo.
        if (!StringUtils.isBlank(roleId)
                && !StringUtils.isBlank(roleName)
                && !StringUtils.isBlank(roleLevel)
                && !StringUtils.isBlank(gender)
                && !StringUtils.isBlank(serverID)
                && !StringUtils.isBlank(serverName)
                && !StringUtils.isBlank(hasGold)
                && !StringUtils.isBlank(vipLevel)
                && !StringUtils.isBlank(roleCreateTime)
                && !StringUtils.isBlank(rolePower)
                && !StringUtils.isBlank(reincarnationCount)) {
            Logger.log("" + roleInfo.getAllParam());
            SdkManager.getInstance(activity).reportRoleInfo(
                    upLoadType,
                    activity,
                    roleId,
                    roleName,
                    roleLevel,
                    serverID,
                    serverName,
                    hasGold,
                    vipLevel,
                    rolePower,
                    partyId,
                    partyName,
                    roleCreateTime,
                    charge
            );
            ChannelManager.getInstance(activity).uploadRoleInfo(upLoadType, activity, roleInfo);
            adSdkCallback.onUpLoadRoleInfo(upLoadType, roleInfo);

            // Only the create-role and enter-game types record a data point; other types are
            // uploaded without one.
            if (upLoadType.equals(Constants.UPLOADTYPE_CREATEROLE)) {
                DataPointManager.getInstance(activity).record(activity, new EventData(PN.APP_CREATE_ROLE, null), recordPointCallBack);
            }
            else if(upLoadType.equals(Constants.UPLOADTYPE_ENTERGAME)) {
                DataPointManager.getInstance(activity).record(activity, new EventData(PN.APP_ENTER_GAME, null), recordPointCallBack);
            }
        } else {
            // When any required field is blank nothing is sent anywhere; the problem is only
            // logged.
            Logger.log("上报参数有空值，请检查: " + roleInfo.getAllParam());
        }
    }

    /**
     * The lifecycle methods below just forward to the channel; only resume, pause, destroy and
     * permission results also reach the ad and data-point managers.
     */
    public void sdkOnCreate(Activity activity, Bundle savedInstanceState) {
        Logger.log("sdk onCreate");
        ChannelManager.getInstance(activity).create(activity, savedInstanceState);
    }  // onCreate生命周期函数的调用

    public void sdkOnStart(Activity activity) {
        Logger.log("sdk OnStart");
        ChannelManager.getInstance(activity).start(activity);
    }

    public void setSDKLogoutListener(Activity activity, LogoutCallback callback) {
        Logger.log("SDKLogoutListener");
        logoutCall = callback;
        // channelCallback is registered here, so the channel's onLogOutCallback reaches the
        // logoutCall stored on the line above.
        ChannelManager.getInstance(activity).setLogoutListener(activity, channelCallback);
    }  //  退出回调

    public void sdkOnResume(Activity activity) {
        Logger.log("sdk OnResume");
        // Order: ad SDK first, then channel, then data points; sdkOnPause keeps the same order.
        adSdkCallback.onResume(activity);
        ChannelManager.getInstance(activity).resume(activity);
        DataPointManager.getInstance(activity).onResume();
    }

    public void sdkOnPause(Activity activity) {
        Logger.log("sdk OnPause");
        adSdkCallback.onPause(activity);
        ChannelManager.getInstance(activity).pause(activity);
        DataPointManager.getInstance(activity).onPause();
    }

    public void sdkOnStop(Activity activity) {
        Logger.log("sdk OnStop");
        ChannelManager.getInstance(activity).stop(activity);
    }

    public void sdkOnDestroy(Activity activity) {
        Logger.log("sdk OnDestroy");
        adSdkCallback.onDestory(activity);
        DataPointManager.getInstance(activity).onDestory();
        // The channel is looked up with the stored activity, while destroy receives the parameter.
        ChannelManager.getInstance(this.activity).destroy(activity);
    }

    public void sdkOnNewIntent(Activity activity, Intent intent) {
        Logger.log("sdk OnNewIntent");
        ChannelManager.getInstance(activity).newIntent(activity, intent);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        Logger.log("sdk onWindowFocusChanged");
        ChannelManager.getInstance(this.activity).windowFocusChanged(
                activity, hasFocus);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.log("sdk onActivityResult");
        ChannelManager.getInstance(this.activity).activityResult(activity,
                requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Logger.log("sdk onConfigurationChanged");
        ChannelManager.getInstance(this.activity).configurationChanged(newConfig);
    }

    public void sdkOnRestart(Activity activity) {
        Logger.log("sdk onRestart");
        ChannelManager.getInstance(activity).restart(activity);
    }

    /**
     * json must not be null, since toString is called for the log. The event goes to the channel
     * and the data points but not to AdvertiseManager.
     */
    public void reportAdEvent(String name, JSONObject json) {
        Logger.log("game event :" + name + " and json: " + json.toString());
        ChannelManager.getInstance(activity).reportAdInfo(name, json);
        DataPointManager.getInstance(activity).record(activity, new EventData(name, json), recordPointCallBack);
    }

    /**
     * The permission result goes to all three receivers; the data-point manager gets only the
     * permission names.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.log("sdk onRequestPermissionsResult");
        adSdkCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChannelManager.getInstance(this.activity).requestPermissionsResult(requestCode, permissions, grantResults);
        DataPointManager.getInstance(this.activity).onRequestPermissions(permissions);
    }

    /**
     * Shared by every record call; results are only logged.
     */
    public ICallback recordPointCallBack = new ICallback() {
        @Override
        public void onResult(int code, String message) {
            Logger.log("point code:" + code + "   message:  " + message);
        }
    };

    /**
     * Adapts ad events to AdvertiseManager. The manager is looked up with the stored activity,
     * except in the lifecycle methods, which use their own activity parameter.
     */
    public AdSdkCallback adSdkCallback = new AdSdkCallback() {
        @Override
        public void onCreateOrder(HashMap<String, Object> parameters) {
            //广告创建订单
            AdvertiseManager.defaultManager(activity).callPayment(activity, parameters);
        }

        @Override
        public void onPaySuccess(HashMap<String, Object> parameters) {
            //广告提交订单
            AdvertiseManager.defaultManager(activity).paymentFinish(activity, parameters);
        }

        @Override
        public void onUpLoadRoleInfo(String uploadType, RoleInfo roleInfo) {
            AdvertiseManager.defaultManager(activity).upLoadRoleInfo(activity, uploadType, roleInfo);
        }

        @Override
        public void onLoginSuccess(String uid) {
            AdvertiseManager.defaultManager(activity).login(activity, uid);
            DataPointManager.getInstance(activity).record(activity, new EventData(PN.APP_LOGIN_SUCCESS, null), recordPointCallBack);
        }

        @Override
        public void onRegisterSuccess(String uid) {
            AdvertiseManager.defaultManager(activity).registration(activity, uid);
        }

        @Override
        public void onReportAdEvent(String name, JSONObject json) {
            AdvertiseManager.defaultManager(activity).reportAdEvent(name, json);
        }

        @Override
        public void onResume(Activity activity) {
            AdvertiseManager.defaultManager(activity).onResume(activity);
        }

        @Override
        public void onPause(Activity activity) {
            AdvertiseManager.defaultManager(activity).onPause(activity);
        }

        @Override
        public void onExitGame(Activity activity) {
            AdvertiseManager.defaultManager(activity).onExitGame(activity);
        }

        @Override
        public void onDestory(Activity activity) {
            AdvertiseManager.defaultManager(activity).onDestory(activity);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            AdvertiseManager.defaultManager(activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    };

    /**
     * Given to SDKInit and setLogoutListener; the channel SDK calls these methods, and each one
     * routes to the stored game callback or to SdkApi.
     */
    public ChannelSdkCallback channelCallback = new ChannelSdkCallback() {

        @Override
        public void onGetChannelRealNameCallback(boolean isAuth, String username, String identification) {
            // Only the unauthenticated case answers the game here, with false and an empty
            // message.
            if (isAuth) {
                SdkApi.reportRnRecord(activity, username, identification);
            } else {
                realNameMsgCallback.onLoadRealNameMsg(false, "");
            }
        }

        @Override
        public void onUploadUserRealNameInfo(String userId, String identification) {

            SdkApi.uploadRnRecord(userId, identification);
        }

        @Override
        public void onShowGameExit() {
            initCall.onShowGameExit();
        }

        @Override
        public void onInitCallback(boolean isSuccess, String msg) {
            if (isSuccess) {
                initCall.onInitSuccess(msg);
            } else {
                // On failure the message is shown to the user before the game is told.
                new MessageDialog(activity, "blue", msg).show();
                initCall.onInitFailed(msg);
            }

        }

        @Override
        public void onGetOaidCallback(boolean oaidGranted, String oaid) {
            // The rest runs on the UI thread, so the dialog-free game callbacks and
            // sdkHelper.initSdk run there whichever thread delivered the OAID.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (oaidGranted) {
                        // Only above API 28 is the OAID passed to the game and ifaType set to "2";
                        // on API 28 or lower the game gets false, but the OAID is still stored in
                        // AppConfig.ifa and the preference.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            AppConfig.ifaType = "2";
                            initCall.onGetOaid(true, oaid);
                        } else {
                            initCall.onGetOaid(false, "");
                        }
                        AppConfig.ifa = oaid;
                        StringUtils.putPreference("", "simulateImei", AppConfig.ifa, activity);
                    } else {
                        // When not granted, the IMEI from DeviceUtils is used and ifaType is left
                        // unchanged, so the branch below depends on the value AppConfig already
                        // holds.
                        AppConfig.ifa = DeviceUtils.getImei(activity);
                        initCall.onGetOaid(false, "");
                    }
                    Log.i("imei:", AppConfig.ifa);

                    // 按权限状态上报设备信息
                    if(AppConfig.ifaType.equals("0")){
                        DataPointManager.getInstance(activity).setDeviceInfo(AppConfig.ifa, "5");
                        DataPointManager.getInstance(activity).record(activity, new EventData(PN.APP_GRANTED_PERMISSION, null), recordPointCallBack);
                    }else if(AppConfig.ifaType.equals("1")){
                        DataPointManager.getInstance(activity).setDeviceInfo(AppConfig.ifa, "2");
                        DataPointManager.getInstance(activity).record(activity, new EventData(PN.APP_GRANTED_PERMISSION, null), recordPointCallBack);
                    }else if(AppConfig.ifaType.equals("2")){
                        DataPointManager.getInstance(activity).setDeviceInfo(AppConfig.ifa, "4");
                        DataPointManager.getInstance(activity).record(activity, new EventData(PN.APP_GRANTED_PERMISSION, null), recordPointCallBack);
                    }else if(AppConfig.ifaType.equals("3")){
                        DataPointManager.getInstance(activity).setDeviceInfo(AppConfig.ifa, "1");
                        DataPointManager.getInstance(activity).record(activity, new EventData(PN.APP_DENIED_PERMISSION, null), recordPointCallBack);
                    }

                    // This runs last on every branch, after the device info is set.
                    sdkHelper.initSdk(activity);
                }
            });
        }

        @Override
        public void onPayFinishCallback(boolean isSuccess, String msg) {
            // payCall is the callback that the most recent pay call stored.
            if (isSuccess) {
                payCall.onPaySuccess(msg);
            } else {
                payCall.onPayFailed(msg);
            }
        }

        @Override
        public void onPayExtParamCallback(HashMap<String, String> parameters, String url) {
            SdkApi.postSignedUrl(parameters, url);
        }

        @Override
        public String onGetChannelUid() {
            // The channel SDK asks for this value; it is whatever AppConfig currently holds.
            return AppConfig.channelUid;
        }

        @Override
        public void onLoginChannelCallback(final String loginChannel) {
            // The final login result reaches the game through loginCall, which SdkApi.channelLogin
            // receives.
            DataPointManager.getInstance(activity).record(activity, new EventData(PN.APP_LOGIN_SUCCESS, null), recordPointCallBack);
            SdkApi.channelLogin(activity, loginChannel, loginCall);
        }

        @Override
        public void onLoginChannelFail(String msg) {
            // The failure is shown to the user and then handed back to the channel SDK.
            new MessageDialog(activity, "blue", msg).show();
            channelSdk.SDKLoginChannelFail(msg);
        }

        @Override
        public void onLoginChannelSuccess(String loginInfo) {
            DataPointManager.getInstance(activity).record(activity, new EventData(PN.APP_LOGIN_CALLBACK, null), recordPointCallBack);
            channelSdk.SDKLoginChannelSuccess(loginInfo);
        }

        @Override
        public void onSetChannelTagCallback(String tag) {

        }

        @Override
        public void onLogOutCallback(String options) {
            // options is ignored; the game only learns that logout succeeded.
            logoutCall.onLogoutSuccess();
        }

        @Override
        public void onExitGameCallback(boolean result, String msg) {
            // Only the boolean reaches the game; msg is dropped.
            exitCall.onExit(result);
        }
    };



}
