/*
 * Shows the 便民服务 menu of service entries under a title bar whose list icon is hidden. init
 * registers this activity as the click listener for the back button and each service entry.
 * onClick then dispatches on the view id: back finishes the screen, and 面试预约 opens a web form
 * through an ACTION_VIEW intent. Taps on the other entries reach the empty default branch.
 */
package com.tordatra.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;

public class Swzl_Activity extends SuperActivity implements View.OnClickListener{

	private ImageView back;
	private TextView interview;//面试预约
	private TextView finance;//财务融资
	private TextView find_someone;//找人
	private TextView accreditation;//证件认证
	private TextView rent;//房屋出租
	private TextView buy_water;//代购水
	private TextView order;//订网、有线
	private TextView gas;//订天然气
	private TextView renting;//房屋求租
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android throws if a window feature is requested
		// after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_swzl);
		init();
		
	}
	
	/**
	 * 初始化控件
	 */
	private void init() {
		//隐藏list按钮
		View listView = this.findViewById(R.id.title_iv_list); 
		// GONE rather than INVISIBLE, so the hidden icon takes no space in the title bar.
		listView.setVisibility(View.GONE);
		//修改标题
		TextView title = (TextView) this.findViewById(R.id.title_tv_title);
		title.setText("便民服务");
		//点击事件
		back = (ImageView) this.findViewById(R.id.title_iv_back);//返回
		// Every registered view shares this one listener, so a new entry needs both a
		// setOnClickListener call here and a matching case in onClick.
		back.setOnClickListener(this);
		interview = (TextView) this.findViewById(R.id.swzl_tv_interview);//面试预约
		interview.setOnClickListener(this);
		finance = (TextView) this.findViewById(R.id.swzl_tv_finance);//财务融资
		finance.setOnClickListener(this);
		find_someone = (TextView) this.findViewById(R.id.swzl_tv_find_someone);//找人
		find_someone.setOnClickListener(this);
		accreditation = (TextView) this.findViewById(R.id.swzl_tv_accreditation);//证件认证
		accreditation.setOnClickListener(this);
		renting = (TextView) this.findViewById(R.id.swzl_tv_renting);//房屋求租
		renting.setOnClickListener(this);
		rent = (TextView) this.findViewById(R.id.swzl_tv_rent);//房屋出租
		rent.setOnClickListener(this);
		buy_water = (TextView) this.findViewById(R.id.swzl_tv_buy_water);//代购水
		buy_water.setOnClickListener(this);
		order = (TextView) this.findViewById(R.id.swzl_tv_order);//订网、有线
		order.setOnClickListener(this);
		gas = (TextView) this.findViewById(R.id.swzl_tv_gas);//订天然气
		gas.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_iv_back:// 返回
			finish();
			break;
		case R.id.swzl_tv_interview:// 面试预约
			// The form is opened by parsing a fixed https address into a Uri for the view intent
			// below.
			Uri uri = Uri.parse("https://forms.example/f/interview");
			// ACTION_VIEW with an https Uri lets the system choose a browser; startActivity throws
			// ActivityNotFoundException if no installed app can handle it.
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			break;
		default:
			break;
		}
	}
}
