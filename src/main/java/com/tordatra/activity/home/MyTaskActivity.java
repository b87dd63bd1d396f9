/*
 * Shows the logged-in user's tasks in a list that loads more pages as you scroll, and opens a
 * detail screen for tasks that allow it. Each onResume resets to page 1 and calls doRequest. The
 * base class then calls onQueryRequest, which sets the task URL and user_id. It then calls
 * onQueryResponse, which parses a TaskBean, either replaces or appends mDatas, and stores total
 * and pageCount. On the UI thread it then turns load-more on or off and refreshes the adapter.
 * onLoadMore increases page before requesting, and a failed response undoes that increase through
 * restorePage.
 */
package com.tordatra.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.R;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.TaskBean;
import com.tordatra.config.QunFangUrl;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务
 */
public class MyTaskActivity extends QueryFrameActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private final static String TAG = "TaskActivity";
    public static final String USER_KEY = "USER_KEY";
    public final static int PAGE_SIZE = 15;
    /**
     * Request code passed to doRequest and checked in onQueryResponse; responses with any other
     * code are ignored.
     */
    public static int request_code = 1000;
    private XListView mXListView;
    private MyTaskAdapter mAdapter;
    /**
     * Backing list shared by the adapter and onItemClick; adapter index i is XListView position i
     * + 1 because of the header row.
     */
    private List<TaskBean.DataBean> mDatas = new ArrayList<>();
    /**
     * Current page, counted from 1; total and pageCount hold the last values the server reported.
     */
    public int page = 1;
    public int total = 0;
    public int pageCount = 0;
    /**
     * When either flag is set, the next parsed response clears mDatas before adding, so it
     * replaces the list instead of appending; both are reset once used.
     */
    public boolean isPush = false;
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);


        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyTaskActivity.this.finish();
            }
        });
        findViewById(R.id.tv_my_task).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.infoTitleText)).setText("我的任务");
        mXListView = (XListView) findViewById(R.id.xlistview);
        mXListView.setPullRefreshEnable(false);
        // Load-more starts off; setPullLoadEnable turns it on only after a response reports more
        // than one page of rows.
        mXListView.setPullLoadEnable(false);
        mXListView.setXListViewListener(this);
        mXListView.setOnItemClickListener(this);
        mAdapter = new MyTaskAdapter();
        mXListView.setAdapter(mAdapter);
        setPullLoadEnable();

    }


    @Override
    protected void onResume() {
        MyLog.i(TAG, "onResume");
        // Returning to the screen, for example from the detail screen, reloads from page 1 and
        // replaces the list rather than appending to it.
        page = 1;
        isRefresh = true;
        doRequest(request_code);
        super.onResume();
    }

    /**
     * Enables load-more only when total is above PAGE_SIZE: total 15 gives false, total 16 gives
     * true.
     */
    public void setPullLoadEnable() {
        boolean result = true;
        if (mDatas.size() < 0 || total <= PAGE_SIZE) {
            result = false;
        }
        mXListView.setPullLoadEnable(result);
    }

    @Override
    protected QueryParam onQueryRequest(int requestCode, QueryParamExtra queryParamExtra) {
        // The base class builds the common request; this method sets the URL and adds the stored
        // user id.
        QueryParam queryParam = super.onQueryRequest(requestCode, queryParamExtra);
        queryParam.url = QunFangUrl.getMyTaskUrl();
        String userid = new BraceletXmlTools(this).getUser_id();
        queryParam.add("user_id", userid);
        return queryParam;
    }

    @Override
    protected void onQueryResponse(int requestCode, ServerResp serverResp, QueryParamExtra extra) {
        if (requestCode == request_code && serverResp.isOK()) {
            try {
                MyLog.i(TAG, serverResp.data);
                TaskBean bean = JSON.parseObject(serverResp.data, TaskBean.class);
                // Total and page count arrive as strings; a non-numeric value throws into the
                // catch, which leaves mDatas unchanged and rolls back the page.
                total = Integer.parseInt(bean.getTotal());
                pageCount = Integer.parseInt(bean.getPageCount());
                if (isPush || isRefresh) {
                    isPush = false;
                    isRefresh = false;
                    mDatas.clear();
                }
                mDatas.addAll(bean.getData());
                // Adapter notification and the load-more switch run on the UI thread, whatever
                // thread delivered the response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setPullLoadEnable();
                        mAdapter.notifyDataSetChanged();
                    }
                });

            } catch (Exception e) {
                MyLog.e(TAG, e);
                restorePage();
            }
        } else if (requestCode == request_code) {
            restorePage();
        }
    }

    /**
     * Undoes the page++ from onLoadMore after a failed load so the next attempt asks for the same
     * page, for example 3 back to 2. It does nothing during a refresh or on page 1.
     */
    private void restorePage() {
        if (!isRefresh && page > 1) {
            page--;
        }
    }

    @Override
    public void onRefresh() {
        MyLog.i(TAG, "onRefresh");
    }

    @Override
    public void onLoadMore() {
        // Stops at the last page: with pageCount 4 and page 4 it shows a toast and sends no
        // request.
        if (pageCount == page) {
            showToast("已经是最后一页啦");
            return;
        }
        MyLog.i(TAG, String.format("onLoadMore , page :%s , pageCount :%s", page, pageCount));
        page++;
        doRequest(request_code);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        MyLog.i(TAG, String.format("onItemClick   position :%s", position));
        // Position 0 is the list header and size + 1 the footer. With 3 tasks, positions 1 to 3
        // map to indexes 0 to 2, and positions 0 and 4 are ignored.
        if (position == 0 || position == mDatas.size() + 1) return;
        position -= 1;
        TaskBean.DataBean bean = mDatas.get(position);
        MyLog.i(TAG, String.format("onItemClick : %s", bean));
        // The bean decides whether entry is allowed; if it is, the bean is passed under USER_KEY
        // to the detail screen.
        if (bean.isJump(MyTaskActivity.this)) {
            Intent intent = new Intent(MyTaskActivity.this, TaskDetailActivity.class);
            intent.putExtra(USER_KEY, bean);
            startActivity(intent);
        } else {
            showToast("任务已经开始或任务已经完成，您无法进入");
            return;
        }

    }

    /**
     * Maps a status string to an icon: "2" gives loading, "3" and "4" give end, and "1", any other
     * number, or unparseable text (which leaves status at 1) gives begin.
     */
    private int getTaskStatus(String s) {
        int status = 1;
        try {
            status = Integer.parseInt(s);
        } catch (Exception e) {
            MyLog.e(TAG, e);
        }

        int resId = R.drawable.task_status_begin;
        switch (status) {
            case 1:
                break;
            case 2:
                resId = R.drawable.task_status_loading;
                break;
            case 3:
            case 4:
                resId = R.drawable.task_status_end;
                break;
        }
        return resId;
    }

    /**
     * Reads mDatas directly, so notifyDataSetChanged after any change to that list is enough to
     * redraw.
     */
    private class MyTaskAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            Holder holder = null;
            // Inflates a row and caches its subviews in a Holder only when no recycled view is
            // supplied; otherwise it reuses the cached Holder.
            if (null == convertView) {
                holder = new Holder();
                convertView = View.inflate(MyTaskActivity.this, R.layout.item_my_task, null);
                holder.tv_task_name = (TextView) convertView.findViewById(R.id.tv_task_name);
                holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
                holder.tv_task_release_unit = (TextView) convertView.findViewById(R.id.tv_task_release_unit);
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                holder.iv_task_status = (ImageView) convertView.findViewById(R.id.iv_task_status);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            TaskBean.DataBean bean = mDatas.get(i);
            holder.tv_task_name.setText(bean.getTaskName());
            holder.tv_task_release_unit.setText(String.format("发布组织：%s", bean.getTaskReleaseUnit()));
            holder.tv_address.setText(String.format("任务地址：%s", bean.getTaskAddress()));
            holder.tv_create_time.setText(String.format("发布时间：%s", bean.getCreatetime()));
            // The status icon is set as the background, chosen through getTaskStatus.
            holder.iv_task_status.setBackgroundResource(getTaskStatus(bean.getTaskStatus()));
            return convertView;
        }


    }

    /**
     * Caches one row's subviews so recycled rows skip findViewById.
     */
    static class Holder {
        TextView tv_task_name;
        TextView tv_create_time;
        TextView tv_task_release_unit;
        TextView tv_address;
        ImageView iv_task_status;
    }
}
