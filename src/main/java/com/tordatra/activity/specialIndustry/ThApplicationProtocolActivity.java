/*
 * Shows the application statement, and its button opens the form screen chosen by the "type"
 * extra, then closes this screen.
 */
package com.tordatra.activity.specialIndustry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.inject.ThinkView;

public class ThApplicationProtocolActivity extends AppBaseActivity {

    @ThinkView
    private ImageView title_iv_back, title_iv_list;
    @ThinkView
    private TextView title_tv_title;
    @ThinkView
    private Button thApplicationProtocolButton;
    private Activity activity = this;
    int type;
    @Override
    protected void initVariavles() {
        // Falls back to 0 when the extra is absent.
        type = getIntent().getIntExtra("type",0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.th_application_protocol_activity);
        title_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        title_iv_list.setVisibility(View.GONE);
        title_tv_title.setText("申请声明");
        thApplicationProtocolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // 1 opens ThApplicationActivity, 2 ThBgActivity and 3 ThNsActivity, in step with
                // the tiles of ThApplicationListActivity.
                switch (type) {
                    case 1:
                        intent.setClass(activity,ThApplicationActivity.class);
                        break;
                    case 2:
                        intent.setClass(activity,ThBgActivity.class);
                        break;
                    case 3:
                        intent.setClass(activity,ThNsActivity.class);
                        break;
                    default:
                        break;
                }
                activity.startActivity(intent);
                // Finishing after the start takes this statement off the back stack, so going back
                // from the form skips it.
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
