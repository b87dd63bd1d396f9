package com.tordatra.util;

import android.content.Context;

public class AppUtil {
	private final Context context;

	public AppUtil(Context context) {
		this.context = context;
	}

	public String getVersionName() {
		return PackageUtil.getVersionName(context);
	}
}
