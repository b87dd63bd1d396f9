/*
 * Binds DiaoDuInfo records from a public list to rows built from diao_du_item, caching five text
 * views in a ViewHolder on the row tag so recycled rows skip the lookups. Each bind writes the
 * order code, title and creation time, a done or not-done string resource, and a looked or
 * not-looked string resource. The read status also sets the row background, and the record's id
 * becomes the row view's id.
 */
package com.melvozo.getter;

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
	public MyAdapter2(ArrayList<DiaoDuInfo> data,Context context) {
		super();
		this.data = data;
		this.context=context;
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
		ViewHolder holder = null;  
        
        if (convertView == null) {  
        	convertView = LayoutInflater.from(context).inflate(  
                    R.layout.diao_du_item, null);  
            holder = new ViewHolder();  
            holder.tv = (TextView) convertView.findViewById(R.id.codeNumber);
            holder.tv2 = (TextView) convertView.findViewById(R.id.title);
            holder.tv3 = (TextView) convertView.findViewById(R.id.sendTime);
            String IsFinish =data.get(position).orderStatus;
            String setText="";
            if("0".equals(IsFinish)){
            	setText=context.getString(R.string.noDone);
            }else{
            	setText=context.getString(R.string.done);
            }
            holder.tv4 = (TextView) convertView.findViewById(R.id.isFinish);
            String readStatus = data.get(position).orderReadStatus;
            holder.tv5 = (TextView) convertView.findViewById(R.id.isLook);
            convertView.setTag(holder);  
        } else {  
            holder = (ViewHolder) convertView.getTag();  
        }  
		
        // All text is written outside the creation branch, so a recycled row is rewritten for the
        // current position.
        holder.tv.setText(data.get(position).orderCode);
        holder.tv2.setText(data.get(position).orderTitle);
		
		holder.tv3.setText(data.get(position).createTime);
		String IsFinish =data.get(position).orderStatus;
        String setText="";
        // orderStatus "0" maps to noDone; any other value, null included, maps to done.
        if("0".equals(IsFinish)){
        	setText=context.getString(R.string.noDone);
        }else{
        	setText=context.getString(R.string.done);
        }
		holder.tv4.setText(setText);
		
		String readStatus = data.get(position).orderReadStatus;
		
		String read="";
		
        // Only "0" and "1" are handled; any other status leaves read empty and does not touch the
        // background.
        if ("0".equals(readStatus)) {
            read=context.getString(R.string.noLook);
            // setBackgroundColor takes packed ARGB ints, so both shades are greys with partial
            // alpha, the unread one darker.
            convertView.setBackgroundColor(0xA5A5A5A5);
        }else if("1".equals(readStatus)){
        	read=context.getString(R.string.looked);
        	convertView.setBackgroundColor(0xF1F1F1F1);
        }
        
        holder.tv5.setText(read);
        
        // The id must parse as a decimal int; a non-numeric or null id makes parseInt throw
        // NumberFormatException.
        convertView.setId(Integer.parseInt(data.get(position).id));  
		return convertView;
	}
	private static class ViewHolder {  
        public TextView tv;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
        public String readStatus;
    }  
	
}
