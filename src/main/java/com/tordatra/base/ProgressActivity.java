package com.tordatra.base;

import android.app.ProgressDialog;

/**
 * Screens that block the user behind a progress dialog during long work; getCancelable decides
 * whether the back key may close it.
 */
public class ProgressActivity extends SuperActivity {
	private ProgressDialog progressDialog;

	protected boolean getCancelable() {
		return true;
	}

	protected void showDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("请稍候...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setCancelable(getCancelable());
		progressDialog.show();
	}

	protected void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
