package com.tordatra.util;

import com.tordatra.QfyApplication;

/**
 * Writes to the application's shared preferences (QfyApplication.sharedPreferences), where the
 * login account, password and cached user reply are read back.
 */
public class MyAndroidUtil {

	public static void editXml(String key, boolean value) {
		QfyApplication.sharedPreferences.edit().putBoolean(key, value).commit();
	}

	public static void editXmlByString(String key, String value) {
		QfyApplication.sharedPreferences.edit().putString(key, value).commit();
	}

	public static void removeXml(String key) {
		QfyApplication.sharedPreferences.edit().remove(key).commit();
	}
}
