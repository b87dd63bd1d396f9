package com.tordatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.bean.DiaoInfo;

import java.util.ArrayList;

/**
 * 旧调度列表(GetDiaoActivity)的适配器, 每行占屏幕高度的十分之一, 一页十条正好一屏
 */
public class MyAdapter extends BaseAdapter {
	private ArrayList<DiaoInfo> data;
	private Context context;
	private int mWidth, mHeight;

	public MyAdapter(ArrayList<DiaoInfo> data, Context context, int width, int height) {
		this.data = data;
		this.context = context;
		this.mWidth = width;
		this.mHeight = height;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.diao_du_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(mWidth, mHeight / 10));
		}
		DiaoInfo info = data.get(position);
		((TextView) convertView.findViewById(R.id.codeNumber)).setText(info.orderCode);
		((TextView) convertView.findViewById(R.id.title)).setText(info.orderTitle);
		((TextView) convertView.findViewById(R.id.sendTime)).setText(info.createTime);
		((TextView) convertView.findViewById(R.id.isFinish))
				.setText(context.getString("0".equals(info.orderStatus) ? R.string.noDone : R.string.done));
		return convertView;
	}
}
