/*
 * Shows the main layout in a window without a title bar; the no-title request comes before
 * setContentView, as Android requires.
 */
package com.tordatra.activity;

import android.os.Bundle;
import android.view.Window;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;

public class ZhiHuiDiaoDuFenZuActivity extends SuperActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

	}
}
