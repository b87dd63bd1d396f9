/*
 * An activity subclass that adds nothing beyond an empty click handler.
 */
package com.tordatra.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.tordatra.base.SuperActivity;

public class Feedback_ListActivity extends SuperActivity implements  OnClickListener{
	@Override
	public void onClick(View v) {
	}

}
