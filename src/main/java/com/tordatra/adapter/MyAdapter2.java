/*
 * Shows DiaoDuInfo records, each row giving the order code, title, creation time, a done or
 * not-done label and a read label with a matching background. The public data list is read on
 * every call, so changes made to it show once the adapter is notified.
 */
package com.tordatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.bean.DiaoDuInfo;

import java.util.ArrayList;

public class MyAdapter2 extends BaseAdapter {
	public ArrayList<DiaoDuInfo> data;
	Context context;

	public MyAdapter2(ArrayList<DiaoDuInfo> data, Context context) {
		super();
		this.data = data;
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.diao_du_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv = (TextView) convertView.findViewById(R.id.codeNumber);
			viewHolder.tv2 = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tv3 = (TextView) convertView.findViewById(R.id.sendTime);
			String vag = data.get(position).orderStatus;
            if("0".equals(vag)){
                vag = context.getString(R.string.noDone);
            } else {
                vag = context.getString(R.string.done);
            }
			viewHolder.tv4 = (TextView) convertView.findViewById(R.id.isFinish);
			String readStatus = data.get(position).orderReadStatus;

			viewHolder.tv5 = (TextView) convertView.findViewById(R.id.isLook);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each call, whether the row was just inflated or reused, so a
		// recycled row shows the current record's texts.
		viewHolder.tv.setText(data.get(position).orderCode);
		viewHolder.tv2.setText(data.get(position).orderTitle);
		viewHolder.tv3.setText(data.get(position).createTime);
		String vag = data.get(position).orderStatus;
		// Only the exact string 0 counts as not done; any other value, including null, shows the
		// done label.
		if ("0".equals(vag))  {
			vag = context.getString(R.string.noDone);
		} else  {
			vag = context.getString(R.string.done);
		}
		viewHolder.tv4.setText(vag);
		String readStatus = data.get(position).orderReadStatus;
		// Read status 0 maps to the unread label on a darker grey background and 1 to the read
		// label on a light one; any other value gets an empty label.
		if ("0".equals(readStatus))  {
			readStatus = context.getString(R.string.noLook);
			convertView.setBackgroundColor(0xA5A5A5A5);
		} else if ("1".equals(readStatus))  {
			readStatus = context.getString(R.string.looked);
			convertView.setBackgroundColor(0xF1F1F1F1);
		} else {
            readStatus = "";
        }
		viewHolder.tv5.setText(readStatus);
		// The row's view id is the record's id parsed as an integer, so id must hold a decimal
		// integer string; for example 42 becomes view id 42.
		convertView.setId(Integer.parseInt(data.get(position).id));
		return convertView;
	}

	private static class ViewHolder {
		public TextView tv, tv2, tv3, tv4, tv5;
		public String readStatus;

	}

}
