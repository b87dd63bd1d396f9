/*
 * Looks up a business by the license number the user types, then either offers to make the current
 * user its manager or opens the registration screen for its industry. The
 * SpecialIndustryCheckModel received under "model" is read in loadData and passed on to the next
 * screen unchanged. inquire posts the number to GetThCode.do on an AsyncTaskThread; a non-zero
 * "num" in the reply shows a dialog whose "是" button runs binding, and zero routes by the stored
 * "thIndustryType". binding posts to CreateEntity.do and, on success, stores "courier" and the
 * license number in BraceletXmlTools before closing.
 */
package com.tordatra.activity.specialIndustry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.bean.HttpClientResponse;
import com.tordatra.bean.SpecialIndustryCheckModel;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;

import org.apache.commons.httpclient.methods.multipart.Part;

// 查询场所
public class BusinessLicenseNumberInquireActivity extends AppBaseActivity {

	/**
	 * Held so the anonymous listeners and tasks below can use this screen as their Context.
	 */
	private Activity activity = this;
	private String tag = this.getClass().getSimpleName();
	@ThinkView
	private ImageView title_iv_back;
	@ThinkView
	private ImageView title_iv_list;
	@ThinkView
	private TextView title_tv_title;
	@ThinkView
	private Button businessLicenseNumberInquireButton;
	@ThinkView
	private EditText businessLicenseNumberInquireEditText;
	/**
	 * Comes from the previous screen's extra and is only forwarded. It stays null if the extra is
	 * absent.
	 */
	private SpecialIndustryCheckModel model;

	@Override
	protected void initVariavles() {
		
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.business_license_number_inquire_activity);
		title_iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_iv_list.setVisibility(View.GONE);
		title_tv_title.setText("查询场所");
		// An empty field only shows a toast, so no request is sent. Whitespace-only text still
		// counts as non-empty.
		businessLicenseNumberInquireButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String code = businessLicenseNumberInquireEditText.getText().toString();
				if(TextUtils.isEmpty(code)) {
					Tool.initToast(activity, "请输入营业执照号");
				}else {
					inquire(code);
				}
			}
		});
	}

	@Override
	protected void loadData() {
		// Runs through getSerializableExtra, so the sender must put the model as a Serializable
		// extra.
		model = (SpecialIndustryCheckModel) getIntent().getSerializableExtra("model");
	}
	
	private void inquire(final String code) {
		
		new AsyncTaskThread(activity, true) {
			
			@Override
			protected void result(Object object) {
				// Kept only when no response string came back. Once the JSON parses, the server's
				// "msg" replaces it, even when "success" is false.
				String msg = "查询失败";
				
				if(object != null) {
					String result = (String) object;
					
					if(result != null) {
						// The reply is expected as {success, msg, data: {num}}, and it is
						// re-parsed for each field read.
						boolean success = JSON.parseObject(result).getBoolean("success");
						msg = JSON.parseObject(result).getString("msg");
						
						if(success) {
							
							// A non-zero num means the place is already recorded, per the dialog
							// text. fastjson's getIntValue yields 0 when "num" is missing.
							int i = JSON.parseObject(result).getJSONObject("data").getIntValue("num");
							
							if(i != 0) {
								
								AlertDialog.Builder builaer = new AlertDialog.Builder(activity);
								builaer.setTitle("提示");
								builaer.setMessage("该场所已采集，是否成为场所管理员？");
								// "是" sits on the negative button and triggers binding. "否" on the
								// positive button has no listener, so it only closes the dialog.
								builaer.setNegativeButton("是", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										binding();
									}
								});
								builaer.setPositiveButton("否", null);
								builaer.show();
								
							}else {
								// Written by SpecialIndustryCheckActivity.upload from the chosen
								// industry code. When nothing is stored, type stays 1 (hostel).
								// For example, a stored "21" opens the massage screen.
								String industryType = new BraceletXmlTools(activity).getXml("thIndustryType");
								
								int type = 1;
								
								if(!TextUtils.isEmpty(industryType)) {
									  type = Integer.parseInt(industryType);
								}
								
								Intent intent = null;
								// The cases match the codes 1, 3 and 21 that
								// SpecialIndustryCheckActivity maps from its spinner.
								switch (type) {
								case 1://旅馆业
									intent = new Intent(activity, SpecialIndustryHostelActivity.class);
									break;
								case 3://KTV
									intent = new Intent(activity, SpecialIndustryKTVActivity.class);								
									break;
							    case 21://按摩
							    	intent = new Intent(activity, SpecialIndustryMassageActivity.class);
							    	break;
								}
								intent.putExtra("number", code);
								intent.putExtra("model", model);
                                startActivity(intent);
                                // Finishing removes this lookup screen from the back stack.
                                finish();
							}
							// Returning here skips the failure toast below on every success path.
							return;
						}
					}
				}
				Tool.initToast(activity, msg);
			}
			
			@Override
			protected Object load() {
				Part[] part = {
						ThinkHttpClientUtils.newStringPart("user_id", new BraceletXmlTools(activity).getUser_id()),
						ThinkHttpClientUtils.newStringPart("code", code)
				};
				
				String uri = QfyApplication.server_ip + "ThUI/GetThCode.do";
				
				String result = null;
				// Any exception leaves result null, so result() shows the default failure message.
				try {
					result = ThinkHttpClientUtils.potHttpClient(uri, part);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}
		};
	}
	
	private void binding() {
		new AsyncTaskThread(activity, true) {
			
			@Override
			protected void result(Object object) {
				
				// Used only when the call returned nothing or an empty string. Otherwise the
				// server's msg is shown.
				String msg = "绑定失败";
				
				if(object != null) {
					String result = (String) object;
					
					if(!TextUtils.isEmpty(result)) {
						HttpClientResponse response = JSON.parseObject(result, HttpClientResponse.class);
						if(response != null) msg = response.getMsg();
						if(response != null && response.isSuccess()) {
							BraceletXmlTools tools = new BraceletXmlTools(activity);
							// The stored license number is read from the field at this moment, not
							// taken from the code that was queried.
							tools.setXml("courier", "1");
							tools.setXml("businessLicenseNumber", businessLicenseNumberInquireEditText.getText().toString());
							
							finish();
							return;
						}
					}
				}
				Tool.initToast(activity, msg);
			}
			
			@Override
			protected Object load() {
				// The current user id is sent both as the requester and as the creator.
				Part[] part = {
						ThinkHttpClientUtils.newStringPart("user_id", new BraceletXmlTools(activity).getUser_id()),
						ThinkHttpClientUtils.newStringPart("creater", new BraceletXmlTools(activity).getUser_id()),
						ThinkHttpClientUtils.newStringPart("businessLicenseNumber", businessLicenseNumberInquireEditText.getText().toString())
				};
				
				String uri = QfyApplication.server_ip + "ThUI/CreateEntity.do";
				
				String result = null;
				try {
					result = ThinkHttpClientUtils.potHttpClient(uri, part);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}
		};
	}

}
