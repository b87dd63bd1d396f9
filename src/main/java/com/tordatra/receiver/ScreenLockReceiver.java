/*
 * Starts KeepLiveActivity when the screen turns off, and when the screen turns on it finishes the
 * instance held in keepLiveActivity and clears that field.
 */
package com.tordatra.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tordatra.activity.KeepLiveActivity;

public class ScreenLockReceiver extends BootBroadcastReceiver {
	private static final String TAG = "ScreenLockReceiver";
	/**
	 * Null means there is nothing to finish; the field is cleared after finishing so a second
	 * screen-on does nothing.
	 */
	public static KeepLiveActivity keepLiveActivity;

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		Log.i(TAG, String.format("onReceive  action : %s", action));

		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			KeepLiveActivity.start(context);
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			if (keepLiveActivity != null) {
				keepLiveActivity.finish();
				keepLiveActivity = null;
			}
		}
	}
}
