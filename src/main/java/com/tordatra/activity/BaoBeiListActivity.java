/*
 * Lists the user's reports, fetched one date window at a time from the server and appended to a
 * single list behind one adapter. onCreate sets the first window from today back five days and
 * requests it. onLoadMore shifts the window further back and requests again. onQueryResponse
 * appends each page, creating the adapter on first data and refreshing it afterwards. Each row
 * converts its duration and status for display and opens a detail screen for that report.
 */
package com.tordatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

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
import com.tordatra.bean.ReportListModel;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.view.XListView;
import com.tordatra.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 报备列表显示
 */
public class BaoBeiListActivity extends QueryFrameActivity implements IXListViewListener {

    private TextView titleTextView;
    private TextView backButton;
    private XListView listView;
    private int mListViewHeight;
    /**
     * Moves back in time as pages load; it always holds the start date of the most recent window.
     */
    private long timeLong = System.currentTimeMillis();
    private String startTime="";
    private String endTime="";
    List<ReportListModel> reportList = new ArrayList<ReportListModel>();
    private CommonAdapter adapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wyxl_list);
        
        endTime = QfyApplication.TimeStamp2Date(timeLong, "yyyy-MM-dd");
		// 432000000 ms is five days, so with today the 20th the first window is 15th 00:00:00 to
		// 20th 23:59:59.
		timeLong = timeLong - 432000000l;
		startTime = QfyApplication.TimeStamp2Date(timeLong, "yyyy-MM-dd");
        initView();
        doRequest(0);
    }

    private void initView() {
        titleTextView = (TextView) this.findViewById(R.id.xl_list_Text);
        titleTextView.setText("报备历史");
        backButton = (TextView) this.findViewById(R.id.xl_list_fanhui);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
		// The shared layout's "more" text and its two divider views are hidden; paging comes from
		// the list's load-more instead.
		findViewById(R.id.wyxl_tv_more).setVisibility(View.GONE);
		findViewById(R.id.wyxl_v_1).setVisibility(View.GONE);
		findViewById(R.id.wyxl_v_2).setVisibility(View.GONE);
        listView = (XListView) findViewById(R.id.xl_list);
        listView.setXListViewListener(this);
        // Pull-down refresh is off, so the empty onRefresh is not reached from the pull gesture.
        listView.setPullRefreshEnable(false);
    }

    @Override
    protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
        // Stops both list indicators before the reply is handled, whatever its outcome.
        onLoad();
        if (resp.isOK()) {
            String datas = resp.data;
            // An empty data string adds nothing and leaves the adapter as it is.
            if(!TextUtils.isEmpty(datas)){
                List<ReportListModel> reportLists = JSON.parseArray(datas, ReportListModel.class);
                for (ReportListModel policeListModel : reportLists) {
                    reportList.add(policeListModel);
                }
                // The adapter wraps the reportList field itself, so later pages appended to it
                // appear after notifyDataSetChanged.
                if(reportList!=null&&adapter==null){
                    setPatrolAdapter(reportList);
                }else if(adapter!=null){
                    if(reportLists!=null&&reportLists.size()>0){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
        QueryParam queryParam = super.onQueryRequest(requestCode, extra);
        queryParam.url = QfyApplication.server_ip + "R/GetReportListByTime.do";
        String user_id = new BraceletXmlTools(this).getUser_id();
        MyLog.i("patrol", startTime + "-----" + endTime);
        queryParam.add("user_id", user_id);
        // Dates are widened to whole days so both end dates are included.
        queryParam.add("startTime", startTime + " 00:00:00");
        queryParam.add("endTime", endTime + " 23:59:59");
        return queryParam;
    }

    private void setPatrolAdapter(List<ReportListModel> reportList) {
        listView.setAdapter(adapter = new CommonAdapter<ReportListModel>(getApplicationContext(), reportList,
                R.layout.activity_wyxl_item) {
            @Override
            public void convert(ViewHolder helper, final ReportListModel item) {
                
                String ststus = item.getSTATUS();
                String startTime = item.getSTART_TIME();
                String timelength = item.getTIME_LENGTH();

                int hourTime = 0;
                int minuteTime = 0;
                if (!TextUtils.isEmpty(timelength)) {
                    // TIME_LENGTH is taken as minutes: 135 gives 2 hours and 15 minutes.
                    int allTime = Integer.parseInt(timelength);
                    hourTime = allTime / 60;
                    minuteTime = allTime - hourTime * 60;
                }

                // Only "1" and "-1" are translated; any other status text is shown as received.
                if (!TextUtils.isEmpty(ststus)) {
                    if ("1".equals(ststus)) {
                        ststus = "已完成";
                    } else if ("-1".equals(ststus)) {
                        ststus = "未完成";
                    }
                }
                helper.setText(R.id.xl_item__message,
                        item.getREPORT_TYPE_NAME());
                helper.setText(R.id.xl_item_going, ststus);
                helper.setText(R.id.xl_item_hour, hourTime + "小时" + minuteTime + "分钟");
                helper.setText(R.id.xl_item_month, startTime);
                helper.setImageResource(R.id.xl_item_image, R.drawable.bao_bei_icon);
                helper.getConvertView().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The report id is passed under the key patrolId with code "2" for the
                        // detail screen.
                        String patrolId = item.getREPORT_ID();
                        Intent intent = new Intent();
                        intent.putExtra("patrolId", patrolId);
                        intent.putExtra("code", "2");
                        intent.setClass(BaoBeiListActivity.this, GeometryDemo.class);
                        startActivity(intent);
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
		// The next window ends on the day before the previous start day, so no day is requested
		// in two pages.
		endTime = QfyApplication.TimeStamp2Date(timeLong - 86400000l, "yyyy-MM-dd");
		timeLong = timeLong - 432000000l;
		startTime = QfyApplication.TimeStamp2Date(timeLong, "yyyy-MM-dd");
		doRequest(0);
	}
}
