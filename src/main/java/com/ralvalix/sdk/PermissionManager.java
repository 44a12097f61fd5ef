/*
 * Decides whether to ask for runtime permissions and reports one of four Result values through
 * PermissionCallback. requestPermissions checks, in order, a config skip flag, whether two
 * permission checks already pass, and a stored preference flag; only when none of these apply does
 * it launch the request. The outcome then depends only on the phone-state entry in the grant map.
 * When the config asks for it, the preference flag is written just before the request, so a later
 * call that still lacks the permissions returns STOP without asking again.
 */
package com.ralvalix.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import app.config.AppConfig;

import app.permission.PermissionRequest;
import app.permission.PermissionResultCallback;

import com.ralvalix.easypermission.GrantResult;

import java.util.List;
import java.util.Map;

import app.utils.Logger;
import com.ralvalix.utils.PermissionUtils;
import app.utils.StringUtils;

public class PermissionManager {

    public void requestPermissions(final Activity activity, final List<String> permissions, final PermissionCallback callback) {
        if (AppConfig.skipPermission) {
            Logger.log("跳过权限申请");
            callback.onResult(Result.SKIP);
            return;
        }
        if (PermissionUtils.check(activity, 2) == PackageManager.PERMISSION_GRANTED &&
            PermissionUtils.check(activity, 8) == PackageManager.PERMISSION_GRANTED) {
            Logger.log("");
            callback.onResult(Result.GRANT);
            return;
        }

        if (StringUtils.getPreference("", "yyrhStopRequestPermission", activity).equals("1")) {
            Logger.log("玩家首次拒绝权限，第二次不再申请");
            callback.onResult(Result.STOP);
            return;
        }

        if (AppConfig.stopRequestPermission) {
            // Written before the dialog appears, so the flag is set whatever the user chooses.
            StringUtils.putPreference("", "yyrhStopRequestPermission", "1", activity);
        }
        String[] p = permissions.toArray(new String[permissions.size()]);
        PermissionRequest.with(activity).permissions(p).request(new PermissionResultCallback() {
            @Override
            public void onPermissionsResult(Map<String, GrantResult> grantResultMap) {
                GrantResult phoneState = grantResultMap.get(Manifest.permission.READ_PHONE_STATE);
                if ((phoneState == null ? PermissionUtils.check(activity, 2) : phoneState.getCode()) == PackageManager.PERMISSION_GRANTED) {
                    Logger.log("");
                    callback.onResult(Result.GRANT);
                }
                else {
                    Logger.log("");
                    callback.onResult(Result.DENIED);
                }
            }
        });
    }

    public interface PermissionCallback {
        void onResult(Result result);
    }

    /**
     * SKIP and STOP are returned before any request is made, while GRANT can come from either the
     * pre-check or the request.
     */
    public enum Result {
        GRANT, DENIED, SKIP, STOP // stop 表示用户第一次点击拒绝，放弃等级权限
    }
}
