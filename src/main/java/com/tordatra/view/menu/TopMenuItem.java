/*
 * Inflates a layout holding a circular picture and two text lines: a name view and the view found
 * as tv_department, held in tv_danwei. It exposes setters and getters over those three views. The
 * int setters take resource ids rather than raw text. The setCiv_pic, setTv_name and setTv_danwei
 * setters only swap this object's references, so later calls act on the new views while the
 * inflated layout keeps showing the old ones.
 */
package com.tordatra.view.menu;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.view.CircularImage;

/**
 * 用来显示用户头像 昵称
 */
public class TopMenuItem extends LinearLayout {
	private CircularImage civ_pic;
	private TextView tv_name, tv_danwei;

	public TopMenuItem(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * The int is a drawable resource id applied right after inflation.
	 */
	public TopMenuItem(Context context, int bitmap_resid) {
		super(context);
		initView(context);
		setBitmapResource(bitmap_resid);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.topitem, this);

		civ_pic = (CircularImage) findViewById(R.id.civ_pic);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_danwei = (TextView) findViewById(R.id.tv_department);

	}

	public void setBitmapResource(int bitmap_resid) {
		civ_pic.setImageResource(bitmap_resid);
	}

	public void setBitmapUri(Uri bitmap) {
		civ_pic.setImageURI(bitmap);
	}

	public String getUserNick() {
		return tv_name.getText().toString();
	}

	public String getUserDepartment() {
		return tv_danwei.getText().toString();
	}

	public void setUserDepartment(String danwei) {
		tv_danwei.setText(danwei);
	}

	public void setUserNick(String name) {
		tv_name.setText(name);
	}

	/**
	 * An int here goes to TextView.setText(int), so it is read as a string resource id, not shown
	 * as a number.
	 */
	public void setUserDepartment(int danwei) {
		tv_danwei.setText(danwei);
	}

	public void setUserNick(int name) {
		tv_name.setText(name);
	}

	public CircularImage getCiv_pic() {
		return civ_pic;
	}

	public void setCiv_pic(CircularImage civ_pic) {
		this.civ_pic = civ_pic;
	}

	public TextView getTv_name() {
		return tv_name;
	}

	public TextView getTv_danwei() {
		return tv_danwei;
	}

	public void setTv_danwei(TextView tv_danwei) {
		this.tv_danwei = tv_danwei;
	}

	public void setTv_name(TextView tv_name) {
		this.tv_name = tv_name;
	}

}
