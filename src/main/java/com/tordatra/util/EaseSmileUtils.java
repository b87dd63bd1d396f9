package com.tordatra.util;

import android.content.Context;
import android.text.Spannable;

/**
 * Message text as a Spannable for the conversation list. The app has no emoticon images, so the
 * text is shown as it is.
 */
public class EaseSmileUtils {

	public static Spannable getSmiledText(Context context, CharSequence text) {
		return Spannable.Factory.getInstance().newSpannable(text);
	}
}
