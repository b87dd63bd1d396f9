/*
 * Runs the Android form for a lodging business's change application: the user enters company and
 * legal-person details, the change content and type, a police station and a delivery method, then
 * submits. initViews starts a location request, fills the station spinner and wires the controls.
 * The station list comes from AppConstant.jksqy, the stored "jksqy" preference, or a background
 * fetch that reports back through the handler. The Next button builds a ThBgModel from the fields
 * and shared state (location, station, infoId), validates it with sjjyBean and posts it in upload.
 * A successful reply sets infoId and jump opens the attachment-upload screen with the documents
 * required for the chosen change type.
 */
package com.tordatra.activity.specialIndustry;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.ThApplicationAnnexModel;
import com.tordatra.bean.ThBgModel;
import com.tordatra.config.AppConstant;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.ThreadPoolCached;
import com.tordatra.util.Tool;
import com.tordatra.util.UnitUtil;
import com.tordatra.view.SpinnerItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;

public class ThBgActivity extends AppBaseActivity implements
		BaiduLocHelper.OnLocationListener {
	private static final String TAG = "ThBgActivity";
	Activity activity = this;
	String unitString;
	@ThinkView
	Spinner thBgPcsSpinner, thBgChangeTypeSpinner;
	@ThinkView
	Button thBgNextButton;
	@ThinkView
	EditText thBgChangeContentEditText, thBgLgNameEditText,
			thBgBusinessAddressEditText, thBgLicenseCodeEditText,
			thBgLegalPersonEditText, thBgLegalPersonTelEditText,
			thBgRecipientNameEditText, thBgRecipientTelEditText,
			thBgRecipientAddressEditText, thBgRecipientPostcodeEditText;
	@ThinkView
	RadioGroup thBgSendTypeRadioGroup;
	@ThinkView
	LinearLayout thBgRecipientAddressLinearLayout, thBgRecipientLinearLayout,
			thBgRecipientTelLinearLayout;
	/**
	 * sendType starts as "2", the mail option, so recipient fields are checked unless the other
	 * radio button is chosen. address, lat and lon are set only by onLocation. pcsName and pcsId
	 * come from shiPeiPaiChuSuo and the spinner, and infoId from the server reply.
	 */
	String sendType = "2", address, lat, lon, pcsName, pcsId, infoId;
	protected ProgressDialog progressDialog;
	@ThinkView
	private TextView title_tv_title;
	@ThinkView
	private ImageView title_iv_back, title_iv_list;
	private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<PaiChuSuoModel>();

	@Override
	protected void initVariavles() {
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.th_bg_activity);
		// The Next handler recreates this dialog if it is null; handler case 1 hides it after each
		// upload.
		this.progressDialog = new ProgressDialog(this);
		BaiduLocHelper baiduLocHelper = BaiduLocHelper.getInstance();
		baiduLocHelper.setLocationListener(this);
		// The location arrives asynchronously, so lon, lat and address stay null in the model if
		// the user submits before the first callback.
		baiduLocHelper.locate();
		title_iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_iv_list.setVisibility(View.GONE);
		title_tv_title.setText("变更申请填写");
		String[] thBgChangeTypeArray = getResources().getStringArray(
				R.array.thBgChangeTypeArray);
		new SpinnerItem(activity, thBgChangeTypeArray, thBgChangeTypeSpinner);

		thBgSendTypeRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The "1" option hides the three recipient layouts and the "2" option
						// shows them, so the visible fields match what sjjyBean will require.
						switch (checkedId) {
						case R.id.thBgSendZqRadioButton:
							sendType = "1";
							thBgRecipientAddressLinearLayout
									.setVisibility(View.GONE);
							thBgRecipientLinearLayout.setVisibility(View.GONE);
							thBgRecipientTelLinearLayout
									.setVisibility(View.GONE);
							break;
						case R.id.thBgSendYdRadioButton:
							sendType = "2";
							thBgRecipientAddressLinearLayout
									.setVisibility(View.VISIBLE);
							thBgRecipientLinearLayout.setVisibility(View.VISIBLE);
							thBgRecipientTelLinearLayout.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}
				});

		thBgNextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh model is built on every press, so the current field values and the
				// latest location are used; the dialog is shown only when validation passes and
				// upload runs.
				ThBgModel thBgModel = newThBgModel();
				SJJYBean sjjyBean = sjjyBean(thBgModel);
				if (sjjyBean.getIsTrue()) {
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(activity);
					}
					progressDialog.setMessage("请求中...");
					progressDialog.show();
					upload(thBgModel);
				} else {
					Tool.initToast(activity, sjjyBean.getMsg());
				}
			}
		});
		// The station data is looked up in three places in turn: the in-memory AppConstant.jksqy,
		// then the stored "jksqy" preference, then a network fetch.
		if (TextUtils.isEmpty(AppConstant.jksqy)) {
			unitString = new BraceletXmlTools(activity).getXml("jksqy");
		} else {
			unitString = AppConstant.jksqy;
		}
		if (!TextUtils.isEmpty(unitString)) {
			shiPeiPaiChuSuo();
		} else {
			// The fetch runs on the pool thread, but the spinner is filled through a what=0
			// message because shiPeiPaiChuSuo touches views and must run on the main thread.
			ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {

				@Override
				public void run() {
					unitString = JWTHttpClient.getPaiChuSuo1();
					if (!TextUtils.isEmpty(unitString)) {
						// Keeping the result in AppConstant.jksqy lets later calls to initViews in
						// the same process skip this fetch.
						AppConstant.jksqy = unitString;
						new BraceletXmlTools(activity).setXml("unitString",
								unitString);
					}
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			});
		}
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onLocation(String latitude, String lontitude,
			String locDescribe, String city) {
		// Each callback overwrites the previous values, so the model always carries the most
		// recent fix.
		address = locDescribe;
		lon = lontitude;
		lat = latitude;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The attachment screen sets this static flag; clearing it before finish stops the next
		// instance of this screen from closing itself straight away.
		if (ThApplicationAnnexListActivity.isTrue) {
			ThApplicationAnnexListActivity.isTrue = false;
			finish();
		}
	}

	/**
	 * Sends every model field as a string part of one multipart POST on a pool thread. The reply
	 * reaches the handler as a what=1 message, with the body under "data" when the call succeeds.
	 */
	private void upload(final ThBgModel thBgModel) {

		ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
			public void run() {
				String url = QfyApplication.server_ip
						+ "THApproval/createApproval.do";
				Part[] part = { ThinkHttpClientUtils.newStringPart(
						"approvalType", thBgModel.getApprovalType()),
						ThinkHttpClientUtils.newStringPart("infoId",
								thBgModel.getInfoId()),
						ThinkHttpClientUtils.newStringPart("companyName",
								thBgModel.getCompanyName()),
						ThinkHttpClientUtils.newStringPart("businessAddress",
								thBgModel.getBusinessAddress()),
						ThinkHttpClientUtils.newStringPart("licenseCode",
								thBgModel.getLicenseCode()),
						ThinkHttpClientUtils.newStringPart("legalPerson",
								thBgModel.getLegalPerson()),
						ThinkHttpClientUtils.newStringPart("legalPersonTel",
								thBgModel.getLegalPersonTel()),
						ThinkHttpClientUtils.newStringPart("changeContent",
								thBgModel.getChangeContent()),
						ThinkHttpClientUtils.newStringPart("changeType",
								thBgModel.getChangeType()),
						ThinkHttpClientUtils.newStringPart("creater",
								thBgModel.getCreater()),
						ThinkHttpClientUtils.newStringPart("createtime",
								thBgModel.getCreatetime()),
						ThinkHttpClientUtils.newStringPart("belongPcs",
								thBgModel.getBelongPcs()),
						ThinkHttpClientUtils.newStringPart("belongPcsId",
								thBgModel.getBelongPcsId()),
						ThinkHttpClientUtils.newStringPart("lon",
								thBgModel.getLon()),
						ThinkHttpClientUtils.newStringPart("lat",
								thBgModel.getLat()),
						ThinkHttpClientUtils.newStringPart("applyAddress",
								thBgModel.getApplyAddress()),
						ThinkHttpClientUtils.newStringPart("unitId",
								thBgModel.getUnitId()),
						ThinkHttpClientUtils.newStringPart("unitName",
								thBgModel.getUnitName()),
						ThinkHttpClientUtils.newStringPart("sendType",
								thBgModel.getSendType()),
						ThinkHttpClientUtils.newStringPart("recipientName",
								thBgModel.getRecipientName()),
						ThinkHttpClientUtils.newStringPart("recipientTel",
								thBgModel.getRecipientTel()),
						ThinkHttpClientUtils.newStringPart("recipientAddress",
								thBgModel.getRecipientAddress()),
						ThinkHttpClientUtils.newStringPart(
								"recipientPostcode",
								thBgModel.getRecipientPostcode()) };
				try {
					// On an exception, the stack trace is printed and a message without data
					// reaches the handler.
					String res = ThinkHttpClientUtils.potHttpClient(url, part);
					// The handler treats a missing or empty "data" value as a failed request, so
					// this key must match the one read in case 1.
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("data", res);
					msg.setData(bundle);
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			};
		});
	}

	private ThBgModel newThBgModel() {
		// approvalType is fixed at "2" for this form. infoId is null on the first submit and holds
		// the server's id after a successful one.
		ThBgModel thBgModel = new ThBgModel();
		BraceletXmlTools braceletXmlTools = new BraceletXmlTools(activity);
		thBgModel.setApprovalType("2");
		thBgModel.setInfoId(infoId);
		thBgModel.setCompanyName(thBgLgNameEditText.getText().toString());
		thBgModel.setBusinessAddress(thBgBusinessAddressEditText.getText()
				.toString());
		thBgModel.setLicenseCode(thBgLicenseCodeEditText.getText().toString());
		thBgModel.setLegalPerson(thBgLegalPersonEditText.getText().toString());
		thBgModel.setLegalPersonTel(thBgLegalPersonTelEditText.getText()
				.toString());
		thBgModel.setChangeContent(thBgChangeContentEditText.getText()
				.toString());
		// The spinner position is converted to a 1-based code, so position 0 is sent as "1" and
		// position 2 as "3".
		thBgModel.setChangeType(""
				+ (thBgChangeTypeSpinner.getSelectedItemPosition() + 1));
		thBgModel.setCreater(braceletXmlTools.getUser_id());
		thBgModel.setCreatetime(QfyApplication.TimeStamp2Date(
				System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		thBgModel.setBelongPcs(pcsName);
		thBgModel.setBelongPcsId(pcsId);
		thBgModel.setLon(lon);
		thBgModel.setLat(lat);
		thBgModel.setApplyAddress(address);
		// unitId and unitName are read from the stored "deptid" and "deptname" preferences, not
		// from the form.
		thBgModel.setUnitId(braceletXmlTools.getXml("deptid"));
		thBgModel.setUnitName(braceletXmlTools.getXml("deptname"));
		thBgModel.setSendType(sendType);
		thBgModel.setRecipientName(thBgRecipientNameEditText.getText()
				.toString());
		thBgModel.setRecipientTel(thBgRecipientTelEditText.getText().toString());
		thBgModel.setRecipientAddress(thBgRecipientAddressEditText.getText()
				.toString());
		thBgModel.setRecipientPostcode(thBgRecipientPostcodeEditText.getText()
				.toString());
		return thBgModel;
	}

	/**
	 * Returns isTrue=false with the message for the first empty required field, checked in a fixed
	 * order. The station is checked after the text fields. Example: if every field except the
	 * legal-person phone is filled, the result is false with "请输入法人电话".
	 */
	protected SJJYBean sjjyBean(ThBgModel thBgModel) {
		SJJYBean sjjyBean = new SJJYBean();
		sjjyBean.setIsTrue(false);
		if (TextUtils.isEmpty(thBgModel.getCompanyName())) {
			sjjyBean.setMsg("请输入旅馆名称");
		} else if (TextUtils.isEmpty(thBgModel.getLicenseCode())) {
			sjjyBean.setMsg("请输入许可证编号");
		} else if (TextUtils.isEmpty(thBgModel.getBusinessAddress())) {
			sjjyBean.setMsg("请输入经营地址");
		} else if (TextUtils.isEmpty(thBgModel.getLegalPerson())) {
			sjjyBean.setMsg("请输入法人");
		} else if (TextUtils.isEmpty(thBgModel.getLegalPersonTel())) {
			sjjyBean.setMsg("请输入法人电话");
		} else if (TextUtils.isEmpty(thBgModel.getChangeContent())) {
			sjjyBean.setMsg("请输入变更内容");
		} else {
			// Both the station name and id must be set; they stay empty if the station list never
			// loaded and nothing was picked.
			if (TextUtils.isEmpty(thBgModel.getBelongPcs())
					|| TextUtils.isEmpty(thBgModel.getBelongPcsId())) {
				sjjyBean.setMsg("请选择管辖派出所");
			} else {
				sjjyBean.setIsTrue(true);
			}
		}
		// Delivery by mail also needs the recipient's details
		if (sjjyBean.getIsTrue() && "2".equals(thBgModel.getSendType()) ) {
			// The earlier pass is reset so that any missing recipient field makes the whole result
			// fail. For example, a complete form with only the postcode empty gives "请输入邮编".
			sjjyBean.setIsTrue(false);
			if (TextUtils.isEmpty(thBgModel.getRecipientName())) {
				sjjyBean.setMsg("请输入收件人");
			} else if (TextUtils.isEmpty(thBgModel.getRecipientAddress())) {
				sjjyBean.setMsg("请输入收件人地址");
			} else if (TextUtils.isEmpty(thBgModel.getRecipientTel())) {
				sjjyBean.setMsg("请输入收件人电话");
			} else if (TextUtils.isEmpty(thBgModel.getRecipientPostcode())) {
				sjjyBean.setMsg("请输入邮编");
			} else {
				sjjyBean.setIsTrue(true);
			}
		}
		return sjjyBean;
	}

	/**
	 * The handler is created with the activity on the main thread, so its messages are handled
	 * there and may update views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what=1 is the upload reply from upload, and what=0 means the background station
			// fetch has finished.
			switch (msg.what) {
			case 1:
				progressDialog.hide();
				Bundle bundle = msg.getData();
				MyLog.i(TAG, "" + bundle);
				if (bundle != null
						&& !TextUtils.isEmpty(bundle.getString("data"))) {
					String data = bundle.getString("data");
					MyLog.i(TAG, "data" + data);
					JSONObject jsonObject = JSON.parseObject(data);
					// The outer object must have success=true; its "data" field is itself a JSON
					// string that is parsed again to read infoId.
					if (jsonObject != null
							&& jsonObject.getBoolean("success") == true) {
						JSONObject uploadJson = JSON
								.parseObject(jsonObject.getString("data"));
						// infoId is set before jump because jump puts it into every attachment
						// model and into the intent.
						infoId = uploadJson.getString("infoId");
						MyLog.i(TAG, "infoId" + infoId);
						jump();
					} else {
						Tool.initToast(activity, jsonObject.getString("msg"));
					}
				} else {
					Tool.initToast(activity, "请求失败");
				}
				break;
			case 0:
				// unitString was set on the pool thread; an empty value means the fetch returned
				// nothing, and the user is asked to reopen the screen.
				if(!TextUtils.isEmpty(unitString)){
					shiPeiPaiChuSuo();
				}else{
					Toast.makeText(activity, "获取失败，请重新打开获取", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds the list of required attachments for the selected change type, each with its image
	 * keys, order number, label and infoId, and passes it to the attachment screen. That screen
	 * uploads through the given path.
	 */
	private void jump() {
		List<ThApplicationAnnexModel> list = new ArrayList<ThApplicationAnnexModel>();
		List<String> gsyyzzimgList = new ArrayList<String>();
		gsyyzzimgList.add("gsyyzzimg");
		List<String> glrydjbimgList = new ArrayList<String>();
		glrydjbimgList.add("glrydjbimg");
		List<String> thxkzimgList = new ArrayList<String>();
		thxkzimgList.add("thxkzimg");
		List<String> xfaqimgList = new ArrayList<String>();
		xfaqimgList.add("xfaqimg");
		List<String> xhhtimgList = new ArrayList<String>();
		xhhtimgList.add("xhhtimg");
		List<String> lcjgimgList = new ArrayList<String>();
		lcjgimgList.add("lcjgimg");
		List<String> planimgList = new ArrayList<String>();
		// The loop runs for i = 1 to 10, so the floor plan entry accepts ten images, from planimg1
		// to planimg10.
		for (int i = 1; i < 11; i++) {
			planimgList.add("planimg" + i);
		}
		// Positions 0, 1 and 2 get three, four and four documents. Any other position leaves the
		// list empty.
		switch (thBgChangeTypeSpinner.getSelectedItemPosition()) {
		case 0:
			list.add(new ThApplicationAnnexModel(gsyyzzimgList, null, infoId,
					1, "1、变更后的《工商营业执照》", "2"));
			list.add(new ThApplicationAnnexModel(glrydjbimgList, null, infoId,
					2, "2、新法人《深圳市旅馆业经营管理人员信息登记表》", "2"));
			list.add(new ThApplicationAnnexModel(thxkzimgList, null, infoId, 3,
					"3、原《深圳市旅馆业特种行业许可证》", "2"));
			break;

		case 1:
			list.add(new ThApplicationAnnexModel(gsyyzzimgList, null, infoId,
					1, "1、变更后的《工商营业执照》", "2"));
			list.add(new ThApplicationAnnexModel(xfaqimgList, null, infoId, 2,
					"2、变更后的《消防安全检查合格证》", "2"));
			list.add(new ThApplicationAnnexModel(xhhtimgList, null, infoId, 3,
					"3、变更后的星火公司合同", "2"));
			list.add(new ThApplicationAnnexModel(thxkzimgList, null, infoId, 4,
					"4、原《深圳市旅馆业特种行业许可证》", "2"));
			break;
		case 2:
			list.add(new ThApplicationAnnexModel(xfaqimgList, null, infoId, 1,
					"1、变更后的《消防安全检查合格证》", "2"));
			list.add(new ThApplicationAnnexModel(lcjgimgList, null, infoId, 2,
					"2、增加楼层的《深圳宾馆（旅馆）结构安全性检测鉴定结论》", "2"));
			list.add(new ThApplicationAnnexModel(planimgList, null, infoId, 3,
					"3、平面图", "2"));
			list.add(new ThApplicationAnnexModel(thxkzimgList, null, infoId, 4,
					"4、原《深圳市旅馆业特种行业许可证》", "2"));
			break;

		default:
			break;
		}
		String imgUrl = "THApproval/updateApprovalDateAndImg.do";
		Intent intent = new Intent(activity,
				ThApplicationAnnexListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", imgUrl);
		bundle.putString("title", "变更申请附件上传");
		bundle.putString("infoId", infoId);
		// The list is passed as Serializable; it is an ArrayList, which implements that interface.
		bundle.putSerializable("array", (Serializable) list);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void shiPeiPaiChuSuo() {
		// The raw station string is parsed into models through UnitUtil with the code "624".
		this.paiChuSuoList = UnitUtil.unitStringToPaiChuSuoArray(this.unitString,"624");
		// k stays 0 when no saved station id matches, so the first station is preselected. If ids
		// repeat, the last match wins.
		int k = 0;
		this.pcsId = new BraceletXmlTools(this).getXml("pcsid");
		if (!TextUtils.isEmpty(this.pcsId)) {
			for (int i = 0; i < this.paiChuSuoList.size(); i++) {
				if (this.pcsId.equals(this.paiChuSuoList
						.get(i).getID())) {
					this.pcsId = this.paiChuSuoList.get(i)
							.getID();
					this.pcsName = this.paiChuSuoList.get(i)
							.getNAME();
					k = i;
				}
			}
		}
		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(
				this, R.layout.simple_spinner_item, this.paiChuSuoList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.thBgPcsSpinner.setAdapter(adapter);
		this.thBgPcsSpinner.setSelection(k, true);
		this.thBgPcsSpinner.setPrompt("请选择所属派出所：");
		this.thBgPcsSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Keeps pcsId and pcsName in step with the spinner, so newThBgModel reads
						// the station the user last picked.
						ThBgActivity.this.pcsId = ThBgActivity.this.paiChuSuoList
								.get(position).getID();
						ThBgActivity.this.pcsName = ThBgActivity.this.paiChuSuoList
								.get(position).getNAME();
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}
}
