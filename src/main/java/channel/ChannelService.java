/*
 * Contract that both channel implementations fulfil, so ChannelManager can forward calls without
 * knowing which SDK is active. The lifecycle hooks are named after the host Activity's callbacks.
 * The remaining methods cover account, payment, real-name and reporting features.
 */
package channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ralvalix.constant.RoleInfo;
import com.ralvalix.sdk.callback.RealNameMsgCallback;
import com.valbetro.base.ChannelSdkCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 渠道服务接口
 * 定义统一的SDK服务操作规范
 */
public interface ChannelService {

    void logout();

    void resume(Activity ctx);

    void activityResult(Activity ctx, int reqCode, int resCode, Intent result);

    void newIntent(Activity ctx, Intent intent);

    void create(Activity ctx, Bundle bundle);

    /**
     * The answer comes through the callback, not a return value. ChannelSdkWrapper calls it at
     * once only when a birthday is already cached.
     */
    void queryRealName(Activity ctx, RealNameMsgCallback callback);

    void setLogoutListener(Activity ctx, ChannelSdkCallback callback);

    void pay(Activity ctx, HashMap<String, Object> map);

    void windowFocusChanged(Activity ctx, boolean focus);

    void uploadRoleInfo(String opt, Activity ctx, RoleInfo info);

    void reportAdInfo(String event, JSONObject data);

    void exit(Activity ctx);

    void pause(Activity ctx);

    void stop(Activity ctx);

    void login(Activity ctx);

    void destroy(Activity ctx);

    void restart(Activity ctx);

    void start(Activity ctx);

    void onConfigurationChanged(Configuration conf);

    void onRequestPermissionsResult(int code, String[] perms, int[] results);
}
