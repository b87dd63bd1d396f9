/*
 * Displays the police-force list returned by JLZS_Activity.getPolicList(), with each row coloured
 * and labelled by its STATUS code. When that list is null or empty, an empty view is shown
 * instead. All setup happens in onCreate, and the BaseActivity hooks are left empty.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.BaseActivity;
import com.tordatra.bean.PoliceInMapListModel;

import java.util.List;

public class PolicListActivity extends BaseActivity {

	@Override
	protected void initVariavles() {
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_polic_list);
		findViewById(R.id.top_iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PolicListActivity.this.finish();
			}
		});
		((TextView) findViewById(R.id.top_title)).setText("警力列表");
		View empty = findViewById(R.id.empty);
		ListView listview = (ListView) findViewById(R.id.jlzsListView);
		List<PoliceInMapListModel> datas = JLZS_Activity.getPolicList();
		// With no data, the ListView is hidden, the empty view is shown, and no adapter is set.
		if(datas == null || datas.size() == 0){
			empty.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}else{
			listview.setAdapter(new MyAdapter(this, datas,R.layout.jlzs_jllist_itme));
		}
	}
	/**
	 * Launcher that opens this screen from any activity.
	 */
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, PolicListActivity.class));
	}
	class MyAdapter extends CommonAdapter<PoliceInMapListModel>{
		public MyAdapter(Context context, List<PoliceInMapListModel> mDatas,int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}
		@Override
		public void convert(ViewHolder helper, PoliceInMapListModel item) {
			// STATUS 1, 2 and 3 map to red, yellow and white backgrounds and to the labels 出警, 报备
			// and 巡逻. An empty status shows 空, and any other value is shown unchanged with no
			// background change.
			String xunDuan = item.getSTATUS();
			if(!TextUtils.isEmpty(xunDuan)){
				if(xunDuan.equals("1")){
					helper.getConvertView().setBackgroundColor(Color.RED);
				}else if(xunDuan.equals("2")){
					helper.getConvertView().setBackgroundColor(Color.YELLOW);
				}else if(xunDuan.equals("3")){
					helper.getConvertView().setBackgroundColor(Color.WHITE);
				}
			}
			if(TextUtils.isEmpty(xunDuan)){
				xunDuan = "空";
			}else if(xunDuan.equals("1")){
				xunDuan = "出警";
			}else if(xunDuan.equals("2")){
				xunDuan = "报备";
			}else if(xunDuan.equals("3")){
				xunDuan = "巡逻";
			}
			helper.setText(R.id.jlNameTextView, item.getUSERNAME());
			helper.setText(R.id.jlPatrolTextView, item.getUNITNAME());
			helper.setText(R.id.jlStatusTextView, xunDuan);
			helper.setText(R.id.jlTime, item.getCREATETIME());
		}
	}
}
