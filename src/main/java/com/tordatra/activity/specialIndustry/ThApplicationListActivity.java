/*
 * Entry menu for the applications, titled "特行申请". The Sq tile calls isThApplication with type 1,
 * Bg with 2 and Ns with 3, and the status tile opens ThViewStatusActivity directly.
 * isThApplication runs an AsyncTaskThread and opens ThApplicationProtocolActivity with the tile's
 * type unless the response reports success with non-empty data.
 */
package com.tordatra.activity.specialIndustry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ThinkHttpClientUtils;

import org.apache.commons.httpclient.methods.multipart.Part;

public class ThApplicationListActivity extends AppBaseActivity {
    public static final String STATUS_NAME = "th_status";
    public static final String STATUS_KEY = "th_status";
    @ThinkView
    private ImageView title_iv_back, title_iv_list;
    @ThinkView
    private TextView title_tv_title;
    @ThinkView
    private LinearLayout thApplicationListSqLinearLayout, thApplicationStatusLinearLayout,
            thApplicationListNsLinearLayout, thApplicationListBgLinearLayout;
    private Activity activity = this;

    @Override
    protected void initVariavles() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.th_application_list_activity);
        title_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        title_iv_list.setVisibility(View.GONE);
        title_tv_title.setText("特行申请");
        // The Sq tile starts the flow with type 1, which ThApplicationProtocolActivity maps to
        // ThApplicationActivity.
        thApplicationListSqLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isThApplication(1);
            }
        });
        thApplicationStatusLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ThViewStatusActivity.class);
                startActivity(intent);
            }
        });
        // Ns passes 3 and Bg passes 2. ThApplicationProtocolActivity maps 2 to ThBgActivity and 3
        // to ThNsActivity, so the two mappings must change together.
        thApplicationListNsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isThApplication(3);
            }
        });
        thApplicationListBgLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isThApplication(2);
            }
        });
    }

    @Override
    protected void loadData(){

}

    /**
     * type is final so that the anonymous task can read it in result.
     */
    private void isThApplication(final int type){

        new AsyncTaskThread(activity, true) {
            @Override
            protected void result(Object object) {
                // Navigation stops only when the body is non-empty, "success" is true and "data"
                // is neither empty nor the text "null". Any other outcome, a null result included,
                // opens the protocol screen.
                if (object != null) {
                    String str = (String) object;
                    if (!TextUtils.isEmpty(str)) {
                        boolean isTrue = JSON.parseObject(str).getBoolean("success");
                        String data = JSON.parseObject(str).getString("data");
                        if (isTrue) {
                            if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                                return;
                            }
                        }
                    }
                }
                Intent intent = new Intent(activity, ThApplicationProtocolActivity.class);
                // The protocol screen reads this int to choose which form to open.
                intent.putExtra("type", type);
                startActivity(intent);
            }

            @Override
            protected Object load() {
                String user_id = new BraceletXmlTools(activity).getUser_id();
                Part[] parts = new Part[]{
                        ThinkHttpClientUtils.newStringPart("creater", user_id),
                        ThinkHttpClientUtils.newStringPart("approvalType", type + "")};
                return null;
            }
        };
    }
}
