/*
 * Holds one int field, z, with a getter and no setter.
 */
package com.valnonor.sdk.domain;

/**
 * checkorder's answer: z is 1 when the order is paid.
 */
public class ZbcResult {
    private int z;

    public int getZ() {
        return z;
    }
}
