/*
 * The default channel-SDK adapter that concrete channel SDKs extend and override. Most lifecycle
 * hooks and operations are empty. SDKInit stores the activity and callback, which getActivity and
 * getSdkCallback return later. SDKLogout and SDKGetOaid report through that stored callback, so
 * they need SDKInit to have run first. SDKExit shows a confirm dialog by default.
 */
package com.valbetro.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ralvalix.constant.RoleInfo;

import java.util.HashMap;

import app.utils.ResourceUtil;

import org.json.JSONObject;

public class BaseSDK {
    /**
     * Set only by SDKInit; null until then.
     */
    private Activity activity;
    private ChannelSdkCallback sdkCallback;

    protected BaseSDK() {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onCreate(Activity ac, Bundle savedInstanceState) {

    }

    public void onActivityResult(Activity ac, int requestCode, int resultCode, Intent data) {

    }

    public void onStart(Activity ac) {

    }

    public void onPause(Activity ac) {

    }

    public void onRestart(Activity ac) {

    }

    public void onResume(Activity ac) {

    }

    public void onStop(Activity ac) {

    }

    public void onDestroy(Activity ac) {

    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
    }

    public void onNewIntent(Activity ac, Intent intent) {

    }

    public void onGetChannelRealNameInfo(Activity ac){

    }

    public void setSDKLogoutListener(Activity ac,ChannelSdkCallback sdkCallback){

    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus){

    }

    //初始化
    public void SDKInit(Activity ac, ChannelSdkCallback sdkCallback) {
        // Only the callback passed here is kept; callbacks passed to SDKLogin, SDKExit or SDKPay
        // are not stored.
        this.activity = ac;
        this.sdkCallback = sdkCallback;
    }

    //初始化 成功
    public void SDKInitSuccess(String params) {
    }

    //初始化 失败
    public void SDKInitFail(String params) {  }

    //渠道SDK登录
    public void SDKLogin(Activity ac, ChannelSdkCallback sdkCallback) { }

    //渠道sdk登录成功
    public void SDKLoginChannelSuccess(String channelDataHash) { }

    //渠道sdk登录失败
    public void SDKLoginChannelFail(String params) { }

    //渠道注销(切换账号)
    public void SDKLogout() {
        // Reports straight to the stored callback; before SDKInit this call throws
        // NullPointerException.
        getSdkCallback().onLogOutCallback("game logout");
    }

    public boolean SDKGetPstatus() {
        return false;
    }

    //退出游戏
    public void SDKExit(Activity ac, ChannelSdkCallback sdkCallback) {
        // The dialog texts are looked up by resource name each time the dialog is shown.
        String alertTitle = ac.getString(ResourceUtil.getStringId(ac, "yyrh_exit_tip"));
        String alertMsg = ac.getString(ResourceUtil.getStringId(ac, "yyrh_issure_exit"));
        String alertOK = ac.getString(ResourceUtil.getStringId(ac, "yyrh_sure"));
        String alertCancel = ac.getString(ResourceUtil.getStringId(ac, "yyrh_cancel"));
        new AlertDialog.Builder(ac).setTitle(alertTitle).setMessage(alertMsg).setPositiveButton(alertOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the sdkCallback argument, not the stored one. The negative button has no
                // listener, so cancelling only closes the dialog and sends no callback.
                sdkCallback.onExitGameCallback(true, "");
            }
        }).setNegativeButton(alertCancel, null).show();
    }

    //支付
    public void SDKPay(Activity ac, HashMap<String, Object> payInfoMap, ChannelSdkCallback sdkCallback) {

    }

    //上传用户信息
    public void SDKUploadInfo(String uploadType, Activity ac, RoleInfo roleInfo) {

    }

    //获取OAID
    public void SDKGetOaid() {
        // By default this reports failure with empty data.
        getSdkCallback().onGetOaidCallback(false, "");
    }

    //通用上报广告任务数据
    public void SDKReportAdInfo(String adType, JSONObject extra) {

    }

    /**
     * The default adds no order extension.
     */
    public String SDKGetOrderExt() {
        return "";
    }

    public String SDKGetPkgExt(Context context) {
        return "";
    }


    /**
     * Declared final so subclasses read the same stored state that SDKInit wrote.
     */
    public final Activity getActivity() {
        return activity;
    }

    public final ChannelSdkCallback getSdkCallback() {
        return sdkCallback;
    }

}
