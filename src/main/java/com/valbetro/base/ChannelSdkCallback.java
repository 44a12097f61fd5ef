/*
 * Defines the callbacks through which a channel SDK reports init, login, exit, payment, logout,
 * channel tag, real-name and OAID results back to the host. Instances are passed into the BaseSDK
 * methods, and the one given to SDKInit is kept for later use.
 */
package com.valbetro.base;

import java.util.HashMap;

public interface ChannelSdkCallback {
    //初始化完成后回调
    void onInitCallback(boolean isSuccess, String message);

    void onLoginChannelCallback(String loginData);

    String onGetChannelUid();

    void onLoginChannelFail(String failReason);

    void onLoginChannelSuccess(String channelDataHash);

    void onShowGameExit();
    //isExit:ture-退出游戏，false-取消退出操作
    void onExitGameCallback(boolean isExit, String message);
    //支付完成后回调
    void onPayFinishCallback(boolean isSuccess, String message);
    //支付扩展参数回调
    void onPayExtParamCallback(HashMap<String, String> extParam, String url);
    //注销回调
    void onLogOutCallback(String message);
    //设置渠道标签
    void onSetChannelTagCallback(String tag);
    //渠道实名信息
    void onGetChannelRealNameCallback(boolean isAuth, String realName, String idNumber);


    void onGetOaidCallback(boolean isSucc, String data);
    //上传用户实名信息
    void onUploadUserRealNameInfo(String authRealName, String idNumber);
}
