/*
 * Reports whether the device's GPS location provider is currently enabled, using the system
 * LocationManager; it is an instance method.
 */
package com.tordatra.util;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtil {
	/**
	 * 判断GPS是否开启
	 * 
	 * @param context
	 * @return true 表示开启
	 */
	public   boolean isOpen(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		return gps;
	}

}
