/*
 * Payment error details: a message, the amount as a double, and a code.
 */
package com.valnonor.sdk.domain;

public class PaymentErrorMsg {
    public String msg;
    public double money;
    public int code;
}
