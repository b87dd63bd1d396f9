/*
 * Lists sign-in records from a SignInfo list, numbering them from the list size down to 1, with
 * the time, a shortened address and an optional photo thumbnail. Tapping the photo opens it in
 * ImageShowActivity. Tapping the row opens the footprint screen for that record's date, using the
 * user id and show name read from BraceletXmlTools.
 */
package com.tordatra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.activity.ImageShowActivity;
import com.tordatra.activity.workmanagement.FootPrintActivity;
import com.tordatra.bean.SignInfo;
import com.tordatra.util.BitmapUtil;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.TimeUtils;
import com.tordatra.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyAdapter4 extends BaseAdapter {
	ArrayList<SignInfo> data;
	Context context;
	private BraceletXmlTools user;

	public MyAdapter4(ArrayList<SignInfo> data, Context context) {
		super();
		this.data = data;
		this.context = context;
		user = new BraceletXmlTools(context);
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
		// A fresh row is inflated on every call and convertView is not reused, so the listeners
		// below are bound to this call's position.
		View sign = LayoutInflater.from(context).inflate(R.layout.sign_item, null);
		TextView itemNumber = (TextView) sign.findViewById(R.id.signListIndex);
		TextView signTime = (TextView) sign.findViewById(R.id.signTime);
		TextView signLoc = (TextView) sign.findViewById(R.id.signLoc);
		if (data == null || data.size() < position) {
			return sign;
		}
		// Numbering counts down: with 5 records, position 0 shows 5 and position 4 shows 1.
		int id = data.size() - position;
		String address = data.get(position).address;
		// Addresses longer than six characters lose their first six characters; shorter ones are
		// shown whole.
		if (address.length() > 6) {
			address = address.substring(6);
		}

		itemNumber.setText("" + id);
		signTime.setText(data.get(position).time);

		signLoc.setText(address);
		final String imag = data.get(position).imageview;
		ImageView Picture = (ImageView) sign.findViewById(R.id.uploadListHead);

		if (imag != null) {
			Picture.setVisibility(View.VISIBLE);
			Picture.setImageBitmap(BitmapUtil.getSmallBitmap(imag));
			Picture.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A non-null but empty path still makes the view visible, so the click checks
					// again and shows a toast instead of opening the viewer.
					if (!TextUtils.isEmpty(imag)) {
						Intent intent = new Intent(context, ImageShowActivity.class);
						intent.putExtra("img", imag);
						intent.putExtra("bdimg", "1");
						context.startActivity(intent);
					} else {
						ToastUtil.show(context, "没有照片");
					}

				}
			});

		} else {
			Picture.setVisibility(View.GONE);
		}

		sign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Date date = TimeUtils.string2Date(data.get(position).time);
				Calendar mycalendar = Calendar.getInstance();
				mycalendar.setTime(date);
				int year = mycalendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so a record from the first month reaches
				// FootPrintActivity as 0.
				int month = mycalendar.get(Calendar.MONTH);
				int day = mycalendar.get(Calendar.DAY_OF_MONTH);
				// The cast requires the adapter to have been built with an Activity as its
				// context.
				FootPrintActivity.start((Activity) context, year, month, day, user.getUser_id(), user.getShow_name());
			}
		});
		return sign;
	}
}
