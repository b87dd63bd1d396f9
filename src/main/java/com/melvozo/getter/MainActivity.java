/*
 * An activity that adds nothing to SuperActivity beyond passing onCreate up.
 */
package com.melvozo.getter;

import android.os.Bundle;

import com.tordatra.base.SuperActivity;

public class MainActivity extends SuperActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
}
