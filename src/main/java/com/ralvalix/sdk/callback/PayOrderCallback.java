/*
 * Payment outcome: a parameter map on success, a message on failure.
 */
package com.ralvalix.sdk.callback;

import java.util.HashMap;

public interface PayOrderCallback {
    void onPaySuccess(HashMap<String, Object> parameters);
    void onPayFailed(String msg);
}
