/*
 * Shows the Baidu map layout and keeps a reference to its MapView, with no further setup here.
 */
package com.tordatra.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;

public class BaiDuMapZxwzdActivity extends SuperActivity{
	private MapView mapview = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidumap_zxwzd);
		mapview = (MapView) findViewById(R.id.bmapView);
		
	}
}
