/*
 * Lists sign-in history one month per load. onCreate requests the current month, and each
 * load-more moves calendarMonth back by one and requests again. onQueryRequest turns calendarMonth
 * into a first-day and last-day date range for the user. onQueryResponse parses the JSON array,
 * appends the rows to reportList, and then either creates the adapter or notifies it. Tapping a
 * row opens SignMapActivity for that row's SIGN value.
 */
package com.tordatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.home.SignMapActivity;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.QianDaoListModel;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 签到历史列表展示
 */
public class SignListActivity extends QueryFrameActivity implements XListView.IXListViewListener{
	   
	private static final String TAG="SignListActivity";
	/**
	 * Zero-based month index counted from the current year; it may go negative, and the lenient
	 * Calendar rolls such values into earlier years.
	 */
	private int calendarMonth ;
	private Calendar c ;
	private SimpleDateFormat sdf2 ;
	private int   mListViewHeight;
	private XListView listView;
	/**
	 *  返回标题控件
	 */
	private TextView titleTextView,backButton; 
	
	
	/**
	 *  签到列表条目展示
	 */
	List<QianDaoListModel> reportList = new ArrayList<QianDaoListModel>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyLog.i(TAG, "onCreate");
		setContentView(R.layout.activity_wyxl_list);
		c = Calendar.getInstance();//日历工具
		calendarMonth = c.get(Calendar.MONTH);
		// Formats both range bounds as yyyy-MM-dd, the form sent as startdate and stopdate.
		sdf2= new SimpleDateFormat("yyyy-MM-dd");
		initView();
		// Loads the current month first.
		doRequest(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyLog.i(TAG, "onResume");
	}
	/**
	 *  参数初始化
	 */
	private void initView() {
		titleTextView=(TextView) findViewById(R.id.xl_list_Text);
		titleTextView.setText("签到历史");
		backButton=(TextView) findViewById(R.id.xl_list_fanhui);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//结束页面
				finish();
			}
		});
		//隐藏不需要的控件
		findViewById(R.id.wyxl_tv_more).setVisibility(View.GONE);
		findViewById(R.id.wyxl_v_1).setVisibility(View.GONE);
		findViewById(R.id.wyxl_v_2).setVisibility(View.GONE);
		listView = (XListView) findViewById(R.id.xl_list);
		// Only load-more is used: pull refresh is switched off and onRefresh does nothing.
		listView.setXListViewListener(this);
		//禁用刷新
		listView.setPullRefreshEnable(false);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {

	}
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Each load-more moves one month further back; for example, 0 (January) becomes -1, which
		// Calendar treats as December of the previous year.
		calendarMonth--;
		doRequest(0);
	}
	/**
	 * 刷新完成,稳定
	 */
	private void onLoad() {
		// Ends both spinners; onQueryResponse calls this on every response, so a failed load does
		// not leave the footer spinning.
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	/**
	 * 数据返回管理
	 */
	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra)
	{
		super.onQueryResponse(requestCode, resp, extra);
		// 稳定刷新加载更多
		onLoad();
		List<QianDaoListModel> reportLists = null;
		if (resp.isOK()) 
		{
			String datas = resp.data;
			if(!TextUtils.isEmpty(datas)){
			reportLists = JSON.parseArray(datas, QianDaoListModel.class);

			// Parsed rows are appended to the end of reportList, so older months follow newer ones
			// in the list.
			for (QianDaoListModel policeListModel : reportLists) {
				reportList.add(policeListModel);
			}

			// The adapter is built once, over reportList itself, so later appends only need
			// notifyDataSetChanged.
			if (reportList != null && adapter == null) {
				setPatrolAdapter(reportList);
			} else {
				if (adapter != null && reportLists != null) {
					if (reportLists.size() > 0) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	 }
	}
	/**
	 * 接口地址
	 */
	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra)
	{
		QueryParam p = super.onQueryRequest(requestCode, extra);
		p.url = QfyApplication.server_ip + "SignTModel/MonthSign.do";
		// 月份相对当前年份计算
		c = Calendar.getInstance();
		c.set(Calendar.MONTH, calendarMonth);
		// Example: calendarMonth 2 gives the 1st of March as startdate.
		c.set(Calendar.DATE, 1);
		String firstDay = sdf2.format(c.getTime());

		c.add(Calendar.MONTH, 1);
		// Adding a month and then setting DATE to 0 lands on the last day of the month before, so
		// for March the stopdate is March 31.
		c.set(Calendar.DATE,0);
		String lastDay  = sdf2.format(c.getTime());
		BraceletXmlTools user=new BraceletXmlTools(this);
		String user_id=user.getUser_id();
		MyLog.i("patrol", user_id+" ----"+firstDay+"-----"+lastDay);
		p.add("user_id", user_id);
		p.add("startdate", firstDay);
		p.add("stopdate", lastDay);
		return p;
		
	}

	CommonAdapter<QianDaoListModel> adapter = null;
	/**
	 *   adapter数据绑定
	 */
	private void setPatrolAdapter(List<QianDaoListModel> reportLists) {
		// Stores the adapter in the field that onQueryResponse checks; the rows are built with the
		// application context.
		listView.setAdapter(adapter=new CommonAdapter<QianDaoListModel>(getApplicationContext(),reportLists ,R.layout.activity_wyxl_item) {
			@Override
			public void convert(ViewHolder helper, final QianDaoListModel item) {
				helper.setText(R.id.xl_item__message, item.getSIGN());
				helper.setText(R.id.xl_item_going, "查看详细记录");
				helper.setText(R.id.xl_item_hour, "共"+ item.getCOUNT() + "记录");
				helper.setText(R.id.xl_item_month, "");
				helper.setImageResource(R.id.xl_item_image, R.drawable.qian_dao_icon);
				helper.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyLog.i(TAG, "itme点击");
						// The row's SIGN value goes to SignMapActivity as the id extra, with type
						// set to servir.
						String signDate= item.getSIGN();
						Intent intent = new Intent(SignListActivity.this, SignMapActivity.class);
						intent.putExtra("type", "servir");
						intent.putExtra("id", signDate);
						startActivity(intent);
						
					}
				});
			}
		});
	  }
}
