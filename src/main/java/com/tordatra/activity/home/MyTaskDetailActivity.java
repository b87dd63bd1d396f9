/*
 * Shows one task's details and lets the user sign up for it or mark it finished. A task bean
 * arrives as the "USER_KEY" serializable extra. onCreate binds and fills the views from it, then
 * requests the full detail (code 11111); the response replaces the bean and refills the views. The
 * action button sends a claim (11112) when status is "1" or a finish (11113) when status is "2".
 * On success either one re-requests the detail, so the button follows the new status. Codes passed
 * to doRequest are matched in onQueryRequest, which builds URL and parameters, and in
 * onQueryResponse, which handles the reply.
 */
package com.tordatra.activity.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.config.QunFangUrl;
import com.tordatra.R;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.TaskBean;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;

public class MyTaskDetailActivity extends QueryFrameActivity implements
		View.OnClickListener {
	/**
	 * Request codes: the first loads the detail, the second claims, the third finishes.
	 * onQueryRequest and onQueryResponse treat any code other than the first two as a finish.
	 */
	public static final int request_code_1 = 11111;
	public static final int request_code_2 = 11112;
	public static final int request_code_3 = 11113;
	private TextView tv_task_name, tv_task_release_unit, tv_address,
			tv_contact_name, tv_contact_phone, tv_date, tv_content,
			tv_act_time, tv_act_location, tv_desc, btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_task_detail);
		if (getIntent() != null) {
			// The intent must carry the task bean under "USER_KEY", because every request built in
			// onQueryRequest reads its task id.
			bean = (TaskBean.DataBean) getIntent().getSerializableExtra(
					"USER_KEY");
		}
		MyLog.i(TAG, String.format("onCreate bean ： %s", bean));

		findViews();

		// Runs after findViews, so the response has bound views to fill.
		doRequest(request_code_1);
	}

	private void findViews() {
		tv_task_name = (TextView) findViewById(R.id.tv_task_name);
		tv_task_release_unit = (TextView) findViewById(R.id.tv_task_release_unit);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
		tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_act_time = (TextView) findViewById(R.id.tv_act_time);
		tv_act_location = (TextView) findViewById(R.id.tv_act_location);
		tv_desc = (TextView) findViewById(R.id.tv_desc);

		findViewById(R.id.button1).setOnClickListener(this);
		btn = (TextView) findViewById(R.id.btn);
		btn.setOnClickListener(this);

		// Clears every field so nothing shows before fillData writes the bean's values.
		tv_task_name.setText("");
		tv_task_release_unit.setText("");

		tv_address.setText("");
		tv_contact_name.setText("");
		tv_contact_phone.setText("");

		tv_date.setText("");

		tv_content.setText("");

		tv_act_time.setText("");
		tv_act_location.setText("");
		tv_desc.setText("");

		tv_task_name.setText("");
		tv_task_release_unit.setText("");
		tv_address.setText("");
		tv_contact_name.setText("");
		tv_contact_phone.setText("");
		tv_date.setText("");
		tv_content.setText("");
		tv_act_time.setText("");
		tv_act_location.setText("");
		tv_desc.setText("");
		fillData();
	}

	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp,
			QueryParamExtra extra) {
		if (requestCode == request_code_1) {
			if (resp.isOK()) {
				try {
					// On success the response data is parsed as a full task bean and replaces the
					// current one. A parse error is only logged, and the previous bean stays
					// shown.
					TaskBean.DataBean bean = JSON.parseObject(resp.data,
							TaskBean.DataBean.class);
					this.bean = bean;
					fillData();
				} catch (Exception e) {
					MyLog.e(TAG, e);
				}
			}
		} else if (requestCode == request_code_2) {
			if (resp.isOK()) {
				// Reloads the detail so the button reflects the new status, then shows a
				// confirmation dialog.
				doRequest(request_code_1);
				AlertDialog.Builder b = new AlertDialog.Builder(
						MyTaskDetailActivity.this);
				b.setMessage("您已领取任务成功，感谢您为社会治安做贡献");
				b.setPositiveButton("确定", null);
				b.create().show();
			}

		} else {
			// Any other request code is handled as the finish response.
			if (resp.isOK()) {
				doRequest(request_code_1);
				showToast("ok");
				
			}
		}
	}

	private void fillData() {

		// runOnUiThread lets fillData be called from findViews or from the query callback; when
		// already on the UI thread the runnable runs at once.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (bean != null) {

					String status = bean.getTaskStatus();
					MyLog.d(TAG, String.format("status :%s", status));
					// Status "1" offers sign-up and "2" offers completion; any other value,
					// including null, shows done and disables the button.
					if ("1".equals(status)) {
						btn.setEnabled(true);
						btn.setText("我要报名");
					} else if ("2".equals(status)) {
						btn.setText("完成");
						btn.setEnabled(true);
					} else {
						btn.setText("已完成");
						btn.setEnabled(false);
					}

					tv_task_name.setText(bean.getTaskName());

					tv_task_release_unit.setText(bean.getTaskReleaseUnit());

					tv_address.setText(bean.getTaskAddress());

					tv_contact_name.setText(bean.getContactsName());

					tv_contact_phone.setText(bean.getContactsPhone());

					// Start and end times are joined with "--", so start "A" and end "B" show
					// "A--B".
					tv_date.setText(String.format("%s--%s",
							bean.getTaskStarttime(), bean.getTaskEndtime()));

					tv_content.setText(bean.getTaskContent());

					tv_act_time.setText(String.format("[活动时间] %s、%s。",
							bean.getTaskStarttime(), bean.getTaskEndtime()));
					tv_act_location.setText(String.format("[活动地点] %s",
							bean.getTaskAddress()));
					tv_desc.setText(String.format("\"%s\"活动通知",
							bean.getTaskName()));
				}
			}
		});
	}

	/**
	 * Current task: set from the intent, replaced by each successful detail response, and read by
	 * fillData, onQueryRequest and onClick.
	 */
	TaskBean.DataBean bean;

	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		// Starts from the base class's parameters, then sets the URL and fields by request code.
		QueryParam param = super.onQueryRequest(requestCode, extra);
		if (requestCode == request_code_1) {
			param.url = QunFangUrl.getTaskDetailUrl();
			// The detail request sends the stored user id and the task id as "t".
			param.add("user_id", new BraceletXmlTools(MyTaskDetailActivity.this)
					.getUser_id());
			param.add("t", bean.getTaskId());
		} else if (requestCode == request_code_2) {
			// The claim request also sends the user id again as "u" and the display name as "n".
			param.url = QunFangUrl.getTaskClaimUrl();
			BraceletXmlTools bra = new BraceletXmlTools(MyTaskDetailActivity.this);
			String userId = bra.getUser_id();
			param.add("user_id", userId);
			param.add("t", bean.getTaskId());
			param.add("u", userId);
			param.add("n", bra.getShow_name());
		} else {
			// The finish request matches the claim request but without the name.
			param.url = QunFangUrl.getTaskFinishUrl();
			BraceletXmlTools bra = new BraceletXmlTools(MyTaskDetailActivity.this);
			String userId = bra.getUser_id();
			param.add("user_id", userId);
			param.add("t", bean.getTaskId());
			param.add("u", userId);
			
		}
		return param;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			finish();
			break;
		case R.id.btn:
			// Uses the same status strings as fillData: "1" claims and "2" finishes; any other
			// status sends nothing.
			String status = bean.getTaskStatus();
			if (status.equals("1")) {

				doRequest(request_code_2);
			} else if (status.equals("2")) {

				// 完成
				doRequest(request_code_3);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyLog.i(TAG, "onDestroy");
	}
}
