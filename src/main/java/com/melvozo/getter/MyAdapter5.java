/*
 * Binds JixiaoInfo score records to rows of jixiao_table_item, caching four text views in a
 * ViewHolder on the row tag. Each row shows the score details and the score, each followed by a
 * string resource suffix, and the creation time. A badge shows the first character of the details
 * in the typeface passed to the constructor.
 */
package com.melvozo.getter;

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
	public Typeface face;
	Context context;
	public MyAdapter5( ArrayList<JixiaoInfo> data,Context context, Typeface face) {
		super();
		this.data = data;
		this.context=context;
		this.face=face;
		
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
		// Declared null and then filled in by exactly one branch: built fresh for a new row, or
		// read back from the tag of a recycled one.
		ViewHolder holder = null;  
        
        if (convertView == null) {  
        	convertView = LayoutInflater.from(context).inflate(  
                    R.layout.jixiao_table_item, null);  
            holder = new ViewHolder();  
            holder.tv = (TextView) convertView.findViewById(R.id.jixiaoItem);
            holder.tv2 = (TextView) convertView.findViewById(R.id.jixiaoScore);
            holder.tv3 = (TextView) convertView.findViewById(R.id.jixiaoTime);
            holder.tv4 = (TextView) convertView.findViewById(R.id.jixiaoEasyName);
            convertView.setTag(holder);  
        } else {  
            holder = (ViewHolder) convertView.getTag();  
        }  
		
        // Read once and used twice, for the detail text and for the badge character.
        String SCORE_DETAILS = data.get(position).SCORE_DETAILS;
        holder.tv.setText(SCORE_DETAILS+context.getString(R.string.defen));
        holder.tv2.setText(data.get(position).SCORE+context.getString(R.string.fen));
		
		holder.tv3.setText(data.get(position).CREATETIME);
		// substring(0, 1) keeps the first char, so "Abc" gives "A"; an empty SCORE_DETAILS throws
		// StringIndexOutOfBoundsException here.
		String itemName=SCORE_DETAILS.substring(0, 1);
		// Set on every bind, and only this badge view uses the passed typeface.
		holder.tv4.setTypeface(face);
		holder.tv4.setText(itemName);
		return convertView;
	}

	private static class ViewHolder {  
        public TextView tv;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
    }  
	
}
