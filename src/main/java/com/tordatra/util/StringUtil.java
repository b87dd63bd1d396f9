package com.tordatra.util;

import java.util.regex.Pattern;

public class StringUtil {
	private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

	/** Whether the text holds at least one Chinese character. */
	public static boolean isChineseChar(String str) {
		return str != null && CHINESE.matcher(str).find();
	}
}
