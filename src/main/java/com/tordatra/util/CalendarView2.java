package com.tordatra.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The month page of CalendarView for screens that only pick a day.
 */
public class CalendarView2 extends CalendarView {

	public interface OnItemClickListener extends CalendarView.OnItemClickListener {
	}

	public CalendarView2(Context context) {
		super(context);
	}

	public CalendarView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
