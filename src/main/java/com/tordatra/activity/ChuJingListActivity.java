/*
 * Shows police call-out history for the logged-in user, fetched in date windows and listed newest
 * window first. onCreate sets a window from five days ago through today and calls doRequest with
 * reqCode. onQueryRequest posts the user id and the window's dates. onQueryResponse appends the
 * returned rows to reportList and either builds the adapter or refreshes it. Each load-more moves
 * the window back and requests again, so older rows land below the ones already shown. timeLong,
 * startTime and endTime are the shared state that links onCreate, onLoadMore and onQueryRequest.
 */
package com.tordatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.direction.GeometryDemo;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.PoliceListModel;
import com.tordatra.config.QunFangUrl;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;

public class ChuJingListActivity extends QueryFrameActivity implements
		XListView.IXListViewListener {
	/**
	 * Request code passed to doRequest and matched in onQueryResponse; any other code is ignored
	 * there.
	 */
	public static final int reqCode = 12356;

	private TextView titleTextView;
	private TextView backButton;
	private XListView listView;
	/**
	 * After onCreate this holds the start instant of the oldest window loaded so far, and
	 * onLoadMore derives the next window from it.
	 */
	private long timeLong = System.currentTimeMillis();
	private String startTime = "";// 条件搜索开始时间
	private String endTime = ""; // 条件搜索结束时间

	private int mListViewHeight;

	/**
	 * Collects the rows from every window; the adapter wraps this same list, so appending to it
	 * and notifying the adapter is enough to show new rows.
	 */
	List<PoliceListModel> reportList = new ArrayList<PoliceListModel>();

	private CommonAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wyxl_list);

		endTime = QfyApplication.TimeStamp2Date(timeLong, "yyyy-MM-dd");
		// With today as 06-15, endTime is 06-15 and startTime becomes 06-10, so the first window
		// covers six calendar dates.
		timeLong -= 432000000L;// 5天
		startTime = QfyApplication.TimeStamp2Date(timeLong, "yyyy-MM-dd");

		initView();

		doRequest(reqCode);
	}

	private void initView() {
		titleTextView = (TextView) this.findViewById(R.id.xl_list_Text);
		titleTextView.setText("出警历史");
		backButton = (TextView) this.findViewById(R.id.xl_list_fanhui);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.findViewById(R.id.wyxl_tv_more).setVisibility(View.GONE);
		this.findViewById(R.id.wyxl_v_1).setVisibility(View.GONE);
		this.findViewById(R.id.wyxl_v_2).setVisibility(View.GONE);
		listView = (XListView) this.findViewById(R.id.xl_list);
		listView.setXListViewListener(this);
		// Pull-to-refresh is off, so only load-more at the bottom of the list triggers paging, and
		// onRefresh is left empty.
		listView.setPullRefreshEnable(false);
	}

	@SuppressWarnings("unchecked")
	private void getPoliceList() {
		new AsyncTaskThread(this, false) {
			@SuppressWarnings("unchecked")
			@Override
			protected void result(Object object) {
				onLoad();
				if (object != null) {
					String res = (String) object;
					if (!TextUtils.isEmpty(res)) {
						String datas = JSON.parseObject(res).getString("data");
						if (!TextUtils.isEmpty(datas)) {
							List<PoliceListModel> reportLists = JSON
									.parseArray(datas, PoliceListModel.class);
							for (PoliceListModel policeListModel : reportLists) {
								reportList.add(policeListModel);
							}

							if (reportList != null && adapter == null) {
								setPatrolAdapter(reportList);
							} else if (adapter != null && reportLists != null
									&& reportLists.size() > 0) {
								adapter.notifyDataSetChanged();
							}
						}
					}

				}
			}

			@Override
			protected Object load() {
				BraceletXmlTools braceletXmlTools = new BraceletXmlTools(
						ChuJingListActivity.this);
				String user_id = braceletXmlTools.getUser_id();
				MyLog.i("patrol", startTime + "-----" + endTime);
				Part[] part = { ThinkHttpClientUtils.newStringPart("user_id",
						user_id),
						ThinkHttpClientUtils.newStringPart("startTime",
								startTime + " 00:00:00"),
						ThinkHttpClientUtils.newStringPart("endTime", endTime
								+ " 23:59:59") };
				String uri = QfyApplication.server_ip
						+ "DP/GetPoliceListByTime.do";
				String res = null;
				try {
					res = ThinkHttpClientUtils.potHttpClient(uri, part);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return res;
			}
		};
	}

	/**
	 * Called only while adapter is null, so the adapter is built once and later batches are shown
	 * with notifyDataSetChanged.
	 */
	private void setPatrolAdapter(final List<PoliceListModel> reportList) {
		listView.setAdapter(adapter = new CommonAdapter<PoliceListModel>(
				getApplicationContext(), reportList, R.layout.activity_wyxl_item) {

			@Override
			public void convert(ViewHolder helper, final PoliceListModel item) {

				String ststus = item.getSTATUS();
				String startTime = item.getSTART_TIME();
				String timelength = item.getTIME_LENGTH();
				int minuteTime = 0;
				int hourTime = 0;
				// TIME_LONG is split as total minutes, for example 135 gives 2 hours and 15
				// minutes; the value must parse as a whole number.
				if (!TextUtils.isEmpty(timelength)) {
					int allTime = Integer.parseInt(timelength);
					hourTime = allTime / 60;
					minuteTime = allTime - hourTime * 60;
				}
				// Status "1" shows as completed and "-1" as not completed; any other value is
				// shown as received.
				if (!TextUtils.isEmpty(ststus)) {
					if ("1".equals(ststus)) {
						ststus = "已完成";
					} else if ("-1".equals(ststus)) {
						ststus = "未完成";
					}
				}
				helper.setText(R.id.xl_item__message, item.getALERT_CODE());
				helper.setText(R.id.xl_item_going, ststus);
				helper.setText(R.id.xl_item_hour, hourTime + "小时" + minuteTime
						+ "分钟");
				helper.setText(R.id.xl_item_month, startTime);
				helper.setImageResource(R.id.xl_item_image,
						R.drawable.chu_jing_icon);
				// Tapping a row opens GeometryDemo with the row's police id under "patrolId" and
				// code "3".
				helper.getConvertView().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String patrolId = item.getPOLICE_ID();
								Intent intent = new Intent();
								intent.putExtra("patrolId", patrolId);
								intent.putExtra("code", "3");
								intent.setClass(ChuJingListActivity.this,
										GeometryDemo.class);
								ChuJingListActivity.this.startActivity(intent);
							}
						});
			}
		});
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The day before the old start date becomes the new end date, so windows do not overlap.
		// For example, 06-10..06-15 is followed by 06-05..06-09.
		endTime = QfyApplication.TimeStamp2Date(timeLong - 86400000L, "yyyy-MM-dd");
		timeLong -= 432000000L;// 5天
		startTime = QfyApplication.TimeStamp2Date(timeLong, "yyyy-MM-dd");
		// The request reuses reqCode, so its rows are appended after the rows already loaded.
		doRequest(reqCode);
	}

	/**
	 * Ends both the refresh and the load-more indicators, so onQueryResponse calls it before any
	 * branch, whether the request succeeds or fails.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {

		QueryParam queryParam = super.onQueryRequest(requestCode, extra);

		queryParam.url = QunFangUrl.getChuJIngListUrl();
		queryParam.add("user_id", new BraceletXmlTools(this).getUser_id());
		// Dates are widened to whole days, from 00:00:00 on the start date through 23:59:59 on the
		// end date.
		queryParam.add("startTime", startTime + " 00:00:00");
		queryParam.add("endTime", endTime + " 23:59:59");
		return queryParam;

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp,
			QueryParamExtra extra) {
		switch (requestCode) {
		case reqCode:
			onLoad();
			// A null response shows a generic failure toast; a response that is not OK shows the
			// server's own message.
			if (resp == null) {
				Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
			} else {
				if (resp.isOK()) {

					List<PoliceListModel> reportLists = JSON.parseArray(
							resp.getData(), PoliceListModel.class);
					for (PoliceListModel policeListModel : reportLists) {
						reportList.add(policeListModel);
					}

					// reportList is never null here, so the first response always builds the
					// adapter, even with no rows; after that, the list is refreshed only when the
					// new batch is non-empty.
					if (reportList != null && adapter == null) {
						setPatrolAdapter(reportList);
					} else if (adapter != null && reportLists != null
							&& reportLists.size() > 0) {
						adapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(this, resp.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		default:
			break;
		}
	}
}
