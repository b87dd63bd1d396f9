/*
 * Shows a screen with one button that reads the current cell information through BaseStationsUtils
 * and writes one of two fixed messages into a text view. Which message appears depends only on the
 * cell id.
 */
package com.tordatra.activity.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.BaseStationsUtils;

/**
 * 伪基站
 */
public class PseudoBaseStationsActivity extends AppBaseActivity {

	/***第一步按钮*/
	@ThinkView
	private Button pseudoBaseStationsSearchButton;

	/***根据第一步搜索后判断 输出显示搜索结果信息*/
	@ThinkView
	private TextView pseudoBaseStationsDisplayResultsTextView;

	@Override
	protected void initVariavles() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.pseudo_base_stations_activity);
		findViewById(R.id.top_iv_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		setAppTitle("伪基站");

		pseudoBaseStationsSearchButton
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A new helper is built from the application context on each click and
						// replaced by what getJiZhanXinXi returns. A null return leaves the result
						// text as it was.
						BaseStationsUtils baseStationsUtils = new BaseStationsUtils(
								QfyApplication.getInstance());
						baseStationsUtils = baseStationsUtils
								.getJiZhanXinXi();
						if (baseStationsUtils != null) {
							String cid = baseStationsUtils.getCid();
							// Only a cell id exactly equal to "10" gives the found message. Null,
							// empty or any other id gives the not-found message.
							if (!TextUtils.isEmpty(cid) && cid.equals("10")) {
								pseudoBaseStationsDisplayResultsTextView
								.setText("您发现了附近有伪基站");}
							else {
								pseudoBaseStationsDisplayResultsTextView
								.setText("您未发现附近有伪基站");
							}
						}
					}
				});

	}

	@Override
	protected void loadData() {

	}
}
