/*
 * The single callback for the coupon choice made in DeductionDialog.
 */
package com.valnonor.sdk.domain;

/**
 * Hears the chosen coupon; null when no coupon is used.
 */
public interface SetOnSelectDeduction {
    void getDeduction(DeductionInfoResult.DataBean result);
}
