/*
 * Process-wide facade that forwards login, payment, role upload, ad reporting and Activity
 * lifecycle calls to one ChannelService chosen by ChannelServiceFactory. The service is built when
 * the singleton is first created and is replaced only by refreshService, so every other method
 * reaches whichever implementation is current. Two methods add logic of their own. login drops
 * repeat calls that come within 1500 ms, and pay creates an order through SdkApi and never touches
 * the service.
 */
package channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.sdk.SdkApi;
import app.utils.Logger;
import com.ralvalix.constant.RoleInfo;
import com.ralvalix.sdk.SDKEntry;
import com.ralvalix.sdk.callback.PayOrderCallback;
import com.ralvalix.sdk.callback.RealNameMsgCallback;
import com.valbetro.base.ChannelSdkCallback;
import core.SdkManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 渠道管理器
 * 提供统一的接口访问不同渠道的服务实现
 */
public class ChannelManager {
    private static ChannelManager instance;
    private ChannelService service;

    /**
     * Time of the last accepted login call in ms, 0 until the first one. Dropped calls leave it
     * unchanged.
     */
    private long lastLoginTime = 0;

    private ChannelManager(Context context) {
        service = ChannelServiceFactory.createService(context);
    }

    /**
     * Double-checked creation. The Context matters only on the very first call; later calls return
     * the existing instance and ignore their argument.
     */
    public static ChannelManager getInstance(Context context) {
        // 单例模式
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager(context);
                }
            }
        }
        return instance;

    }

    public void logout() {
        service.logout();
    }

    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        service.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void exit(Activity activity) {
        service.exit(activity);
    }

    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        service.activityResult(activity, requestCode, resultCode, data);
    }

    public void newIntent(Activity activity, Intent intent) {
        service.newIntent(activity, intent);
    }

    public void create(Activity activity, Bundle bundle) {
        service.create(activity, bundle);
    }

    public void queryRealName(Activity activity, RealNameMsgCallback callback) {
        service.queryRealName(activity, callback);
    }

    public void setLogoutListener(Activity activity, ChannelSdkCallback callback) {
        service.setLogoutListener(activity, callback);
    }

    /**
     * Creates an order through SdkApi. On success it passes the returned order data to the ad
     * callback and opens the web page with that same data; on failure it hands the code to the
     * SDK's pay callback. payWithOrder is the route through the current service.
     */
    public void pay(final Activity context, HashMap<String, Object> orderInfo) {
        SdkApi.createOrder("", orderInfo, context, new PayOrderCallback() {

            @Override
            public void onPayFailed(String failcode) {
                SDKEntry.getSdkInstance().payCall.onPayFailed(failcode);
            }

            @Override
            public void onPaySuccess(HashMap<String, Object> hashData) {
                SDKEntry.getSdkInstance().adSdkCallback.onCreateOrder(hashData);
                SdkManager.getInstance(context).showWebPage(context, hashData);
            }
        });
    }

    public void windowFocusChanged(Activity activity, boolean hasFocus) {
        service.windowFocusChanged(activity, hasFocus);
    }

    public void configurationChanged(Configuration conf) {
        service.onConfigurationChanged(conf);
    }

    public void uploadRoleInfo(String opt, Activity activity, RoleInfo roleInfo) {
        service.uploadRoleInfo(opt, activity, roleInfo);
    }

    public void reportAdInfo(String event, JSONObject data) {
        service.reportAdInfo(event, data);
    }

    public void login(Activity activity) {
        // 1500 毫秒内重复调用登录接口则拦截
        if (lastLoginTime > 0 && System.currentTimeMillis() - lastLoginTime < 1500) {
            Logger.warn("调用登录接口太频繁，拦截此次操作");
            return;
        }
        lastLoginTime = System.currentTimeMillis();
        service.login(activity);
    }

    public void payWithOrder(Activity activity, HashMap<String, Object> orderInfo) {
        service.pay(activity, orderInfo);
    }

    /**
     * Rebuilds the service from the factory so that a changed AppConfig.useChannelSdk takes
     * effect. The login timestamp carries over.
     */
    public void refreshService(Activity activity) {
        service = ChannelServiceFactory.createService(activity);
    }

    public void destroy(Activity activity) {
        service.destroy(activity);
    }

    public void pause(Activity activity) {
        service.pause(activity);
    }

    public void restart(Activity activity) {
        service.restart(activity);
    }

    public void resume(Activity activity) {
        service.resume(activity);
    }

    public void start(Activity activity) {
        service.start(activity);
    }

    public void stop(Activity activity) {
        service.stop(activity);
    }
}
