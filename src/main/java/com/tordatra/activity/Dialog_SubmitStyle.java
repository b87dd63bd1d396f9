package com.tordatra.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordatra.R;

/**
 * Submit-confirmation dialog: a title, a message and a confirm and a cancel button.
 */
public class Dialog_SubmitStyle extends Dialog {

	public Dialog_SubmitStyle(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private final Context context;
		private String title, message, positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public Dialog_SubmitStyle create() {
			final Dialog_SubmitStyle dialog = new Dialog_SubmitStyle(context, R.style.myDialog3);
			dialog.setContentView(R.layout.dialog_submit_style);
			((TextView) dialog.findViewById(R.id.submit_tv_title)).setText(title);
			((TextView) dialog.findViewById(R.id.submit_tv_message)).setText(message);
			bind(dialog, (Button) dialog.findViewById(R.id.submit_btn_ok), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			bind(dialog, (Button) dialog.findViewById(R.id.submit_btn_cancel), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void bind(final Dialog dialog, Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			});
		}
	}
}
