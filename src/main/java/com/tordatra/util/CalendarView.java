package com.tordatra.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tordatra.bean.SignInfo2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month page: a row of weekday names over six weeks of days, Sunday first. Days that have
 * records (refreshData) are ringed with their count; tapping a day reports its date.
 */
public class CalendarView extends View {
	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

	public interface OnItemClickListener {
		void OnItemClick(Date date);
	}

	private final Calendar month = Calendar.getInstance();
	private final Map<String, String> counts = new HashMap<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
	private OnItemClickListener onItemClickListener;

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		month.set(Calendar.DAY_OF_MONTH, 1);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	/** Marks the days named in SIGN ("yyyy-MM-dd") with their COUNT. */
	public void refreshData(List<SignInfo2> list) {
		counts.clear();
		for (SignInfo2 info : list) {
			if (info.SIGN != null) {
				counts.put(info.SIGN.length() > 10 ? info.SIGN.substring(0, 10) : info.SIGN, info.COUNT);
			}
		}
		invalidate();
	}

	/** The month shown, as "yyyy-M". */
	public String getYearAndmonth() {
		return month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1);
	}

	/** Shows the month before; returns it as getYearAndmonth does. */
	public String clickLeftMonth() {
		month.add(Calendar.MONTH, -1);
		invalidate();
		return getYearAndmonth();
	}

	public String clickRightMonth() {
		month.add(Calendar.MONTH, 1);
		invalidate();
		return getYearAndmonth();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		setMeasuredDimension(width, width);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellW = getWidth() / 7f;
		float cellH = getHeight() / 7f;
		paint.setTextSize(cellH / 3);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.GRAY);
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH * 0.6f, paint);
		}
		Calendar day = (Calendar) month.clone();
		int offset = day.get(Calendar.DAY_OF_WEEK) - 1;
		int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= days; d++) {
			day.set(Calendar.DAY_OF_MONTH, d);
			float x = cellW * ((offset + d - 1) % 7 + 0.5f);
			float y = cellH * ((offset + d - 1) / 7 + 1.5f);
			String count = counts.get(dayFormat.format(day.getTime()));
			if (count != null) {
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawCircle(x, y, Math.min(cellW, cellH) * 0.45f, paint);
				paint.setStyle(Paint.Style.FILL);
				paint.setTextSize(cellH / 5);
				canvas.drawText(count, x, y + cellH * 0.35f, paint);
				paint.setTextSize(cellH / 3);
			}
			paint.setColor(Color.BLACK);
			canvas.drawText(String.valueOf(d), x, y + cellH / 9, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int col = (int) (event.getX() / (getWidth() / 7f));
			int row = (int) (event.getY() / (getHeight() / 7f));
			int d = (row - 1) * 7 + col - (month.get(Calendar.DAY_OF_WEEK) - 1) + 1;
			if (row >= 1 && col < 7 && d >= 1 && d <= month.getActualMaximum(Calendar.DAY_OF_MONTH)
					&& onItemClickListener != null) {
				Calendar day = (Calendar) month.clone();
				day.set(Calendar.DAY_OF_MONTH, d);
				onItemClickListener.OnItemClick(day.getTime());
			}
		}
		return true;
	}
}
