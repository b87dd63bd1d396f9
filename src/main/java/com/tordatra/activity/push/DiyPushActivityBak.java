/*
 * Shows the details of one pushed message and lets the user either go on to help or decline.
 * onCreate reads an id string from the launching Intent and, if it is present, sends one request
 * whose parameters are built in onQueryRequest. onQueryResponse parses the reply into a
 * DiyPushBean on the response path and then fills the four text views on the UI thread. The parsed
 * bean is kept so that the help button can pass its message id to HelpMyFriendActivity.
 */
package com.tordatra.activity.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.R;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.DiyPushBean;
import com.tordatra.config.QunFangUrl;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;

public class DiyPushActivityBak extends QueryFrameActivity implements View.OnClickListener {

    /**
     * The same id is used to send the request and to pick out its reply in onQueryResponse.
     */
    private static final int request_code = 12345;

    private BraceletXmlTools tools;
    private TextView title;
    private TextView content;
    private TextView tv_date;
    private TextView tv_source;
    private static final String EXTRA_KEY = "EXTRA_KEY";
    private String description;
    private DiyPushBean bean;

    /**
     * Holds the running instance so other code can reach it; it is set at the end of onCreate and
     * set back to null in back().
     */
    public static Activity diyPushActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_push_bak);
        tools = new BraceletXmlTools(this);


        findViewById(R.id.no_help).setOnClickListener(this);
        findViewById(R.id.will_help).setOnClickListener(this);

        title = (TextView) findViewById(R.id.textView);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_source = (TextView) findViewById(R.id.tv_source);
        content = (TextView) findViewById(R.id.content);
        // Blanks every field so nothing from the layout shows while the request is pending.
        title.setText("");
        content.setText("");
        tv_date.setText("");
        tv_source.setText("");

        Intent intent = getIntent();
        if (intent != null) {
            description = intent.getStringExtra(EXTRA_KEY);
        }
        // A missing Intent or an empty extra shows an error in the title and sends no request, so
        // bean stays null.
        if (TextUtils.isEmpty(description)) {
            title.setText("发生错误，description为空");
        } else {
            doRequest(request_code);
        }

        diyPushActivity = this;
    }


    @Override
    protected QueryParam onQueryRequest(int reqId, QueryParamExtra extra) {
        // The base class builds the parameter object; only the URL and the two form fields are set
        // here.
        QueryParam param = super.onQueryRequest(reqId, extra);
        param.url = QunFangUrl.getFireDetailUrl();
        param.add("user_id", tools.getUser_id());
        param.add("i",description);
        return param;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Used by both the back key and the decline dialog, so the static reference is cleared on
     * either path.
     */
    private void back(){
        diyPushActivity = null;
        finish();
    }

    @Override
    protected void onQueryResponse(int reqId, ServerResp resp, QueryParamExtra extra) {
        // Replies with another id or a non-OK status are ignored, which leaves the fields blank.
        if (reqId == request_code && resp.isOK()) {
            try {
                MyLog.i("QueryFrameActivity", resp.data);

                // Stored in a field so that onClick can read the message id later.
                bean = JSON.parseObject(resp.data, DiyPushBean.class);

                // View updates are posted with runOnUiThread so they run on the main thread
                // whichever thread delivers the reply.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // parseObject can return null, for example when the data is the JSON
                        // literal null.
                        if (bean != null) {
                            title.setText(bean.getMessageTitle());
                            content.setText(bean.getMessageContent());
                            tv_date.setText(String.format("时间：%s", bean.getCreatetime()));
                            tv_source.setText(String.format("来源：%s", bean.getAuthorizeName()));
                        } else {
                            title.setText("错误，服务器返回为空");
                        }

                    }
                });

            } catch (Exception e) {
                // Any exception from parsing or logging ends here; bean keeps its previous value,
                // which is null on the first reply.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title.setText("错误，解析出错");
                    }
                });

                MyLog.e("QueryFrameActivity", e);
            }
        }
    }


    /**
     * A null activity does nothing.
     */
    public static void start(Activity activity, String x) {
        if (activity != null) {
            Intent intent = new Intent(activity, DiyPushActivityBak.class);
            intent.putExtra(EXTRA_KEY, x);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.will_help:
                // A tap before a successful reply does nothing, because there is no message id to
                // pass yet.
                if (bean != null) {
                    HelpMyFriendActivity.start(this, bean.getMessageId());
                }
                break;
            case R.id.no_help:
                // The dialog can't be cancelled, so only its two buttons close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("不愿帮助么?");
                builder.setCancelable(false);
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        back();

                    }
                });
                // A null listener only closes the dialog and the screen stays open.
                builder.setPositiveButton("取消", null);
                builder.create().show();
                break;
        }
    }
}
