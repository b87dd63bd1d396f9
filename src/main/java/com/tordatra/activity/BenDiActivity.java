/*
 * Shows a menu of local data categories. Each handled row starts the matching list screen, and the
 * back image closes this one.
 */
package com.tordatra.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.tordatra.R;
import com.tordatra.activity.fragment.BenDiFragment;
import com.tordatra.base.SuperActivity;

/**
 * 本地数据
 */
public class BenDiActivity extends SuperActivity implements OnClickListener {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView for the title bar to be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_shu_ju_lie_biao);
        init();
    }

    private void init() {
		findViewById(R.id.shu_ju_lie_biao_img_fanhui).setOnClickListener(this);
		findViewById(R.id.shu_ju_lie_biao_rl_clcj).setOnClickListener(this);
		findViewById(R.id.shu_ju_lie_biao_rl_rccj).setOnClickListener(this);
		findViewById(R.id.shu_ju_lie_biao_rl_ssp).setOnClickListener(this);
		findViewById(R.id.shu_ju_lie_biao_rl_sxt_jks).setOnClickListener(this);
		findViewById(R.id.shu_ju_lie_biao_rl_rydj).setOnClickListener(this);
		findViewById(R.id.shu_ju_lie_biao_rl_jqcj).setOnClickListener(this);
    }

    public void onClick(View view) {
        int rId = view.getId();
        // Any clicked id without a case here falls to default and is ignored.
        switch (rId) {
            case R.id.shu_ju_lie_biao_img_fanhui:
                finish();
                break;
            case R.id.shu_ju_lie_biao_rl_sxt_jks:
            	// BenDiFragment is started through an explicit Intent like the other rows.
            	startActivity(new Intent(this, BenDiFragment.class));
                break;
            case R.id.shu_ju_lie_biao_rl_clcj:
            	startActivity(new Intent(this, CarCacheListActivity.class));
                break;
            case R.id.shu_ju_lie_biao_rl_ssp:
            	startActivity(new Intent(this, SuiShouPaiListActivity.class));
                break;
            case R.id.shu_ju_lie_biao_rl_rydj:
            	startActivity(new Intent(this, RenYuanDengJiListActivity.class));
                break;
            case R.id.shu_ju_lie_biao_rl_jqcj:
            	startActivity(new Intent(this, JingQingDataActivity.class));
                break;

            default:
                break;
        }
    }
}
