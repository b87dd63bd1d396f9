package com.tordatra.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.tordatra.QfyApplication;
import com.tordatra.util.Tool;

/**
 * Root of the app's screens. Each one is registered with QfyApplication while it lives, so that
 * clearActivitys can close them all on logout.
 */
public class SuperActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QfyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		QfyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Safe from any thread: the toast is shown on the UI thread.
	 */
	protected void showToast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Tool.initToast(SuperActivity.this, msg);
			}
		});
	}

	protected void showSoftKeyBoard() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	protected void hideSoftKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
