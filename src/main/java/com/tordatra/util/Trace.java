package com.tordatra.util;

/**
 * Debug trace lines, printed under the tag "Trace" while MyLog's switch is on.
 */
public class Trace {
	private static final String TAG = "Trace";

	public static void i(String msg) {
		MyLog.i(TAG, msg);
	}
}
