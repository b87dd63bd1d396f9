/*
 * Shows the promotion screen in portrait with no title bar. It sets this activity as the click
 * listener for the four promotion rows and the back image. onClick dispatches on the view id: back
 * finishes, and the 我的推广码 row opens WoYaoTuiGuang_Activity. Taps on the other rows reach the empty
 * default branch.
 */
package com.tordatra.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;

public class TuiGuangActivity extends SuperActivity implements View.OnClickListener{
	
	//我的推广码
	private RelativeLayout wytg;
	//我推荐的人
	private RelativeLayout wtjdr;
	//我的推广圈
	private RelativeLayout wdtgq;
	//推广活动
	private RelativeLayout tghd;
	//返回
	private ImageView back;
	//推广总数额
	private TextView totalnumber;
	//活动
	private TextView activity;
	//邀请好友
	private TextView invitefriend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title request and the orientation are set before setContentView, because a window
		// feature can't be requested once content is added.
		super.onCreate(savedInstanceState);
//		设置界面无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
//		设置界面竖屏显示
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
//		初始化布局
		this.setContentView(R.layout.activity_tuiguang);
		
//		获得相关控件
		totalnumber = (TextView) this.findViewById(R.id.tuiguang_number);
		activity = (TextView) this.findViewById(R.id.tg_activity);
		invitefriend = (TextView) this.findViewById(R.id.tg_friend);
		wytg = (RelativeLayout) this.findViewById(R.id.tuiguang);
		// The rows share this activity as listener, so each clickable row needs a case in onClick
		// keyed by its layout id.
		wytg.setOnClickListener(this);
		wtjdr = (RelativeLayout) this.findViewById(R.id.wotuijianren);
		wtjdr.setOnClickListener(this);
		wdtgq = (RelativeLayout) this.findViewById(R.id.tuiguang_team);
		wdtgq.setOnClickListener(this);
		tghd = (RelativeLayout) this.findViewById(R.id.tuiguang_activity);
		tghd.setOnClickListener(this);
		back = (ImageView) this.findViewById(R.id.tuiguang_img_fanhui);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tuiguang_img_fanhui:
				finish();
			break;
		case R.id.tuiguang:
//			我要推广
			Intent intent = new Intent(TuiGuangActivity.this,WoYaoTuiGuang_Activity.class);
			// The intent carries no extras, so the next screen gets no data from here.
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
