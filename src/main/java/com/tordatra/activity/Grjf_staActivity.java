/*
 * Shows the signed-in user's score list and its sum. onCreate binds the views and starts the query
 * with doRequest(reqCode). The base class then calls onQueryRequest for the URL and user_id, and
 * passes the server reply to onQueryResponse. That method parses the reply into performanceItems
 * and the running total, then posts a what=0 message to the main-thread handler. The handler
 * refreshes the list and the two text views, or shows the error message.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.R;
import com.tordatra.adapter.PerformanceAdapter;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.Performance;
import com.tordatra.bean.item.PerformanceItem;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的成绩Activity
 */
public class Grjf_staActivity extends QueryFrameActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code passed to doRequest and matched in onQueryResponse; only replies carrying this
     * code update the screen.
     */
    public static final int reqCode=123456;

    private Button grjf_sta_back;
    private TextView grjf_mx;
    private TextView grjf_zf;
    private ListView perfromanceList;
    private ProgressDialog progressDialog = null;
    /**
     * Backing list shared with performanceAdapter; rows are appended when a reply arrives and
     * appear only after notifyDataSetChanged.
     */
    private List<PerformanceItem> performanceItems = new ArrayList<>();
    private PerformanceAdapter performanceAdapter;
    private Handler handler;
    private BraceletXmlTools xmlTools;
    /**
     * Sum of all non-empty scores received; each reply adds to it and nothing here resets it.
     */
    private Integer total = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.grjf_sta);

        findViewById(R.id.grjf_sta_back).setOnClickListener(this);
        grjf_mx = (TextView) findViewById(R.id.grjf_mx);
        grjf_zf = (TextView) findViewById(R.id.grjf_zf);
        perfromanceList = (ListView) findViewById(R.id.perfromanceList);
        // Created on the main thread in onCreate, so its messages are handled on the UI thread,
        // where the views may be touched.
        handler = createHandler();
        xmlTools = new BraceletXmlTools(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("数据加载中");

        // The reply never touches the adapter directly: it queues a message, and the adapter built
        // below is used only when that message is handled.
        doRequest(reqCode);

        performanceAdapter = new PerformanceAdapter(this, performanceItems);
        perfromanceList.setAdapter(performanceAdapter);
        perfromanceList.setOnItemClickListener(this);

    }

    private Handler createHandler() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {

                // The dialog is configured in onCreate but not shown there, so the null and
                // isShowing checks make this dismiss a no-op when nothing is on screen.
                if (progressDialog != null)
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                Bundle b = message.getData();

                switch (message.what) {
                    case 0:
                        int code = b.getInt("code");
                        // Only an OK code refreshes the list, the name read from local storage and
                        // the summed score; any other code shows the bundled msg as a toast.
                        if(code==JWTProtocol.OK)
                        {
                            performanceAdapter.notifyDataSetChanged();
                            grjf_mx.setText(xmlTools.getShow_name());
                            grjf_zf.setText(String.valueOf(total));
                        }
                        else {

                            Tool.initToast(Grjf_staActivity.this,b.getString("msg"));
                        }

                        break;
                }
                super.handleMessage(message);
            }
        };
        return handler;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grjf_sta_back:
                finish();
                break;

        }
    }

    /**
     * Fetches the same score data through JWTHttpClient on a background thread and reports it with
     * the same what=0 message; on a null response the code stays 0 and msg falls back to the
     * error_string resource.
     */
    class GetGrdfThread extends Thread {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 0;
            Bundle b = new Bundle();

            int code = 0;
            String msg = getResources().getString(R.string.error_string);

            JWTResponse response = JWTHttpClient.getPerformance(xmlTools.getUser_id());

            if (response != null) {
                code = response.getCode();
                msg = response.getMsg();

                if (code == JWTProtocol.OK) {
                    List<Performance> performances = (List<Performance>) response.getResult();

                    for(Performance p:performances)
                    {
                        String core=p.getSCORE();
                        if(!TextUtils.isEmpty(core)) {
                            total += Integer.parseInt(core);
                            performanceItems.add(new PerformanceItem(p.getNAME(), p.getSCORE() + "分"));
                        }
                    }
                }
            }

            b.putInt("code", code);
            b.putString("msg", msg);
            message.setData(b);
            handler.sendMessage(message);

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
        // Starts from the base class defaults, then sets the score endpoint and adds the stored
        // user_id as the only extra parameter.
        QueryParam param=super.onQueryRequest(requestCode, extra);
        param.url= QunFangUrl.getGrjfUrl();
        param.add("user_id",xmlTools.getUser_id());
        return  param;
    }

    @Override
    protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
        Message message = new Message();
        message.what = 0;
        Bundle b = new Bundle();

        switch(requestCode)
        {
            case reqCode:
                // A null reply shows a toast and returns before any message is sent, so the list
                // and total keep their previous contents.
                if(resp==null)
                {
                    Toast.makeText(this,"获取失败",Toast.LENGTH_SHORT).show();
                    return;
                }

                // A reply that is not OK falls through without posting a message, so nothing on
                // screen changes.
                if(resp.isOK()) {

                    List<Performance> performances = JSON.parseArray(resp.getData(), Performance.class);

                    for(Performance p:performances)
                    {
                        // Empty scores are skipped for both the sum and the list; non-empty ones
                        // must be whole numbers or Integer.parseInt throws. For scores "80", ""
                        // and "15" the total becomes 95 and two rows read "80分" and "15分".
                        String core=p.getSCORE();
                        if(!TextUtils.isEmpty(core)) {
                            total += Integer.parseInt(core);
                            performanceItems.add(new PerformanceItem(p.getNAME(), p.getSCORE() + "分"));
                        }
                    }

                    // The handler compares this code with JWTProtocol.OK, so the server's code
                    // decides whether the screen refreshes.
                    b.putInt("code", resp.getCode());
                    b.putString("msg", resp.getMsg());
                    message.setData(b);
                    handler.sendMessage(message);
                }
        }
    }
}
