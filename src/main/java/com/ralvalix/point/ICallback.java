/*
 * Receives an outcome as an integer code together with a message string.
 */
package com.ralvalix.point;

public interface ICallback {
	public void onResult(int ret, String msg);
}
