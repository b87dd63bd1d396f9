package com.tordatra.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags and counters kept in the "sp_utils" preferences, shared by the whole process.
 */
public class SpUtils {
	private static SpUtils instance;
	private final SharedPreferences sp;

	private SpUtils(Context context) {
		sp = context.getApplicationContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
	}

	public static synchronized SpUtils getInstance(Context context) {
		if (instance == null) {
			instance = new SpUtils(context);
		}
		return instance;
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}
}
