/*
 * A code and a list of coupons. DeductionDialog uses the list only when code is 1, and it matches
 * each cid, as text, against the current couponId.
 */
package com.valnonor.sdk.domain;

import java.util.List;

/**
 * The coupon list's answer.
 */
public class DeductionInfoResult {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int cid;
        private String pay_money;
        private String coupon_money;

        public int getCid() {
            return cid;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getCoupon_money() {
            return coupon_money;
        }
    }
}
