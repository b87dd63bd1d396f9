package com.tordatra.util;

import android.content.Context;

public class Tool {
	public static void initToast(Context context, String msg) {
		ToastUtil.show(context, msg);
	}
}
