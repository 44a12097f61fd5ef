/*
 * A code and the coupon-adjusted amount pair, both amounts as strings. ChannelResult.CouponDTO has
 * setters for the same two values.
 */
package com.valnonor.sdk.domain;

/**
 * pre_pay's answer: the amount to pay with the coupon.
 */
public class PayCheckCoupon {
    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String amount;
        private String amount_str;

        public String getAmount() {
            return amount;
        }

        public String getAmount_str() {
            return amount_str;
        }
    }
}
