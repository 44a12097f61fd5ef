/*
 * Keeps only resultStatus from the raw map; it is null when the key is missing.
 */
package com.valnonor.sdk.domain;

import java.util.Map;

/**
 * Alipay's payV2 answer.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
