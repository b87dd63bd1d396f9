package com.tordatra.util;

import android.content.Context;

/**
 * The network and device checks the intercom and chat code use; the work is NetworkUtil's and
 * PackageUtil's.
 */
public class NetworkUtil3 {

	public static boolean isNetworkConnected(Context context) {
		return NetworkUtil.isNetworkConnected(context);
	}

	public static boolean isWifi(Context context) {
		return NetworkUtil.isWifiNetwork(context);
	}

	public static String getImei(Context context) {
		return PackageUtil.getImei(context);
	}
}
