/*
 * Pairs each outcome with PackageManager's code, so GRANT.getCode() equals the granted result of a
 * permission check.
 */
package com.ralvalix.easypermission;

import android.content.pm.PackageManager;

/**
 * The outcome of one permission request.
 */
public enum GrantResult {
    GRANT(PackageManager.PERMISSION_GRANTED), DENIED(PackageManager.PERMISSION_DENIED);

    private final int code;

    GrantResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
