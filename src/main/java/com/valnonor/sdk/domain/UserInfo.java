/*
 * A mutable holder with two public string fields and no checks.
 */
package com.valnonor.sdk.domain;

/**
 * The signed-in user: username is the account, trumpetusername its sub-account.
 */
public class UserInfo {
    public String username;
    public String trumpetusername;
}
