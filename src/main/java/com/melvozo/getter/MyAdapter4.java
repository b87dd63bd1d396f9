/*
 * Shows SignInfo records as rows of sign_item, inflating a new row on every call with no reuse of
 * convertView. Rows are numbered in descending order and show the time, a trimmed address and a
 * picture decoded from a local file path. Tapping the picture opens ImageShowActivity with that
 * path. Tapping elsewhere on the row opens SignMapActivity with the record id.
 */
package com.melvozo.getter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.activity.ImageShowActivity;
import com.tordatra.activity.home.SignMapActivity;
import com.tordatra.bean.SignInfo;

import java.util.ArrayList;

public class MyAdapter4 extends BaseAdapter {
	ArrayList<SignInfo> data;
	Context context;


	public MyAdapter4(ArrayList<SignInfo> data,Context context) {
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
       
        	convertView = LayoutInflater.from(context).inflate(  
                    R.layout.sign_item, null);  
            TextView count = (TextView) convertView.findViewById(R.id.signListIndex);
		    TextView time = (TextView) convertView.findViewById(R.id.signTime);
		    TextView loc = (TextView) convertView.findViewById(R.id.signLoc);
		    
            // Counts down from the list size: with 5 items, position 0 shows 5 and position 4
            // shows 1.
            int signIndex = data.size()-position;
            
            String address = data.get(position).address;
            
            // Addresses longer than six characters lose their first six, so "ABCDEFGH" becomes
            // "GH"; six characters or fewer are shown whole.
            if(address.length()>6){
            	address = address.substring(6);
            }
            
            count.setText(""+signIndex);
            time.setText(data.get(position).time);
		    loc.setText(address);
		    // Final so the anonymous click listener can still read the path after getView returns.
		    final String imag = data.get(position).imageview;
		    ImageView Picture=(ImageView)convertView.findViewById(R.id.uploadListHead);
		    Picture.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,ImageShowActivity.class);
					intent.putExtra("img", imag);
					intent.putExtra("bdimg", "1");
					context.startActivity(intent);
				}
		    	
		    });
		    // decodeFile returns null when the file cannot be decoded, and setImageBitmap with
		    // null clears the image.
		    if(imag!=null){
		    	Picture.setImageBitmap(BitmapFactory.decodeFile(imag));
		    }
		    // Captured per row so each row's listener carries its own record id.
		    final String di = data.get(position).id;
		    convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,SignMapActivity.class);
					intent.putExtra("type", "db");//代办类型
					intent.putExtra("id", di);//当前ID
					context.startActivity(intent);
				}
		    }
		    );
		return convertView;
	}
	  
	
}
