package com.tordatra.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordatra.R;

/**
 * 审批附件图片轮播页, 每页三张图(thspImage1~3), 图片由监听器填充
 */
public class ThViewPageAdapter extends PagerAdapter {
	private Context context;
	private int count;
	private ViewPageAdapterListener listener;

	public interface ViewPageAdapterListener {
		void dispalyImage(View banner, int pos);
	}

	public ThViewPageAdapter(Context context, int count) {
		this.context = context;
		this.count = count;
	}

	public void addImagePageAdapterListener(ViewPageAdapterListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = LayoutInflater.from(context).inflate(R.layout.th_viewpage_item, container, false);
		if (listener != null) {
			listener.dispalyImage(page, position);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
