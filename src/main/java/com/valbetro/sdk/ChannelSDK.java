/*
 * A singleton channel adapter that maps the BaseSDK hooks onto SuperHelper.geApi(). Login results
 * are reshaped into a small JSON object for the host. Role data is copied into GameInfor, and pay
 * maps are copied into SupersdkPay with a fen-to-yuan conversion. Every Activity lifecycle hook is
 * forwarded. Host notifications go through getSdkCallback(), so SDKInit must run before any
 * channel event fires.
 */
package com.valbetro.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;
import com.supersdk.presenter.SuperHelper;
import com.ralvalix.constant.Constants;
import com.ralvalix.constant.RoleInfo;
import com.valbetro.base.BaseSDK;
import com.valbetro.base.ChannelSdkCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSDK extends BaseSDK {
    private static ChannelSDK instance = null;

    private ChannelSDK() {
    }

    public static ChannelSDK getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (ChannelSDK.class) {
                if (instance == null) {
                    instance = new ChannelSDK();
                }
            }
        }
        return instance;
    }

    @Override
    public void SDKInit(Activity ac, ChannelSdkCallback sdkCallback) {
        // Stores the activity and callback in BaseSDK; every getSdkCallback() call below depends
        // on this.
        super.SDKInit(ac, sdkCallback);
    }

    @Override
    public void SDKLogin(Activity ac, ChannelSdkCallback sdkCallback) {
        super.SDKLogin(ac, sdkCallback);
        // A failed or cancelled login reaches the host through onLoginChannelFail.
        SuperHelper.geApi().login(new LoginListen() {
            @Override
            public void defeat(String json) {
                getSdkCallback().onLoginChannelFail(json);
            }

            @Override
            public void login_defeat(String json) {
                getSdkCallback().onLoginChannelFail(json);
            }

            @Override
            public void login_success(String json) {
                try {
                    // Only super_user_id and token are copied into the new object; e.g.
                    // {"super_user_id":"42","token":"abc","x":1} becomes
                    // {"token":"abc","super_user_id":"42"}. If either key is missing, getString
                    // throws, the catch only prints the trace, and the host gets neither a success
                    // nor a failure callback.
                    JSONObject jo = new JSONObject(json);
                    String super_user_id = jo.getString("super_user_id");
                    String token = jo.getString("token");

                    JSONObject loginData = new JSONObject();
                    loginData.put("token", token);
                    loginData.put("super_user_id", super_user_id);

                    getSdkCallback().onLoginChannelCallback(loginData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void SDKLogout() {
        // BaseSDK reports onLogOutCallback("game logout") to the host immediately, before the
        // channel logout request below is made.
        super.SDKLogout();
        SuperHelper.geApi().logout(new LogoutListen() {
            @Override
            public void defeat(String defeat) {
            }

            @Override
            public void logout_success(String json) {
            }

            @Override
            public void logout_defeat(String reason) {
            }
        });
    }

    //上报信息
    @Override
    public void SDKUploadInfo(String uploadType, Activity ac, RoleInfo roleInfo) {
        super.SDKUploadInfo(uploadType, ac, roleInfo);
        GameInfor gameInfor = new GameInfor();
        // Any other uploadType leaves the role type unset, but the remaining fields are still
        // filled and sent; a null uploadType throws here.
        if (uploadType.equals(Constants.UPLOADTYPE_CREATEROLE)) {
            gameInfor.setRole_type("createrole");
        } else if (uploadType.equals(Constants.UPLOADTYPE_ENTERGAME)) {
            gameInfor.setRole_type("enterserver");
        } else if (uploadType.equals(Constants.UPLOADTYPE_LEVELUP)) {
            gameInfor.setRole_type("levelup");
        }
        gameInfor.setService_name(roleInfo.getServerName());
        gameInfor.setService_id(roleInfo.getServerId());
        gameInfor.setRole_id(roleInfo.getRoleId());
        gameInfor.setRole_name(roleInfo.getRoleName());
        gameInfor.setRole_level(roleInfo.getRoleLevel());
        gameInfor.setDescribe("");
        gameInfor.setPower_value(roleInfo.getRolePower());
        gameInfor.setMoney(roleInfo.getHasGold());
        gameInfor.setExperience(roleInfo.getRoleLevel());
        gameInfor.setVip(roleInfo.getVipLevel());
        gameInfor.setPartyName(roleInfo.getPartyName());
        // The role time, like the pay time below, is the current epoch milliseconds as a string.
        gameInfor.setRole_time("" + System.currentTimeMillis());
        SuperHelper.geApi().setData(gameInfor, new GameInforListen() {
            @Override
            public void defeat(String defeat) {
            }

            @Override
            public void game_info_success(String json) {
            }

            @Override
            public void game_info_defeat(String reason) {
            }
        });
    }

    //退出游戏
    @Override
    public void SDKExit(Activity ac, ChannelSdkCallback sdkCallback) {
        // Replaces the BaseSDK dialog with the channel's own exit flow. Only confirm reports to
        // the host, through the stored callback rather than the sdkCallback argument; cancel sends
        // nothing.
        SuperHelper.geApi().EndGame(new LogoutGameListen() {
            @Override
            public void confirm() {
                getSdkCallback().onExitGameCallback(true, "Exit Game.");
            }

            @Override
            public void cancel() {
            }
        });
    }

    //调用渠道SDK支付
    @Override
    public void SDKPay(Activity ac, HashMap<String, Object> payInfoMap, ChannelSdkCallback sdkCallback) {
        super.SDKPay(ac, payInfoMap, sdkCallback);
        // Each value must be a String or the cast throws ClassCastException; a missing key gives
        // null.
        String role_id = (String) payInfoMap.get("role_id");
        String role_name = (String) payInfoMap.get("role_name");
        String role_level = (String) payInfoMap.get("role_level");
        String server_id = (String) payInfoMap.get("server_id");
        String server_name = (String) payInfoMap.get("server_name");
        String pay_money = (String) payInfoMap.get("pay_money");
        String order_desc = (String) payInfoMap.get("order_desc");
        // 金额由分转换为元
        int i_pay_money = Integer.valueOf(pay_money).intValue() / 100;
        String order_id = (String) payInfoMap.get("order_id");
        String productId = (String) payInfoMap.get("productId");

        SupersdkPay supersdkPay = new SupersdkPay();
        // Every order is sent with a quantity of 1, and the game order id also fills the remark.
        supersdkPay.setCount(1);
        supersdkPay.setGame_order_sn(order_id);
        supersdkPay.setGood_id(productId);
        supersdkPay.setGood_name(order_desc);
        supersdkPay.setMoney(i_pay_money);
        supersdkPay.setPay_time("" + System.currentTimeMillis());
        supersdkPay.setRemark(order_id);
        supersdkPay.setRole_id(role_id);
        supersdkPay.setRole_name(role_name);
        supersdkPay.setRole_level(role_level);
        supersdkPay.setService_id(server_id);
        supersdkPay.setService_name(server_name);
        SuperHelper.geApi().pay(supersdkPay, new PayListen() {
            @Override
            public void defeat(String defeat) {
            }

            @Override
            public void pay_success(String json) {
            }

            @Override
            public void pay_defeat(String reason) {
            }
        });
    }

    @Override
    public void onGetChannelRealNameInfo(Activity activity) {
        super.onGetChannelRealNameInfo(activity);
    }

    public static boolean judgeStrNull(String str) {
        // Returns true for null or zero length; a string of spaces counts as not empty.
        return str == null || str.equals("");
    }

    @Override
    public void onCreate(Activity ac, Bundle savedInstanceState) {
        super.onCreate(ac, savedInstanceState);
        SuperHelper superHelper = SuperHelper.geApi();
        // Passes the saved state on to the channel SDK. It also registers a listener so that a
        // logout started from the channel side reaches the host as onLogOutCallback("Game
        // Logout.").
        superHelper.activity_creat(ac, savedInstanceState);
        superHelper.register_logoutListen(new LogoutListen() {
            @Override
            public void defeat(String defeat) {
            }

            @Override
            public void logout_success(String json) {
                getSdkCallback().onLogOutCallback("Game Logout.");
            }

            @Override
            public void logout_defeat(String reason) {
            }
        });
    }

    @Override
    public void onActivityResult(Activity ac, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(ac, requestCode, resultCode, data);
        // This hook and those below call the empty BaseSDK hook and then forward the same event to
        // SuperHelper. The host must call each one from the matching Activity method.
        SuperHelper.geApi().activity_Result(requestCode, resultCode, data);
    }

    @Override
    public void onStart(Activity ac) {
        super.onStart(ac);
        SuperHelper.geApi().activity_start();
    }

    @Override
    public void onPause(Activity ac) {
        super.onPause(ac);
        SuperHelper.geApi().activity_pause();
    }

    @Override
    public void onRestart(Activity ac) {
        super.onRestart(ac);
        SuperHelper.geApi().activity_restart();
    }

    @Override
    public void onResume(Activity ac) {
        super.onResume(ac);
        SuperHelper.geApi().activity_resume();
    }

    @Override
    public void onStop(Activity ac) {
        super.onStop(ac);
        SuperHelper.geApi().activity_stop();
    }

    @Override
    public void onDestroy(Activity ac) {
        super.onDestroy(ac);
        SuperHelper.geApi().activity_destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SuperHelper.geApi().activity_RequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onNewIntent(Activity ac, Intent intent) {
        super.onNewIntent(ac, intent);
        SuperHelper.geApi().activity_newIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfigs) {
        super.onConfigurationChanged(newConfigs);
        SuperHelper.geApi().activity_configurationChanged(newConfigs);
    }
}
