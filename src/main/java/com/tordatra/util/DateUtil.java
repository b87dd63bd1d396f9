package com.tordatra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	public static String getWeek(Calendar calendar) {
		return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** A "yyyy-MM-dd HH:mm:ss" time, or null when it does not parse. */
	public static Date strToDate(String str) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
		} catch (ParseException e) {
			return null;
		}
	}
}
