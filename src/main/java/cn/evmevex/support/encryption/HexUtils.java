/*
 * Parses hexadecimal text into bytes.
 */
package cn.evmevex.support.encryption;

public class HexUtils {

    /** 十六进制串转字节数组，每两位一个字节 */
    public static byte[] hexString2Bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // For example, "0aff" gives {0x0a, (byte) 0xff}. An odd trailing character is dropped
            // by the length / 2 sizing.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
