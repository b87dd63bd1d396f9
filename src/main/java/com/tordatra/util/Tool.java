package com.tordatra.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Tool {
	public static void initToast(Context context, String msg) {
		ToastUtil.show(context, msg);
	}

	/**
	 * ACTION_CALL dials at once and needs the call-phone permission: without it the permission is
	 * asked for, and the next call goes through.
	 */
	public static void call(Activity activity, String tel) {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 0);
			return;
		}
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
	}
}
