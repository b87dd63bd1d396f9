/*
 * Returns the k-th "/"-separated segment of ru, or "" past the end.
 */
package com.tordatra.util;

/**
 * @category 作用 按"/"分隔字符串，取第k段
 */
public class StringUtils {
	public static String jiqu(String ru, int k) {
		String[] strs = ru.split("/");
		String str = "";
		if (!(strs.length == 0) && !(strs.length - 1 < k)) {
			str = strs[k];
		}
		return str;
	}
}
