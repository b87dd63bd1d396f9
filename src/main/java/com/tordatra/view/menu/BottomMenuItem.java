package com.tordatra.view.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatra.R;

/**
 * 显示底部的 退出，反馈等选项
 *
 */
public class BottomMenuItem extends LinearLayout {

	private ImageView iv_icontuichu,iv_iconfankui;
	private TextView tv_icontuichu,tv_iconfankui;
	
	public BottomMenuItem(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * @param context
	 * @param titles ["退出","反馈"]
	 * @param icons 退出 反馈 顺序
	 */
	public BottomMenuItem(Context context,String[] titles,int[] icons) {
		super(context);
		initView(context);
		// Needs initView to have run first, because the setters use the views it binds.
		setTitleAndIconsResouce(titles,icons);
	}
	
	/**
	 * @param context
	 * @param titles 退出 反馈 顺序
	 * @param icons 退出 反馈 顺序
	 */
	public BottomMenuItem(Context context,int[] titles,int[] icons) {
		super(context);
		initView(context);
		setTitleAndIconsResouce(titles,icons);
	}
	
	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates into this layout itself, so the child ids below resolve through this view's
		// findViewById.
		inflater.inflate(R.layout.bottommenu, this);
		
		iv_icontuichu = (ImageView) findViewById(R.id.iv_icontuichu);
		tv_icontuichu = (TextView) findViewById(R.id.tv_icontuichu);
		iv_iconfankui = (ImageView) findViewById(R.id.iv_iconfankui);
		tv_iconfankui = (TextView) findViewById(R.id.tv_iconfankui);
	}

	/**
	 * @param icons  0为退出图标 1为反馈图标
	 */
	public void setImageIconResource(int[] icons) {
		iv_iconfankui.setImageResource(icons[1]);
		iv_icontuichu.setImageResource(icons[0]);
	}

	public void setTitlesValue(String[] titles) {
		tv_iconfankui.setText(titles[1]);
		tv_icontuichu.setText(titles[0]);
	}
	
	/**
	 * @param titles 退出 反馈 顺序
	 */
	public void setTitlesResource(int[] titles) {
		// Each int is used as a string resource id passed to setText, not as a number to display.
		tv_iconfankui.setText(titles[1]);
		tv_icontuichu.setText(titles[0]);
	}
	
	/**
	 * @param icons  0为退出图标 1为反馈图标
	 * @param titles 退出 反馈 顺序
	 */
	public void setTitleAndIconsResouce(int[] titles,int[] icons) {
		// Icons are set before titles, so a short titles array throws only after the icons have
		// already changed.
		iv_iconfankui.setImageResource(icons[1]);
		iv_icontuichu.setImageResource(icons[0]);
		tv_iconfankui.setText(titles[1]);
		tv_icontuichu.setText(titles[0]);
	}
	
	/**
	 * @param icons  0为退出图标 1为反馈图标
	 * @param titles 退出 反馈 顺序
	 */
	public void setTitleAndIconsResouce(String[] titles,int[] icons) {
		iv_iconfankui.setImageResource(icons[1]);
		iv_icontuichu.setImageResource(icons[0]);
		tv_iconfankui.setText(titles[1]);
		tv_icontuichu.setText(titles[0]);
	}
	
}
