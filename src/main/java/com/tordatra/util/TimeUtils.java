package com.tordatra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

	/** A "yyyy-MM-dd HH:mm:ss" time, or null when it does not parse. */
	public static Date string2Date(String time) {
		return DateUtil.strToDate(time);
	}

	/**
	 * How long ago a "yyyy-MM-dd HH:mm:ss" time was, as a person would say it: 刚刚, n秒前, n分钟前,
	 * 今天 HH:mm, 昨天 HH:mm, else the date.
	 */
	public static String getFriendlyTimeSpanByNow(String time) throws ParseException {
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		long span = System.currentTimeMillis() - date.getTime();
		if (span >= 0 && span < 1000) {
			return "刚刚";
		} else if (span >= 0 && span < 60 * 1000) {
			return span / 1000 + "秒前";
		} else if (span >= 0 && span < 60 * 60 * 1000) {
			return span / 60 / 1000 + "分钟前";
		}
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long start = today.getTimeInMillis();
		String hm = new SimpleDateFormat("HH:mm").format(date);
		if (date.getTime() >= start && date.getTime() < start + 24 * 60 * 60 * 1000L) {
			return "今天 " + hm;
		} else if (date.getTime() >= start - 24 * 60 * 60 * 1000L && date.getTime() < start) {
			return "昨天 " + hm;
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
