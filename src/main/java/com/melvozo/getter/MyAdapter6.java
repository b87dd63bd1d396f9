/*
 * Lists SignInfo records as rows of sign_history_item, inflating a new view on each call. Rows are
 * numbered from one and show the time and address, and each row's view id comes from the record
 * id.
 */
package com.melvozo.getter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.activity.SignHistoryActivity;
import com.tordatra.bean.SignInfo;

import java.util.ArrayList;

public class MyAdapter6 extends BaseAdapter {
	ArrayList<SignInfo> data;
	Context context;
	SignHistoryActivity signHistoryActivity;
	public MyAdapter6(ArrayList<SignInfo> data, Context context, SignHistoryActivity signHistoryActivity) {
		super();
		this.data = data;
		this.context=context;
		this.signHistoryActivity=signHistoryActivity;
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
		    
		    View view = LayoutInflater.from(context).inflate(
					R.layout.sign_history_item, null);
			TextView count = (TextView) view.findViewById(R.id.signListIndex);
			// Numbers run upward: position 0 shows 1 and position 4 shows 5.
			count.setText(""+(position+1));
			TextView time=(TextView) view.findViewById(R.id.signTime);
			time.setText(data.get(position).time);
			TextView loc=(TextView) view.findViewById(R.id.signLoc);
			loc.setText(data.get(position).address);
				String signId = data.get(position).id;
				// The id string must parse as a decimal int, or parseInt throws
				// NumberFormatException.
				view.setId(Integer.parseInt(signId));
		return view;
	}
	private static class ViewHolder {  
        
    }  
	
	
}
