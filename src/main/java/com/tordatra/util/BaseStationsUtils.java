package com.tordatra.util;

import android.content.Context;

/**
 * JiZhanUtils for the pseudo-base-station check, which reads the registered cell's id.
 */
public class BaseStationsUtils extends JiZhanUtils {

	public BaseStationsUtils(Context context) {
		super(context);
	}

	@Override
	public BaseStationsUtils getJiZhanXinXi() {
		return (BaseStationsUtils) super.getJiZhanXinXi();
	}
}
