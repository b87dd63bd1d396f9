/*
 * Shows PerformanceItem name and value pairs in a list, reusing each row's views through a
 * ViewHolder stored as the row's tag.
 */
package com.tordatra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.bean.item.PerformanceItem;

import java.util.List;

@SuppressLint("UseSparseArrays")
public class PerformanceAdapter extends BaseAdapter {
	private List<PerformanceItem> performanceItems;
	private LayoutInflater layoutInflater;
	private Context context;

	public PerformanceAdapter(Context context, List<PerformanceItem> performanceItems) {
		this.performanceItems = performanceItems;
		// The inflater is obtained once here and reused by every getView call.
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list is held by reference and must be non-null; changes to it show after the adapter
		// is notified.
		return performanceItems.size();
	}

	@Override
	public Object getItem(int position) {
		return performanceItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.performance_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.performance_name);
			viewHolder.value = (TextView) convertView.findViewById(R.id.performance_value);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both texts are reset on every call, so reused rows show only the current item.
		viewHolder.name.setText(performanceItems.get(position).getName());
		viewHolder.value.setText(performanceItems.get(position).getValue());
		return convertView;
	}

	public final class ViewHolder {
		public TextView name;
		public TextView value;
	}

}
