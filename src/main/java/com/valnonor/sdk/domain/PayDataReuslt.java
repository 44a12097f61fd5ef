/*
 * A reply with an int code, a msg and one data object holding three strings: app, h5 and refer.
 */
package com.valnonor.sdk.domain;

/**
 * pay's answer: app is an Alipay order string, h5 a pay page's URL.
 */
public class PayDataReuslt {
    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String app;
        private String h5;
        private String refer;

        public String getApp() {
            return app;
        }

        public String getH5() {
            return h5;
        }

        public String getRefer() {
            return refer;
        }
    }
}
