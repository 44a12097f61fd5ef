// Stand-in for Alipay's pay SDK (billing): no payment is made, every order answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /**
     * Activity ignored; Alipay's PayTask opens its pay screen from it.
     */
    public PayTask(Activity activity) {
    }

    /** Answers as Alipay does when the user leaves without paying (status 6001). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("PayTask", "unpaid: " + orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
