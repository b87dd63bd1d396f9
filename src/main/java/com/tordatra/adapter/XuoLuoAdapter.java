package com.tordatra.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.direction.GeometryDemo;
import com.tordatra.bean.LocusModel;

import java.util.List;

/**
 * 本地巡逻轨迹列表: 每项是一次巡逻的最后一个轨迹点(id 为开始时间, patrolTime 为巡逻时长, 单位毫秒)
 */
public class XuoLuoAdapter extends BaseAdapter {
	private Context context;
	private List<LocusModel> locusList;

	public XuoLuoAdapter(Context context, List<LocusModel> locusList) {
		this.context = context;
		this.locusList = locusList;
	}

	@Override
	public int getCount() {
		return locusList.size();
	}

	@Override
	public Object getItem(int position) {
		return locusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_wyxl_item, null);
		}
		final LocusModel locus = locusList.get(position);
		((TextView) convertView.findViewById(R.id.xl_item__message)).setText(locus.getTitle());
		String start = locus.getId();
		if (!TextUtils.isEmpty(start) && TextUtils.isDigitsOnly(start)) {
			start = QfyApplication.TimeStamp2Date(Long.parseLong(start), "yyyy-MM-dd HH:mm");
		}
		((TextView) convertView.findViewById(R.id.xl_item_month)).setText(start);
		long minutes = 0;
		String length = locus.getPatrolTime();
		if (!TextUtils.isEmpty(length) && TextUtils.isDigitsOnly(length)) {
			minutes = Long.parseLong(length) / 60000;
		}
		((TextView) convertView.findViewById(R.id.xl_item_hour)).setText(minutes / 60 + "小时" + minutes % 60 + "分钟");
		((TextView) convertView.findViewById(R.id.xl_item_going)).setText("0".equals(locus.getStatus()) ? "已完成" : "正在进行中");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GeometryDemo.class);
				intent.putExtra("patrolId", locus.getId());
				// 1: 从本地记录读取轨迹
				intent.putExtra("code", "1");
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
