package com.tordatra.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * TitlePopup 菜单中的一项: 图标和文字
 */
public class ActionItem {
	public Drawable mDrawable;
	public CharSequence mTitle;

	public ActionItem(Context context, CharSequence title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}
}
