/*
 * Implements ChannelService on the SDK's own SdkManager for the case where the channel SDK is not
 * used. Login, logout, payment, exit and real-name calls map to ensureLogin, logout, the web page,
 * an exit dialog and loadRealNameMsg. Among the lifecycle hooks, only resume, pause and destroy
 * call into SdkManager. The other hooks, role upload and the logout listener do nothing here.
 */
package channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ralvalix.constant.RoleInfo;
import com.ralvalix.sdk.SDKEntry;
import com.ralvalix.sdk.callback.RealNameMsgCallback;
import com.valbetro.base.ChannelSdkCallback;
import core.SdkManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 底座SDK内部自身服务实现
 * 提供更基础的SDK功能
 */
public class FallbackChannelService implements ChannelService {
    /**
     * Static and replaced by every constructor, so all instances share the manager from the most
     * recent Context.
     */
    private static SdkManager fallbackSdk;

    public FallbackChannelService(Context context) {
        fallbackSdk = SdkManager.getInstance(context);
    }

    @Override
    public void logout() {
        fallbackSdk.logout();
    }

    @Override
    public void resume(Activity activity) {
        fallbackSdk.resumeFloatMenu(activity);
    }

    @Override
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // no-op
    }

    @Override
    public void newIntent(Activity activity, Intent intent) {
        // no-op
    }

    @Override
    public void create(Activity activity, Bundle savedInstanceState) {
        // no-op
    }

    @Override
    public void queryRealName(Activity activity, RealNameMsgCallback callback) {
        fallbackSdk.loadRealNameMsg(activity, callback);
    }

    @Override
    public void setLogoutListener(Activity activity, ChannelSdkCallback callback) {
        // no-op
    }

    @Override
    public void pay(Activity activity, HashMap<String, Object> orderInfo) {
        // Payment here always opens the web page; AppConfig.useChannelPay is not consulted.
        fallbackSdk.showWebPage(activity, orderInfo);
    }

    @Override
    public void windowFocusChanged(Activity activity, boolean hasFocus) {
        // no-op
    }

    @Override
    public void uploadRoleInfo(String opt, Activity activity, RoleInfo roleInfo) {
        // no-op
    }

    @Override
    public void reportAdInfo(String event, JSONObject data) {
        // Ad events skip any SDK and go straight to SDKEntry's adSdkCallback.
        SDKEntry.getSdkInstance().adSdkCallback.onReportAdEvent(event, data);
    }

    @Override
    public void exit(Activity activity) {
        fallbackSdk.showExitDialog(activity);
    }

    @Override
    public void pause(Activity activity) {
        fallbackSdk.onActivityPaused(activity);
    }

    @Override
    public void stop(Activity activity) {
        // no-op
    }

    @Override
    public void login(Activity activity) {
        // There is no 1500 ms throttle here; that check lives in ChannelManager.login.
        fallbackSdk.ensureLogin(activity);
    }

    @Override
    public void destroy(Activity activity) {
        fallbackSdk.clearMenuItems(activity);
    }

    @Override
    public void restart(Activity activity) {
        // no-op
    }

    @Override
    public void start(Activity activity) {
        // no-op
    }

    @Override
    public void onConfigurationChanged(Configuration conf) {
        // no-op
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // no-op
    }
}
