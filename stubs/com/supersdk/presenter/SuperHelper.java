// Stand-in for the channel SDK's entry point: sign-in of this device's user, no billing, an exit prompt.
package com.supersdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;

import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SuperHelper {
    private static SuperHelper api;

    /** Every call, in order: its name, and for setData and pay what it was given. */
    public static final List<String> record = new CopyOnWriteArrayList<>();

    private Activity activity;
    private String uid;

    public static synchronized SuperHelper geApi() {
        if (api == null) {
            api = new SuperHelper();
        }
        return api;
    }

    public void activity_creat(Activity activity, Bundle savedInstanceState) {
        record.add("activity_creat");
        this.activity = activity;
    }

    public void register_logoutListen(LogoutListen listen) {
        record.add("register_logoutListen");
    }

    /** Signs in the user of this device: the user id is the device's ANDROID_ID, the token new for each sign-in. */
    public void login(LoginListen listen) {
        record.add("login");
        String deviceId = activity == null ? null
                : Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null || deviceId.isEmpty()) {
            listen.login_defeat("no device id");
            return;
        }
        uid = deviceId;
        Map<String, String> user = new HashMap<>();
        user.put("super_user_id", uid);
        user.put("token", UUID.randomUUID().toString());
        listen.login_success(new JSONObject(user).toString());
    }

    public void logout(LogoutListen listen) {
        record.add("logout");
        if (uid == null) {
            listen.logout_defeat("not signed in");
            return;
        }
        Map<String, String> user = new HashMap<>();
        user.put("super_user_id", uid);
        uid = null;
        listen.logout_success(new JSONObject(user).toString());
    }

    public void setData(GameInfor gameInfor, GameInforListen listen) {
        record.add("setData " + gameInfor);
        listen.game_info_success(gameInfor.toString());
    }

    /** No billing here: every order comes back unpaid. */
    public void pay(SupersdkPay supersdkPay, PayListen listen) {
        // In this stub every order fails at once through pay_defeat with "cancel" and no payment
        // screen is shown, whereas the channel SDK's pay takes the player through its own payment.
        record.add("pay " + supersdkPay);
        listen.pay_defeat("cancel");
    }

    /** Asks the player; confirm or cancel (also by back) answers the matching callback. */
    public void EndGame(final LogoutGameListen listen) {
        record.add("EndGame");
        new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listen.confirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listen.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listen.cancel();
                    }
                })
                .show();
    }

    public void activity_start() {
        // This lifecycle hook, like the other activity_ hooks below, only appends its name to
        // record in this stub and does nothing with the activity or its arguments.
        record.add("activity_start");
    }

    public void activity_restart() {
        record.add("activity_restart");
    }

    public void activity_resume() {
        record.add("activity_resume");
    }

    public void activity_pause() {
        record.add("activity_pause");
    }

    public void activity_stop() {
        record.add("activity_stop");
    }

    public void activity_destroy() {
        record.add("activity_destroy");
    }

    public void activity_Result(int requestCode, int resultCode, Intent data) {
        record.add("activity_Result");
    }

    public void activity_RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        record.add("activity_RequestPermissionsResult");
    }

    public void activity_newIntent(Intent intent) {
        record.add("activity_newIntent");
    }

    public void activity_configurationChanged(Configuration newConfig) {
        record.add("activity_configurationChanged");
    }
}
