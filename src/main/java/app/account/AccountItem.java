/*
 * One remembered login: the name shown in the account list and its stored password.
 */
package app.account;

public class AccountItem {
    public String account;
    public String password;
}
