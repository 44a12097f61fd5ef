/*
 * Defines string keys for three role upload kinds (entering the game, level up, role creation) and
 * for login and logout, each equal to its own field name.
 */
package com.ralvalix.constant;

public class Constants {
    public static final String UPLOADTYPE_ENTERGAME = "UPLOADTYPE_ENTERGAME";
    public static final String UPLOADTYPE_LEVELUP = "UPLOADTYPE_LEVELUP";
    public static final String UPLOADTYPE_CREATEROLE = "UPLOADTYPE_CREATEROLE";

    public static final String LOGIN = "LOGIN";
    public static final String LOGOUT = "LOGOUT";
}
