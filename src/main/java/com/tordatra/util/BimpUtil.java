/*
 * Process-wide static state: a shared list of image paths and an int counter.
 */
package com.tordatra.util;

import java.util.ArrayList;
import java.util.List;

public class BimpUtil {
	public static int max = 0;
	//图片存储路径
	public static List<String> drr=new ArrayList<>();
}
