package com.tordatra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tordatra.receiver.ScreenLockReceiver;

/**
 * One-pixel screen shown while the screen is off so the process keeps foreground priority;
 * ScreenLockReceiver finishes it when the screen comes back on.
 */
public class KeepLiveActivity extends Activity {

	public static void start(Context context) {
		context.startActivity(new Intent(context, KeepLiveActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setGravity(Gravity.START | Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		params.y = 0;
		params.width = 1;
		params.height = 1;
		window.setAttributes(params);
		ScreenLockReceiver.keepLiveActivity = this;
	}

	@Override
	protected void onDestroy() {
		if (ScreenLockReceiver.keepLiveActivity == this) {
			ScreenLockReceiver.keepLiveActivity = null;
		}
		super.onDestroy();
	}
}
