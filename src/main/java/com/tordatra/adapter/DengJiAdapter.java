/*
 * Backs a list of personnel records: each row shows the record's photo, person name, address and
 * creation time, and tapping a row opens CKXQ_RydjActivity with that record's personId in the
 * "personId" extra. The adapter keeps the list reference it was given, so count and items follow
 * later changes to that list, which must not be null because getCount calls size on it.
 */
package com.tordatra.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.activity.CKXQ_RydjActivity;
import com.tordatra.bean.PersonnelRecordModel;
import com.tordatra.util.ImgConfig;

import java.util.List;

/**
 * 登记适配器
 */
public class DengJiAdapter extends BaseAdapter {

	private List<PersonnelRecordModel> dengjis;

	private LayoutInflater layoutInflater;

	private Context context;

	public DengJiAdapter(Context context,List<PersonnelRecordModel> dengjisr){
		this.dengjis = dengjisr;
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.dengjis.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dengjis.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when records are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View conertView, ViewGroup parent) {
		// A new row is inflated on every call and the recycled view is not reused, so the holder
		// is only a local bundle of view lookups and is never stored as a tag.
		conertView=layoutInflater.inflate(R.layout.activity_renyuandengji_item, null); 
		ViewHolder holder=new ViewHolder(); 
		holder.touXiang=(ImageView) conertView.findViewById(R.id.dj_creater_image); 
		holder.name=(TextView)conertView.findViewById(R.id.dj_title); 
		holder.idcard=(TextView)conertView.findViewById(R.id.dj_type); 
		holder.time=(TextView)conertView.findViewById(R.id.dj_time); 
		
		// Declared final so the click listener below can capture this record.
		final PersonnelRecordModel dengji = dengjis.get(position);
		
		// Without file1 the image view keeps whatever the layout gives it, since the row was just
		// inflated.
		if(dengji.getFile1()!=null){
			ImgConfig.showImg(dengji.getFile1(), holder.touXiang);
		}
		holder.name.setText(dengji.getPersonName());
		holder.idcard.setText(dengji.getAddress());
		holder.time.setText(dengji.getCreatetime());
		
		conertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String personId=dengji.getPersonId();
				Intent intent=new Intent();
				intent.putExtra("personId", personId);
				intent.setClass(context, CKXQ_RydjActivity.class);
				context.startActivity(intent);
			}
		});
		
		return conertView;
	}
	
	public final class ViewHolder{ 
		public ImageView touXiang;
        public TextView name; 
        public TextView idcard; 
        public TextView time;
  
  }
	
}
