/*
 * Makes random alphanumeric strings and reverses strings.
 */
package cn.evmevex.support;

import java.security.SecureRandom;

public class StrUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** 生成 length 位随机字母数字串 */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 characters in CHARS by SecureRandom. A
            // length of 0 gives an empty string.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String reverseString(String str) {
        // StringBuilder.reverse keeps surrogate pairs together, and a null str throws.
        return new StringBuilder(str).reverse().toString();
    }
}
