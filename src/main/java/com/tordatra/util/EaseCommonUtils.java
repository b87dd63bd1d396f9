package com.tordatra.util;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Chat message digests, and the day's sign-in mark behind the home grid's reminder dot.
 */
public class EaseCommonUtils {
	private static final String SIGN_IN_DATE = "sign_in_date";
	/** The second sign-in of the day is due from noon. */
	private static final int SECOND_SIGN_IN_HOUR = 12;

	/** The text a conversation row shows for its last message. */
	public static String getMessageDigest(EMMessage message, Context context) {
		if (message.getBody() instanceof EMTextMessageBody) {
			return ((EMTextMessageBody) message.getBody()).getMessage();
		}
		return "";
	}

	public static void saveSignIn(Context context) {
		new BraceletXmlTools(context).setXml(SIGN_IN_DATE, today());
	}

	public static boolean toDayIsSignIn(Context context) {
		String date = new BraceletXmlTools(context).getXml(SIGN_IN_DATE);
		return !TextUtils.isEmpty(date) && date.equals(today());
	}

	/** Whether it is time for the afternoon sign-in. */
	public static boolean isTimeUp() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= SECOND_SIGN_IN_HOUR;
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
