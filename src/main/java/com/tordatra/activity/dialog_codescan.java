package com.tordatra.activity;

import android.content.Context;

/**
 * 扫码报案提示框：与 dialog_explain 同样由 Builder 生成。
 */
public class dialog_codescan extends dialog_explain {

	public dialog_codescan(Context context) {
		super(context);
	}

	public static class Builder extends dialog_explain.Builder {

		public Builder(Context context) {
			super(context);
		}
	}
}
