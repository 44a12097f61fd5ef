/*
 * A pay-way reply: code, msg, a list of pay ways and a pair of coupon amounts. Only coupondata has
 * a setter, so callers can swap in new amounts once a coupon is chosen; the other fields have
 * getters only.
 */
package com.valnonor.sdk.domain;

import java.util.List;

/**
 * getPayWay's answer: the pay ways for the amount, and the amounts once a coupon is chosen.
 */
public class ChannelResult {
    private String code;
    private String msg;
    private List<DataDTO> data;
    private CouponDTO coupondata;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public CouponDTO getCoupondata() {
        return coupondata;
    }

    public void setCoupondata(CouponDTO coupondata) {
        this.coupondata = coupondata;
    }

    /**
     * One pay way. Every value, amounts included, is kept as a String, so no number parsing
     * happens here.
     */
    public static class DataDTO {
        private String paytype;
        private String name;
        private String icon;
        private String yue;
        private String amount;
        private String amount_str;
        private String money_str;
        private String discount;

        public String getPaytype() {
            return paytype;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getYue() {
            return yue;
        }

        public String getAmount() {
            return amount;
        }

        public String getAmount_str() {
            return amount_str;
        }

        public String getMoney_str() {
            return money_str;
        }

        public String getDiscount() {
            return discount;
        }
    }

    /**
     * Holds the same amount pair as PayCheckCoupon.DataDTO, and its setters let those values be
     * copied in.
     */
    public static class CouponDTO {
        private String amount;
        private String amount_str;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAmount_str() {
            return amount_str;
        }

        public void setAmount_str(String amount_str) {
            this.amount_str = amount_str;
        }
    }
}
