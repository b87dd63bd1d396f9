/*
 * Shows the logged-in user's approval records in two tabs, pending and completed, fetched from the
 * server. onResume highlights the tab that matches the static type and reloads that tab's data. A
 * tab click moves the highlight, sets type, and either fetches that tab's list or reuses the copy
 * cached from an earlier fetch. getData posts the user id and the status to the server in a
 * background task, parses the JSON "data" array into the matching cached list and shows it through
 * setAdapter. The two cached lists and type are shared by the click handlers, onResume and the
 * fetch callback.
 */
package com.tordatra.activity.specialIndustry;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.adapter.ThApprovalListAdapter;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.bean.ThApprovalListModel;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ThinkHttpClientUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;

public class ThApprovalListActivity extends AppBaseActivity {

    private Activity activity = this;
    private String tag = getClass().getSimpleName();

    @ThinkView
    private ImageView title_iv_back;
    @ThinkView
    private ImageView title_iv_list;
    @ThinkView
    private TextView title_tv_title;
    @ThinkView
    private TextView notfinishCount;
    @ThinkView
    private TextView finishCount;
    @ThinkView
    private Button notdoneList;
    @ThinkView
    private Button doneList;
    @ThinkView
    private View notdoneSelected;
    @ThinkView
    private View doneSelected;

    /**
     * Stays null until the first successful fetch for status 0, and the pending tab's click
     * handler uses that null to decide whether to fetch; approvedList plays the same role for
     * status 1.
     */
    private List<ThApprovalListModel> pendingList;
    private List<ThApprovalListModel> approvedList;

    @ThinkView
    private ListView thApprovalListView;

    /**
     * Static, so the chosen tab is kept across instances of this activity, and onResume reads it
     * to pick which tab to highlight and reload.
     */
    public static int type = 0; //0:未完成, 1:已完成
    private ThApprovalListAdapter thApprovalListAdapter;

    @Override
    protected void initVariavles() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Built before the layout is set; the same adapter is attached to the list view at the end
        // of initViews and is refilled on every tab change.
        thApprovalListAdapter = new ThApprovalListAdapter(activity, 0);
        setContentView(R.layout.th_approval_list_activity);
        title_iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_iv_list.setVisibility(View.GONE);

        title_tv_title.setText("特行审批");

        notdoneList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notdoneList();
                type = 0;
                // A cached list is shown without going to the server; this is safe to rely on
                // because onResume always fetches again, so returning to the screen refreshes the
                // data.
                if (pendingList == null) {
                    getData(type);
                } else {
                    setAdapter(pendingList);
                }
            }
        });

        doneList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doneList();
                type = 1;
                if (approvedList == null) {
                    getData(type);
                } else {
                    setAdapter(approvedList);
                }

            }
        });

        List<String> list = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            list.add("");
        }

        thApprovalListView.setAdapter(thApprovalListAdapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any nonzero value is treated as the completed tab, and zero as the pending tab.
        if (type != 0) {
            doneList();
        } else {
            notdoneList();
        }
        // Runs on every resume, so the cached list for the current tab is replaced by fresh data
        // each time.
        getData(type);
    }

    // 获取数据
    private void getData(final int type) {
        new AsyncTaskThread(activity, true) {

            @Override
            protected Object load() {
                String res = null;
                String userId = new BraceletXmlTools(activity).getUser_id();
                Part[] part = new Part[]{
                        ThinkHttpClientUtils.newStringPart("userId", userId),
                        ThinkHttpClientUtils.newStringPart("approvalStatus", type + "")
                };
                String url = QfyApplication.server_ip + "THApproval/getApprovalList.do";
                try {
                    res = ThinkHttpClientUtils.potHttpClient(url, part);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stays null if the post throws, and result then does nothing, leaving the list
                // shown as it was.
                return res;
            }

            @Override
            protected void result(Object object) {
                if (object != null) {
                    String res = (String) object;
                    JSONObject jsonObject = JSON.parseObject(res);
                    // Only a response whose "success" flag is true changes the lists; anything
                    // else leaves them as they are.
                    if (jsonObject != null && jsonObject.getBoolean("success")) {
                        String data = jsonObject.getString("data");
                        // This is the final parameter, not the static field, so the status that
                        // was requested decides which cached list gets filled.
                        switch (type) {
                            case 0:
                                pendingList = JSON.parseArray(data, ThApprovalListModel.class);
                                setAdapter(pendingList);
                                break;

                            case 1:
                                approvedList = JSON.parseArray(data, ThApprovalListModel.class);
                                setAdapter(approvedList);
                                break;
                        }
                    }
                }
            }
        };
    }

    /**
     * Clears and then adds all items, so the adapter ends up holding exactly the given list before
     * it is told to redraw.
     */
    private void setAdapter(List<ThApprovalListModel> list) {
        thApprovalListAdapter.clear();
        thApprovalListAdapter.addAll(list);
        thApprovalListAdapter.notifyDataSetChanged();
    }

    /**
     * The active tab gets the blue text color (31, 95, 255) and the other tab gray, and only the
     * active tab's selection marker is visible.
     */
    private void notdoneList() {
        notdoneList.setTextColor(Color.rgb(31, 95, 255));
        doneList.setTextColor(Color.rgb(161, 162, 162));
        notdoneSelected.setVisibility(View.VISIBLE);
        doneSelected.setVisibility(View.GONE);
    }

    /**
     * Mirror of notdoneList: it highlights the completed tab and hides the pending tab's marker.
     */
    private void doneList() {
        doneList.setTextColor(Color.rgb(31, 95, 255));
        notdoneList.setTextColor(Color.rgb(161, 162, 162));
        notdoneSelected.setVisibility(View.GONE);
        doneSelected.setVisibility(View.VISIBLE);
    }
}
