package com.tordatra.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screens built in three steps, run by onCreate in this order: read the intent and fields, build
 * the views, load the data. {@link #activity} holds the screen most recently created or resumed.
 */
public abstract class BaseActivity extends SuperActivity {

	public static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		initVariavles();
		initViews(savedInstanceState);
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		activity = this;
	}

	protected abstract void initVariavles();

	protected abstract void initViews(Bundle savedInstanceState);

	protected abstract void loadData();
}
