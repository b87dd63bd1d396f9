package com.tordatra.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tordatra.R;

/**
 * Dialog in the app's dialog style; its Builder wraps a caller-made content view.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private final Context context;
		private View contentView;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context, R.style.myDialog3);
			dialog.setContentView(contentView);
			return dialog;
		}
	}
}
