package com.tordatra.util;

public class FileSecurityUtils {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** Each byte as two upper-case hex digits. */
	public static String byte2hex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[2 * i] = HEX[(bytes[i] >> 4) & 0x0f];
			out[2 * i + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(out);
	}
}
