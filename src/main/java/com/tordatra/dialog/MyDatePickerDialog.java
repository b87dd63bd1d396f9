/*
 * A date picker dialog with two modes: month only, or a full date when a day is given. The flag
 * set by the constructor decides how the title is written on every date change. After show, the
 * same flag decides whether the third spinner in the picker's layout is visible.
 */
package com.tordatra.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

public class MyDatePickerDialog extends DatePickerDialog {

	boolean day = false;
	
	public MyDatePickerDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear) {
		// The day passed here stays hidden, since show removes the day spinner in this mode.
		super(context, callBack, year, monthOfYear, 3);
		day = false;
		// The month is zero-based, so monthOfYear 0 gives the title "1月".
		this.setTitle(year+"年"+(monthOfYear+1)+"月");
	}
	public MyDatePickerDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int bay) {
		super(context, callBack, year, monthOfYear, bay);
		day = true;
		this.setTitle(year+"年"+(monthOfYear+1)+"月"+bay+"日");
	}
	 

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		// The day parameter shadows the field, so this.day is needed to read the mode.
		if (this.day) {
			this.setTitle(year+"年"+(month+1)+"月"+day+"日");
		} else {
			this.setTitle(year+"年"+(month+1)+"月");
		}
	}

	@Override
	public void show() {
		super.show();
		ViewGroup mSpinners;
		// The picker is found by searching the dialog's window view tree, since this class has no
		// direct reference to it.
		DatePicker dp = findDatePicker((ViewGroup)this.getWindow().getDecorView());

		if (dp != null) {
			// 第三个选择器为“日”，按模式显示或隐藏
			if (day) {
				mSpinners = (ViewGroup) dp.getChildAt(0);
				// Relies on the picker's first child holding the spinner row, whose third child is
				// the day spinner; a different layout can make these calls throw.
				View np = ((ViewGroup)mSpinners.getChildAt(0)).getChildAt(2);
				np.setVisibility(View.VISIBLE);
			} else {
				mSpinners = (ViewGroup) dp.getChildAt(0);
				View np = ((ViewGroup)mSpinners.getChildAt(0)).getChildAt(2);
				np.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Searches depth-first and returns the first DatePicker found, or null when there is none or
	 * the group is null.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

}
