package com.tordatra.util;

import android.content.Context;
import android.widget.Toast;

/**
 * @category 作用：Toast工具类
 */

public class ToastUtil {
	/**
	 * @category 作用:本地toast
	 * @param context
	 * @param msg
	 */
	public static void show(Context context, String msg) {
		// Context must allow a Toast to be shown, typically from a thread with a Looper.
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
