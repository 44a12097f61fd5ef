package com.alvitia.qyj3d;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONObject;

public class SdkUnityFunction {
    private static final String SDK_ROOT = "App";//Unity 父节点名称

    //CallBack定义
    public final static String SdkInitCallBack = "InitSdkCallBack";//SDK初始化回调
    public final static String SdkEitSuccessCallBack = "SdkEitSuccessCallBack";//平台方法调用成功该返回
    public final static String LoginSdkCallBack = "LoginSdkCallBack";//SDK登录回调
    public final static String LogoutSdkCallBack = "LogoutSdkCallBack";//SDK注销登录回调
    public final static String SDKPayResultCallBack = "SDKPayResultCallBack";//支付结果
    public static final String ShareCallBack = "ShareCallBack";//分享配置结果回调
    public final static String DownloadFileCallBack = "DownloadFileCallBack";//下载文件回调
    public final static String AppLifeCycleCallBack = "AppLifeCycleCallBack";//App生命周期回调

    public final static String GetScreenBrightnessCallBack = "GetScreenBrightnessCallBack";//获取屏幕亮度结果回调

    public final static String GetRealNameInfoCallBack = "GetRealNameInfoCallBack";//获取实名信息
    public final static String ShowGameExitCallBack = "ShowGameExitCallBack";//展示游戏自带退出界面回调


    public final static int SHARE_TYPE_WX = 1;  //分享类型：1 微信
    public static final int SHARE_TYPE_PYQ = 2;  //分享类型：2微信朋友圈
    public static final int SHARE_TYPE_WB = 3;  //分享类型：3微博
    public static final int SHARE_TYPE_DX = 4;  //分享类型：4短信分享

    public final static String Success = "success";
    public final static String Failure = "failure";

    public static final String Empty = "";
    public static final String Seperator = "\u0001";

    private static StringBuilder _sb = new StringBuilder();

    /**
     * 通用的传递数据到unity参数方法
     * @param arguments data[0],data[1],data[2]...data[n]
     * @return data[0]\u0001data[1]\u0001data[2]...\u0001data[n]
     */
    public static String GenerateString(String... arguments) {
        _sb.delete(0, _sb.length());
        int length = arguments.length;

        for (int i = 0; i < arguments.length; i++) {
            _sb.append(arguments[i]);

            if (i != length - 1) {
                _sb.append(Seperator);
            }
        }

        return _sb.toString();
    }

    /**
     * 调用Unity向该方法传递消息
     * @param eventName 消息函数名
     * @param data 数据结构如GenerateString方法所述
     */
    public static void CBUnity(String eventName, String data) {
        UnityPlayer.UnitySendMessage(SDK_ROOT, eventName, data);
    }

    public static String EncodeJson(ArrayList<String[]> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for(int i=0;i<params.size();i++)
        {
            String[] item = params.get(i);
            sb.append(JSONObject.quote(item[0]));
            sb.append(":");
            sb.append(JSONObject.quote(item[1]));
            if(i!=params.size()-1)
                sb.append(",");
        }
        sb.append("}");
        return sb.toString();
    }

}
