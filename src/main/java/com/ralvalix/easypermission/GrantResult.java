package com.ralvalix.easypermission;

/**
 * The outcome of one permission request.
 */
public enum GrantResult {
    GRANT(0), DENIED(-1);

    private final int code;

    GrantResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
