/*
 * Lists the current user's applications as returned by the server. initViews sets up the layout,
 * progress dialog, adapter and title bar. loadData calls getData, which shows the dialog and posts
 * the user id as a multipart form to THApproval/getUserApplyList.do on a pooled background thread.
 * The raw response string is sent in a Bundle to the handler. The handler hides the dialog, parses
 * the JSON, and either appends the "data" array to the adapter or shows a toast.
 */
package com.tordatra.activity.specialIndustry;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.adapter.ThViewStatusAdapter;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.bean.ThViewStatusModel;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.ThreadPoolCached;
import com.tordatra.util.Tool;

import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * 特种行业  申请状态查看
 */
public class ThViewStatusActivity extends AppBaseActivity {

    /**
     * Alias of this, so the anonymous Runnable and Handler can pass the activity as a Context.
     */
    Activity activity = this;


    @ThinkView
    private TextView title_tv_title;

    @ThinkView
    private ImageView title_iv_back;

    @ThinkView
    private ImageView title_iv_list;

    @ThinkView
    ListView thViewStatusListView;
    ThViewStatusAdapter thViewStatusAdapter;

    /**
     * Shown by getData and hidden by the handler when any response, or a null one, arrives.
     */
    protected ProgressDialog progressDialog;

    @Override
    protected void initVariavles() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.th_view_status_activity);

        progressDialog = new ProgressDialog(this);

        thViewStatusAdapter = new ThViewStatusAdapter(activity,0);
        thViewStatusListView.setAdapter(thViewStatusAdapter);

        title_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        title_iv_list.setVisibility(View.GONE);
        title_tv_title.setText("申请状态查看");

    }

    @Override
    protected void loadData() {

        getData();

    }

    void getData(){
        progressDialog.setMessage("获取中");
        progressDialog.show();

        ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
            @Override
            public void run() {
                String url = QfyApplication.server_ip+"THApproval/getUserApplyList.do";
                // The user id is read from BraceletXmlTools on every request, so it reflects the
                // currently stored user.
                Part[] part = {ThinkHttpClientUtils.newStringPart("userId",new BraceletXmlTools(activity).getUser_id())};

                // Stays null if the request throws; the handler's isEmpty check then treats it as
                // a connection failure.
                String res = null;
                try {
                    res = ThinkHttpClientUtils.potHttpClient(url, part);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Bundle bundle = new Bundle();
                bundle.putString("msg",res);
                Message message = new Message();
                message.setData(bundle);
                // Hands the result from the pool thread to the handler, which runs on the thread
                // that created the activity.
                handler.sendMessage(message);
            }
        });
    }



    /**
     * Created at field initialisation on the activity's thread, so its UI calls run there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialog.hide();

            String res = msg.getData().getString("msg");

            if (!TextUtils.isEmpty(res)){
                JSONObject jsonObject = JSON.parseObject(res);
                // When success is false, the server's msg field is shown as the toast text.
                if (jsonObject.getBoolean("success")){
                    List<ThViewStatusModel> list = JSON.parseArray(jsonObject.getString("data"),ThViewStatusModel.class);
                    if (list != null){
                        // Appends to whatever the adapter already holds.
                        thViewStatusAdapter.addAll(list);
                    }
                }else
                    Tool.initToast(activity,jsonObject.getString("msg"));
            }else
                Tool.initToast(activity,"连接失败");
        }
    };

}
