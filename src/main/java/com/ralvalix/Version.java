/*
 * Declares one public compile-time constant string, VERSION_NAME, that any caller can read.
 */
package com.ralvalix;

public class Version {
	public static final String VERSION_NAME = "2.3.7";
}
