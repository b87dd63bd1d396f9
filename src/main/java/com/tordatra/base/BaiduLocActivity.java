package com.tordatra.base;

import com.tordatra.helper.BaiduLocHelper;

/**
 * Server screens that also need the current position: locate() asks BaiduLocHelper for one fix,
 * which comes back through onLocation(latitude, longitude, address, city).
 */
public abstract class BaiduLocActivity extends QueryFrameActivity implements BaiduLocHelper.OnLocationListener {

	protected void locate() {
		BaiduLocHelper helper = BaiduLocHelper.getInstance();
		helper.setLocationListener(this);
		helper.locate();
	}
}
