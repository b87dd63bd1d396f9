package com.tordatra.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 ViewPager, 每 3 秒翻到下一页, 最后一页之后回到第一页
 */
public class BannerView extends ViewPager {
	private static final long INTERVAL = 3000;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
			}
			postDelayed(this, INTERVAL);
		}
	};

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBannerAdapter(PagerAdapter adapter) {
		setAdapter(adapter);
	}

	public void startAutoScroll() {
		removeCallbacks(scrollTask);
		postDelayed(scrollTask, INTERVAL);
	}

	public void stopAutoScroll() {
		removeCallbacks(scrollTask);
	}
}
