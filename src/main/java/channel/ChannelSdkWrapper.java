/*
 * Adapts ChannelService onto the ChannelSDK singleton, mostly by passing each lifecycle and
 * account call straight through. Login, exit and channel payment report back through SDKEntry's
 * shared channelCallback, not through a per-call callback. A few methods decide locally first.
 * queryRealName answers from AppConfig.birthday when it is set, pay picks channel payment or the
 * web page by AppConfig.useChannelPay, and uploadRoleInfo refuses roles that have blank fields.
 */
package channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.config.AppConfig;
import app.utils.Logger;
import app.utils.StringUtils;
import com.ralvalix.constant.RoleInfo;
import com.ralvalix.sdk.SDKEntry;
import com.ralvalix.sdk.callback.RealNameMsgCallback;
import com.valbetro.base.ChannelSdkCallback;
import com.valbetro.sdk.ChannelSDK;
import core.SdkManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 基于渠道SDK的服务实现
 * 封装第三方渠道SDK功能
 */
public class ChannelSdkWrapper implements ChannelService {
    /**
     * Static, so every wrapper instance shares it and each constructor reassigns it. The Context
     * argument is not used.
     */
    private static ChannelSDK channelSdk;

    public ChannelSdkWrapper(Context context) {
        channelSdk = ChannelSDK.getInstance();
    }

    @Override
    public void logout() {
        channelSdk.SDKLogout();
    }

    @Override
    public void resume(Activity activity) {
        channelSdk.onResume(activity);
    }

    @Override
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        channelSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void newIntent(Activity activity, Intent intent) {
        channelSdk.onNewIntent(activity, intent);
    }

    @Override
    public void create(Activity activity, Bundle savedInstanceState) {
        channelSdk.onCreate(activity, savedInstanceState);
    }

    @Override
    public void queryRealName(Activity activity, RealNameMsgCallback callback) {
        // When AppConfig.birthday is non-empty, the callback gets true plus that value at once.
        // Otherwise the channel SDK is asked, and the callback is not invoked here.
        if (!StringUtils.isEmpty(AppConfig.birthday)) {
            callback.onLoadRealNameMsg(true, AppConfig.birthday);
        } else {
            ChannelSDK.getInstance().onGetChannelRealNameInfo(activity);
        }
    }

    @Override
    public void setLogoutListener(Activity activity, ChannelSdkCallback callback) {
        channelSdk.setSDKLogoutListener(activity, callback);
    }

    @Override
    public void pay(Activity activity, HashMap<String, Object> orderInfo) {
        // The flag is read on every call, so payment can switch between the channel SDK and the
        // web page at runtime.
        if (AppConfig.useChannelPay) {
            channelSdk.SDKPay(activity, orderInfo, SDKEntry.getSdkInstance().channelCallback);
        } else {
             SdkManager.getInstance(activity).showWebPage(activity, orderInfo);
        }
    }

    @Override
    public void windowFocusChanged(Activity activity, boolean hasFocus) {
        channelSdk.onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void uploadRoleInfo(String type, Activity activity, RoleInfo roleInfo) {
        String userID = roleInfo.getRoleId();
        String nickName = roleInfo.getRoleName();
        String level = roleInfo.getRoleLevel();
        String sex = roleInfo.getGender();
        String serverID = roleInfo.getServerId();
        String serverName = roleInfo.getServerName();
        String money = roleInfo.getHasGold();
        String vipLevel = roleInfo.getVipLevel();
        String roleCTime = roleInfo.getRoleCreateTime();
        roleInfo.getPartyName();
        String power = roleInfo.getRolePower();
        String partyId = roleInfo.getPartyId();
        String reincarnationLevel = roleInfo.getReincarnationCount();
        // A blank value among the twelve checked fields blocks the upload. For example, a role
        // with an empty server name is only logged with all its parameters and never reaches the
        // channel SDK.
        boolean isEmpty = StringUtils.isBlank(userID) || StringUtils.isBlank(nickName) || StringUtils.isBlank(level)
                || StringUtils.isBlank(sex) || StringUtils.isBlank(serverID) || StringUtils.isBlank(serverName)
                || StringUtils.isBlank(money) || StringUtils.isBlank(vipLevel) || StringUtils.isBlank(roleCTime)
                || StringUtils.isBlank(power) || StringUtils.isBlank(partyId)
                || StringUtils.isBlank(reincarnationLevel);
        if (isEmpty) {
            Logger.warn("上传参数有空值，请检查: " + roleInfo.getAllParam());
        } else {
            channelSdk.SDKUploadInfo(type, activity, roleInfo);
        }
    }

    @Override
    public void reportAdInfo(String event, JSONObject data) {
        channelSdk.SDKReportAdInfo(event, data);
    }

    @Override
    public void exit(Activity activity) {
        // As with login, the outcome arrives through SDKEntry's shared channelCallback.
        channelSdk.SDKExit(activity, SDKEntry.getSdkInstance().channelCallback);
    }

    @Override
    public void pause(Activity activity) {
        channelSdk.onPause(activity);
    }

    @Override
    public void stop(Activity activity) {
        channelSdk.onStop(activity);
    }

    @Override
    public void login(Activity activity) {
        // The login result goes to SDKEntry's channelCallback rather than back to the caller.
        channelSdk.SDKLogin(activity, SDKEntry.getSdkInstance().channelCallback);
    }

    @Override
    public void destroy(Activity activity) {
        channelSdk.onDestroy(activity);
    }

    @Override
    public void restart(Activity activity) {
        channelSdk.onRestart(activity);
    }

    @Override
    public void start(Activity activity) {
        channelSdk.onStart(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration conf) {
        channelSdk.onConfigurationChanged(conf);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        channelSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
