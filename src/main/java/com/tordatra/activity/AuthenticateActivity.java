/*
 * Collects a name, an 18-character ID number and, for some user types, a police code. It then
 * submits them as a multipart POST. loadData shows the police code row for user types 10, 13, 15
 * and 17, and the submit handler requires that field for the same set. submit builds the request
 * in load and handles the reply in result. On success it stores authenticate=1 and closes the
 * screen.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.bean.ResponseCommon;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;

import org.apache.commons.httpclient.methods.multipart.Part;

public class AuthenticateActivity extends AppBaseActivity {

	/**
	 * 姓名
	 */
	@ThinkView
	private EditText authenticateNameEditText;

	/**
	 * 身份证号
	 */
	@ThinkView
	private EditText authenticateCardIdEditText;

	/**
	 * 警号
	 */
	@ThinkView
	private EditText authenticatePolicCodeEditText;

	/**
	 * 提交
	 */
	@ThinkView
	private Button authenticateSubmitButton;

	/**
	 * 警号线性布局，默认隐藏
	 */
	@ThinkView
	private LinearLayout authenticatePolicCodeLinearLayout;

	/**
	 * Outer activity kept as a field so the anonymous listeners and the AsyncTaskThread can use it
	 * as a Context.
	 */
	private Activity activity = this;
	/**
	 * Log tag used when the raw server response is logged in load.
	 */
	private String tag = this.getClass().getSimpleName();

	@Override
	protected void initVariavles() {
		
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.authenticate_activity);

		findViewById(R.id.top_iv_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setAppTitle("身份验证");

		authenticateSubmitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = authenticateNameEditText.getText().toString();
				String userCardid = authenticateCardIdEditText.getText().toString();
				String policeCode = authenticatePolicCodeEditText.getText().toString();
				String userType = new BraceletXmlTools(activity).getUsertype();
				if (TextUtils.isEmpty(name)) {
					Tool.initToast(activity, "请输入姓名");
				} else if (TextUtils.isEmpty(userCardid) || userCardid.length() != 18) {
					Tool.initToast(activity, "请输入正确的身份证号");
				} else {
					boolean is = false;
					// This user-type set must match the one in loadData, so the field demanded is
					// the one on screen.
					if (!TextUtils.isEmpty(userType) && (userType.equals("10") || userType.equals("13") || userType.equals("15")
							|| userType.equals("17"))) {
						is = true;
					}
					if (is) {
						if (TextUtils.isEmpty(policeCode)) {
							Tool.initToast(activity, "请输入警号");
						} else {
							submit();
						}
					} else {
						submit();
					}
				}
			}
		});

	}

	@Override
	protected void loadData() {
		String userType = new BraceletXmlTools(activity).getUsertype();
		// For any other or empty user type the police code row keeps its layout visibility.
		if (!TextUtils.isEmpty(userType) && (userType.equals("10") || userType.equals("13") || userType.equals("15")
				|| userType.equals("17"))) {
			authenticatePolicCodeLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	private void submit() {
		new AsyncTaskThread(activity,true){

			@Override
			protected void result(Object object) {
				String responseNullMsg = "提交失败";
				if (object != null) {
					String response = (String) object;
					ResponseCommon responseCommon = JSON.parseObject(response, ResponseCommon.class);
					// A response that parses to null falls back to the generic failure text.
					String msg = responseCommon != null ? responseCommon.getMsg() : responseNullMsg;
					if(responseCommon!=null&&responseCommon.isSuccess()){
						new BraceletXmlTools(activity).setXml("authenticate", "1");
						finish();
					}else{
						Tool.initToast(activity, msg);
					}
				}else{
					Tool.initToast(activity, responseNullMsg);
				}
			}

			@Override
			protected Object load() {
				String response = null;
				BraceletXmlTools tools = new BraceletXmlTools(activity);
				// Sex, nation, birthday, household and image are sent empty. The police code is
				// sent even when empty for user types that do not need it.
				Part[] parts = {
						ThinkHttpClientUtils.newStringPart("user_id", tools.getUser_id()),
						ThinkHttpClientUtils.newStringPart("userType", tools.getUsertype()),
						ThinkHttpClientUtils.newStringPart("userName", authenticateNameEditText.getText().toString()),
						ThinkHttpClientUtils.newStringPart("userSex", ""),
						ThinkHttpClientUtils.newStringPart("userNation", ""),
						ThinkHttpClientUtils.newStringPart("userBirthday", ""),
						ThinkHttpClientUtils.newStringPart("userHousehold", ""),
						ThinkHttpClientUtils.newStringPart("userCardid", authenticateCardIdEditText.getText().toString()),
						ThinkHttpClientUtils.newStringPart("policeCode", authenticatePolicCodeEditText.getText().toString()),
						ThinkHttpClientUtils.newFilePart("img", ""), 
						ThinkHttpClientUtils.newStringPart("creater", tools.getUser_id()), 
				};
				String url = QfyApplication.server_ip+"FCNews/getFCNewsLApp.do";
				// Any exception leaves response null, which result reports with the failure text.
				try {
					response = ThinkHttpClientUtils.potHttpClient(url, parts);
					MyLog.i(tag, response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}
		};
	}

}
