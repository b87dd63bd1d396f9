package com.tordatra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人列表右侧的 A-Z 字母索引条
 */
public class SideBarView extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mChoose = -1;
	private OnTouchingLetterChangedListener mListener;

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public SideBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float singleHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.BLUE : Color.GRAY);
			canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * (i + 1) - (singleHeight - mPaint.getTextSize()) / 2,
					mPaint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			mChoose = -1;
		} else {
			setBackgroundColor(0x22000000);
			if (index != mChoose && index >= 0 && index < LETTERS.length) {
				mChoose = index;
				if (mListener != null) {
					mListener.onTouchingLetterChanged(LETTERS[index]);
				}
			}
		}
		invalidate();
		return true;
	}
}
