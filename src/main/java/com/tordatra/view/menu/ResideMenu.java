package com.tordatra.view.menu;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 侧滑菜单容器(放 TopMenuItem、BottomMenuItem)
 */
public class ResideMenu extends FrameLayout {

	public ResideMenu(Context context) {
		super(context);
	}
}
