/*
 * Maps an SDK code to one permission, then checks or requests it. Any code other than 2 means
 * WRITE_EXTERNAL_STORAGE.
 */
package com.ralvalix.utils;

import android.Manifest;
import android.app.Activity;

/**
 * The SDK's permissions by code: 2 = READ_PHONE_STATE, 8 = WRITE_EXTERNAL_STORAGE.
 */
public class PermissionUtils {

    private static String permission(int code) {
        return code == 2 ? Manifest.permission.READ_PHONE_STATE : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    /**
     * @return PackageManager's result: 0 when granted
     */
    public static int check(Activity activity, int code) {
        return activity.checkSelfPermission(permission(code));
    }

    public static void requestPermission(Activity activity, int code) {
        // The code doubles as the request code, so the result callback sees the same 2 or 8.
        activity.requestPermissions(new String[]{permission(code)}, code);
    }
}
