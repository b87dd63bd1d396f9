/*
 * Receiver whose onReceive does nothing; ScreenLockReceiver extends it and supplies the behaviour.
 */
package com.tordatra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver {
	private final static String TAG = "BootBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
