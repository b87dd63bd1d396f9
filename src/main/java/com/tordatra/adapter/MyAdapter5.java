/*
 * Shows JixiaoInfo score records, one row each with the score detail, the score, the time and a
 * one-character badge drawn in the typeface given to the constructor.
 */
package com.tordatra.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.bean.JixiaoInfo;

import java.util.ArrayList;

public class MyAdapter5 extends BaseAdapter {
	public ArrayList<JixiaoInfo> data;
	Context context;
	public Typeface face;

	public MyAdapter5(ArrayList<JixiaoInfo> data, Context context, Typeface face) {
		super();
		this.data = data;
		this.context = context;
		this.face = face;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.jixiao_table_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv = (TextView) convertView.findViewById(R.id.jixiaoItem);
			viewHolder.tv2 = (TextView) convertView.findViewById(R.id.jixiaoScore);
			viewHolder.tv3 = (TextView) convertView.findViewById(R.id.jixiaoTime);
			viewHolder.tv4 = (TextView) convertView.findViewById(R.id.jixiaoEasyName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String item = data.get(position).SCORE_DETAILS;
		// Labels are built by appending string resources to the raw values: the detail text
		// followed by the defen string, and the score followed by the fen string.
		viewHolder.tv.setText(item + context.getString(R.string.defen));
		viewHolder.tv2.setText(data.get(position).SCORE + context.getString(R.string.fen));
		viewHolder.tv3.setText(data.get(position).CREATETIME);

		// The badge is the first character of the detail text, so SCORE_DETAILS must be non-null
		// and non-empty for every record.
		String easyName = item.substring(0, 1);
		viewHolder.tv4.setTypeface(face);
		viewHolder.tv4.setText(easyName);
		return convertView;
	}

	private static class ViewHolder {
		public TextView tv, tv2, tv3, tv4;

	}

}
