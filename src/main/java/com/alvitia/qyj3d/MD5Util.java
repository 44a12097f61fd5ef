/*
 * Turns the MD5 digest of a byte array into hex text, using a lookup table of nibbles.
 */
package com.alvitia.qyj3d;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util
{
	private static final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	/**
	 * The MD5 of the bytes as 32 lower-case hex characters.
	 */
	public static String getBytesMD5String(byte[] bytes)
	{
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			char[] chars = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// The shift sign-extends negative bytes, and the mask drops the extra bits. For
				// example, byte 0xA5 gives HEX[10] = 'a' and then HEX[5] = '5'.
				chars[i * 2] = HEX[(digest[i] >> 4) & 0xf];
				chars[i * 2 + 1] = HEX[digest[i] & 0xf];
			}
			return new String(chars);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// A missing algorithm is reported as an empty string instead of an exception.
			return "";
		}
	}
}
