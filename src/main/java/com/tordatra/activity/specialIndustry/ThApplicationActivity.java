/*
 * Collects a permit application from the form, checks the required fields, uploads it through
 * ThApplicationDao and, when the server returns an infoId, opens ThApplicationAnnexListActivity
 * with a list of attachment slots for that record. Location from BaiduLocHelper arrives through
 * onLocation and is copied into the model only when Next is pressed. The police-station spinner is
 * filled from the jksqy string. That string is read from AppConstant, then from local storage, or
 * else fetched by danWeiRun on a worker thread and passed back through jianKongShiHandler.
 * onResume closes this screen once the annex screen sets its isTrue flag.
 */
package com.tordatra.activity.specialIndustry;

import android.app.Activity;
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
import com.tordatra.R;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.ThApplicationAnnexModel;
import com.tordatra.bean.ThApplicationModel;
import com.tordatra.config.AppConstant;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.http.ThApplicationDao;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.Tool;
import com.tordatra.util.UnitUtil;
import com.tordatra.view.SpinnerItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 特行申请Activity
 */
public class ThApplicationActivity extends AppBaseActivity implements
		BaiduLocHelper.OnLocationListener {
	/**
	 * Kept as a named reference so the anonymous listeners, the handler and the runnable can pass
	 * this screen as a context.
	 */
	private Activity activity = this;
	@ThinkView
	private EditText thApplicationNameEditText,// 企业名称
			thApplicationAddressEditText,// 经营场所
			thApplicationRoomNumberEditText,// 房间数
			thApplicationBedEditText,// 床位数
			thApplicationRecipientTelEditText,// 联系电话
			thApplicationRecipientNameEditText,// 收件人
			thApplicationRecipientPostcodeEditText, thApplicationEDAddressEditText,// 快递收件地址
			thApplicationFaRenEditText,// 法人姓名
			thApplicationFaRenNumberEditText,// 法人电话号码
			thApplicationRunEditText,// 经营责任人姓名
			thApplicationRunNumberEditText,// 经营责任人电话号码
			thApplicationSecurityEditText,// 保安负责人姓名
			thApplicationSecurityNumberEditText,// 保安负责人电话号码
			thApplicationThroughEditText,// 经办人姓名
			thApplicationThroughNumberEditText;// 经办人电话
	@ThinkView
	private TextView title_tv_title;
	@ThinkView
	private ImageView title_iv_back, title_iv_list;
	@ThinkView
	private Button thApplicationNextButton;
	@ThinkView
	private Spinner thApplicationNatureSpinner, thApplicationUnitSpinner;
	@ThinkView
	private LinearLayout thApplicationEDAddress,
			thApplicationRecipientNameLinearLayout, thApplicationEDPhone;
	@ThinkView
	private RadioGroup thApplicationEDRadioGroup;
	/**
	 * Rebuilt on every Next click, then read by sjjy and by the upload in load().
	 */
	private ThApplicationModel thApplicationModel;
	/**
	 * addr, lat and lon stay null until the first onLocation call. infoId starts empty and is set
	 * from the upload response; newThApplicationModel sends it back on the next submit.
	 */
	private String addr, lat, lon,// 位置信息
			paiChuSuoID,// 所选派出所id
			paiChuSuoName,// 所选派出所值
			infoId = "";// 服务器返回的数据ID
	private String jksqy;//监控所区域信息
	private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<PaiChuSuoModel>();
	/**
	 * Set to "1" when the radio group moves off the express button. Only "2" triggers the
	 * recipient checks in sjjy.
	 */
	private String sendType = "2";// 送达方式，2：快递

	@Override
	protected void initVariavles() {
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.th_application_activity);
		// 百度sdk开始定位
		BaiduLocHelper.getInstance().setLocationListener(this);
		// Locating finishes later, so a submit before the first fix carries no coordinates.
		BaiduLocHelper.getInstance().locate();
		// 返回
		title_iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_iv_list.setVisibility(View.GONE);
		title_tv_title.setText("特行许可申请");

		// 监听----送达方式
		thApplicationEDRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The express button shows the three recipient blocks; any other button
						// hides them. The recipient fields are still copied into the model, but
						// sjjy ignores them when sendType is "1".
						if (checkedId == R.id.thApplicationEDKdRadioButton) {
							thApplicationEDAddress.setVisibility(View.VISIBLE);
							thApplicationEDPhone.setVisibility(View.VISIBLE);
							thApplicationRecipientNameLinearLayout
									.setVisibility(View.VISIBLE);
							sendType = "2";
						} else {
							sendType = "1";
							thApplicationEDAddress.setVisibility(View.GONE);
							thApplicationEDPhone.setVisibility(View.GONE);
							thApplicationRecipientNameLinearLayout
									.setVisibility(View.GONE);
						}
					}
				});
		// 载入spinner值
		String[] economic_nature_type_array = getResources().getStringArray(
				R.array.economic_nature_type_array);
		// newThApplicationModel reads this spinner's selected item as the economic attribute.
		new SpinnerItem(activity, economic_nature_type_array,
				thApplicationNatureSpinner);
		// 监听
		thApplicationNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Must run before sjjy, which validates the field thApplicationModel rather than a
				// parameter.
				thApplicationModel = newThApplicationModel();
				final SJJYBean sjjyBean = sjjy();
				if (sjjyBean.getIsTrue()) {
					// load() performs the upload and result() receives its return value as a JSON
					// string. Only success true plus a non-empty data.infoId leads on to the annex
					// screen; every other outcome shows a toast.
					new AsyncTaskThread(activity, true) {
						@Override
						protected void result(Object object) {
							if (object != null
									&& JSON.parseObject((String) object)
											.getBoolean("success")) {
								String data = JSON
										.parseObject((String) object).getString(
												"data");
								if (!TextUtils.isEmpty(data)) {
									infoId = JSON.parseObject(data).getString(
											"infoId");
									if (TextUtils.isEmpty(infoId)) {
										Tool.initToast(activity, "系统未生成数据");
									} else {
										initEnnexList();
									}
								} else {
									Tool.initToast(activity, "系统未生成数据");
								}
							} else {
								// A null or empty response keeps the generic message; otherwise
								// the server's msg field is shown.
								String str = "请求失败";
								if (!TextUtils.isEmpty((String) object)) {
									str = JSON.parseObject((String) object)
											.getString("msg");
								}
								Tool.initToast(activity, str);
							}
						}

						@Override
						protected Object load() {
							return ThApplicationDao
									.upload(thApplicationModel);
						}
					};
				} else {
					Tool.initToast(activity, sjjyBean.getMsg());
				}
			}

		});
		// 读取已储存的监控所区域信息
		if(TextUtils.isEmpty(AppConstant.jksqy)){
			jksqy = new BraceletXmlTools(activity).getXml("jksqy");
		}else{
			jksqy = AppConstant.jksqy;
		}
		if (!TextUtils.isEmpty(jksqy)) {
			shiPeiPaiChuSuo();
		}else{
			//如果系统储存无此信息，那么需要强制更新，从服务器获取监控所信息
			new Thread(danWeiRun).start();
		}

	}

	@Override
	protected void loadData() {
		// Derives a default station name from the stored department name. For example, "A-B-C-D"
		// splits into four parts and yields "C". A name with two or fewer parts is kept whole, and
		// a missing one becomes "". shiPeiPaiChuSuo and the spinner listener also write
		// paiChuSuoName; whichever runs last decides the submitted value.
		BraceletXmlTools braceletXmlTools = new BraceletXmlTools(activity);
		String deptNameStr = braceletXmlTools.getXml("deptname");
		if (!TextUtils.isEmpty(deptNameStr)) {
			String[] deptNames = deptNameStr.split("-");
			if (deptNames != null) {
				if (deptNames.length > 2) {
					deptNameStr = deptNames[2];
				}
			}
		} else {
			deptNameStr = "";
		}
		paiChuSuoName = deptNameStr;
	}

	/**
	 * 数据校验
	 */
	private SJJYBean sjjy() {
		// Checks the fields in a fixed order and reports only the first empty one; isTrue stays
		// false until every check passes. The economic attribute and the coordinates are not
		// checked.
		SJJYBean ylbxbxSjjyBean = new SJJYBean();
		ylbxbxSjjyBean.setIsTrue(false);
		if (TextUtils.isEmpty(thApplicationModel.getCompanyName())) {
			ylbxbxSjjyBean.setMsg("请输入企业名称");
		} else if (TextUtils.isEmpty(thApplicationModel.getBusinessAddress())) {
			ylbxbxSjjyBean.setMsg("请输入经营地址");
		} else if (TextUtils.isEmpty(thApplicationModel.getRoomNum())) {
			ylbxbxSjjyBean.setMsg("请输入房间数");
		} else if (TextUtils.isEmpty(thApplicationModel.getBedNum())) {
			ylbxbxSjjyBean.setMsg("请输入床位数");
		} else if (TextUtils.isEmpty(thApplicationModel.getBelongPcs())) {
			ylbxbxSjjyBean.setMsg("请输入管辖派出所");
		} else if (TextUtils.isEmpty(thApplicationModel.getLegalPerson())) {
			ylbxbxSjjyBean.setMsg("请输入法人");
		} else if (TextUtils.isEmpty(thApplicationModel.getLegalPersonTel())) {
			ylbxbxSjjyBean.setMsg("请输入法人电话");
		} else if (TextUtils.isEmpty(thApplicationModel.getBusinessPerson())) {
			ylbxbxSjjyBean.setMsg("请输入经营责任人");
		} else if (TextUtils.isEmpty(thApplicationModel.getBusinessPersonTel())) {
			ylbxbxSjjyBean.setMsg("请输入经营责任人电话");
		} else if (TextUtils.isEmpty(thApplicationModel.getSecurityPerson())) {
			ylbxbxSjjyBean.setMsg("请输入保安负责人");
		} else if (TextUtils.isEmpty(thApplicationModel.getSecurityPersonTel())) {
			ylbxbxSjjyBean.setMsg("请输入保安负责人电话");
		} else if (TextUtils.isEmpty(thApplicationModel.getManagers())) {
			ylbxbxSjjyBean.setMsg("请输入经办人");
		} else if (TextUtils.isEmpty(thApplicationModel.getManagersTel())) {
			ylbxbxSjjyBean.setMsg("请输入经办人电话");
		} else {
			ylbxbxSjjyBean.setIsTrue(true);
		}
		//如果收件方式为快递
		if (ylbxbxSjjyBean.getIsTrue() && thApplicationModel.getSendType().equals("2")) {
			ylbxbxSjjyBean.setIsTrue(false);
			if (TextUtils.isEmpty(thApplicationModel.getRecipientName())) {
				ylbxbxSjjyBean.setMsg("请输入收件人");
			} else if (TextUtils.isEmpty(thApplicationModel
					.getRecipientAddress())) {
				ylbxbxSjjyBean.setMsg("请输入收件地址");
			} else if (TextUtils.isEmpty(thApplicationModel.getRecipientTel())) {
				ylbxbxSjjyBean.setMsg("请输入联系电话");
			} else if (TextUtils
					.isEmpty(thApplicationModel.getRecipientPostcode())) {
				ylbxbxSjjyBean.setMsg("请输入邮编");
			} else {
				ylbxbxSjjyBean.setIsTrue(true);
			}
		}
		return ylbxbxSjjyBean;
	}

	// 定位返回的经纬度信息
	@Override
	public void onLocation(String latitude, String longtitude, String address,
			String city) {
		// Blank values are replaced with "空" for the address and "0" for each coordinate.
		addr = address;
		lon = longtitude;
		lat = latitude;
		if (TextUtils.isEmpty(addr))
			addr = "空";
		if (TextUtils.isEmpty(lat))
			lat = "0";
		if (TextUtils.isEmpty(lon))
			lon = "0";

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is static and shared, so it is cleared before finishing; otherwise the next
		// instance of this screen would close itself on resume.
		if (ThApplicationAnnexListActivity.isTrue) {
			ThApplicationAnnexListActivity.isTrue = false;
			finish();
		}
	}

	/**
	 * 返回包装好的特行申请对象
	 */
	private ThApplicationModel newThApplicationModel() {
		// Every value is read from the views at click time, so edits made after a failed check are
		// picked up on the next click.
		ThApplicationModel thApplicationModel = new ThApplicationModel();
		BraceletXmlTools braceletXmlTools = new BraceletXmlTools(activity);
		// 许可类型 -- 1：特行
		thApplicationModel.setApprovalType("1");
		// 企业名称
		thApplicationModel.setCompanyName(thApplicationNameEditText.getText()
				.toString());
		// 经营地址
		thApplicationModel.setBusinessAddress(thApplicationAddressEditText
				.getText().toString());
		// 房间数
		thApplicationModel.setRoomNum(thApplicationRoomNumberEditText.getText()
				.toString());
		// 床位数
		thApplicationModel.setBedNum(thApplicationBedEditText.getText()
				.toString());
		// 经济性质
		thApplicationModel.setEconomicAttribute(thApplicationNatureSpinner
				.getSelectedItem().toString());
		// 管辖派出所
		thApplicationModel.setBelongPcs(paiChuSuoName);
		// 管辖派出所ID
		thApplicationModel.setBelongPcsId(paiChuSuoID);
		// 法人
		thApplicationModel.setLegalPerson(thApplicationFaRenEditText.getText()
				.toString());
		// 法人电话
		thApplicationModel.setLegalPersonTel(thApplicationFaRenNumberEditText
				.getText().toString());
		// 经营责任人
		thApplicationModel.setBusinessPerson(thApplicationRunEditText.getText()
				.toString());
		// 经营责任人联系电话
		thApplicationModel.setBusinessPersonTel(thApplicationRunNumberEditText
				.getText().toString());
		thApplicationModel
				.setSecurityPerson(thApplicationSecurityEditText.getText()
						.toString());
		thApplicationModel
				.setSecurityPersonTel(thApplicationSecurityNumberEditText
						.getText().toString());
		thApplicationModel.setManagers(thApplicationThroughEditText.getText()
				.toString());
		thApplicationModel
				.setManagersTel(thApplicationThroughNumberEditText.getText()
						.toString());
		// 创建者
		thApplicationModel.setCreater(braceletXmlTools.getUser_id());
		// 申请的经纬度
		if (lon == null)
			lon = "";
		if (lat == null)
			lat = "";
		thApplicationModel.setLon(lon);
		thApplicationModel.setLat(lat);
		thApplicationModel.setApplyAddress(addr);
		// 申请单位ID和名称
		thApplicationModel.setUnitId(braceletXmlTools.getXml("deptid"));
		thApplicationModel.setUnitName(braceletXmlTools.getXml("deptname"));
		// 数据ID
		thApplicationModel.setInfoId(infoId);
		// 办证方式
		thApplicationModel.setSendType(sendType);
		// 收件人
		thApplicationModel.setRecipientName(thApplicationRecipientNameEditText
				.getText().toString());
		thApplicationModel.setRecipientTel(thApplicationRecipientTelEditText
				.getText().toString());
		thApplicationModel.setRecipientAddress(thApplicationEDAddressEditText
				.getText().toString());
		thApplicationModel
				.setRecipientPostcode(thApplicationRecipientPostcodeEditText
						.getText().toString());
		return thApplicationModel;
	}

	/**
	 * 匹配管辖的派出所
	 */
	private void shiPeiPaiChuSuo() {
		// The stored "pcsid" is compared with every parsed entry. k keeps the index of the last
		// match, or 0 when none matches. With no match, paiChuSuoID keeps the stored value and
		// paiChuSuoName keeps its previous value until the listener reports a selection.
		paiChuSuoList = UnitUtil.unitStringToPaiChuSuoArray(jksqy, "624");
		paiChuSuoID = new BraceletXmlTools(this).getXml("pcsid");
		int k = 0;
		if (!TextUtils.isEmpty(paiChuSuoID)) {
			for (int i = 0; i < paiChuSuoList.size(); i++) {
				if (paiChuSuoID.equals(paiChuSuoList.get(i).getID())) {
					paiChuSuoID = paiChuSuoList.get(i).getID();
					paiChuSuoName = paiChuSuoList.get(i).getNAME();
					k = i;
				}
			}
		}
		// ArrayAdapter shows each PaiChuSuoModel through its toString.
		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(
				this, R.layout.simple_spinner_item, paiChuSuoList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		thApplicationUnitSpinner.setAdapter(adapter);
		thApplicationUnitSpinner.setSelection(k, true);
		thApplicationUnitSpinner.setPrompt("请选择所属派出所：");
		thApplicationUnitSpinner
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// position indexes paiChuSuoList, the same list that backs the adapter, so
						// the ID and name stay paired.
						paiChuSuoID = paiChuSuoList.get(position).getID();
						paiChuSuoName = paiChuSuoList.get(position).getNAME();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	/**
	 * 跳转到选择附件类型的界面
	 */
	private void initEnnexList() {
		// Builds 11 attachment slots, numbered 1 to 11. Each holds its list of upload keys, the
		// current infoId, a display title and "1". Only slot 9 has several keys, lyryimg1 through
		// lyryimg10, because the loop runs i from 1 to 10.
		List<ThApplicationAnnexModel> photoInfosList = new ArrayList<ThApplicationAnnexModel>();
		List<String> tempList = null;
		// 1、结构安全性检测报告
		tempList = new ArrayList<String>();
		tempList.add("jgaqximg");
		photoInfosList.add(new ThApplicationAnnexModel(tempList, null, infoId,
				1, "1、结构安全性检测报告", "1"));

		// 2、房屋租赁凭证
		tempList = new ArrayList<String>();
		tempList.add("fwzlpzimg");
		photoInfosList.add(new ThApplicationAnnexModel(tempList, null, infoId,
				2, "2、房屋租赁凭证", "1"));

		
		// 3、公共聚众场所投入使用、营业前消防安全检查合格证
		tempList = new ArrayList<String>();
		tempList.add("ggjzcsxfaqimg");
		photoInfosList.add(new ThApplicationAnnexModel(tempList, null, infoId,
				3, "3、《公共聚众场所投入使用、营业前消防安全检查合格证》", "1"));
		// 4、工商营业执照
		tempList = new ArrayList<String>();
		tempList.add("gsyyzzimg");
		photoInfosList.add(new ThApplicationAnnexModel(tempList, null, infoId,
				4, "4、《工商营业执照》", "1"));
		// 5、旅馆业治安管理信息系统安装情况资料
		tempList = new ArrayList<String>();
		tempList.add("glxximg");
		photoInfosList.add(new ThApplicationAnnexModel(tempList, null, infoId,
				5, "5、旅馆业治安管理信息系统安装情况资料", "1"));

		// 6、安全技术防范设施安装情况资料说明
		tempList = new ArrayList<String>();
		tempList.add("aqjsffimg");
		photoInfosList.add(new ThApplicationAnnexModel(tempList, null, infoId,
				6, "6、旅业单位提供的《安全技术防范设施》安装情况资料说明", "1"));
		// 7、旅业单位的周边环境说明书 
		tempList = new ArrayList<String>();
		tempList.add("zbhjimg");
		photoInfosList.add(new ThApplicationAnnexModel(tempList, null, infoId,
				7, "7、旅业单位的周边环境说明书", "1"));
		// 8、平面图：需标明房号、服务台、消防设备、监控设备、出入通道等
		tempList = new ArrayList<String>();
		tempList.add("pmtimg");
		photoInfosList.add(new ThApplicationAnnexModel(tempList, null, infoId,
				8, "8、平面图：需标明房号、服务台、消防设备、监控设备、出入通道等", "1"));
		// 9、旅馆业法定达标人（经营负责人）、个人股东、经理、前台服务员、保安员的旅馆业经营管理人员信息登记表
		tempList = new ArrayList<String>();
		for (int i = 1; i < 11; i++) {
			tempList.add("lyryimg" + i);
		}
		photoInfosList
				.add(new ThApplicationAnnexModel(
						tempList,
						null,
						infoId,
						9,
						"9、旅馆业法定达标人（经营负责人）、个人股东、经理、前台服务员、保安员的旅馆业经营管理人员信息登记表",
						"1"));
		// 10、保安负责人户口所在地无犯罪证明记录
		tempList = new ArrayList<String>();
		tempList.add("bawfzjlimg");
		photoInfosList.add(new ThApplicationAnnexModel(tempList, null, infoId,
				10, "10、保安负责人户口所在地无犯罪证明记录", "1"));
		// 11、其他补充图片
		tempList = new ArrayList<String>();
		tempList.add("otherimg");
		photoInfosList.add(new ThApplicationAnnexModel(tempList, null, infoId,
				11, "11、其他补充图片", "1"));
		// 回调方法
		String imgUrl = "THApproval/updateApprovalDateAndImg.do";
		Intent intent = new Intent(activity, ThApplicationAnnexListActivity.class);
		Bundle bundle = new Bundle();
		// 回调地址
		bundle.putString("url", imgUrl);
		// 标题
		bundle.putString("title", "特行许可申请附件上传");
		// 信息ID
		bundle.putString("infoId", infoId);
		// ArrayList is Serializable, so the cast succeeds. For the bundle to write the list, each
		// ThApplicationAnnexModel element must also be serializable.
		bundle.putSerializable("array", (Serializable) photoInfosList);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	/**
	 *  获取监控所区域信息后匹配管辖派出所
	 */
	private Handler jianKongShiHandler = new Handler() {
		// A Handler built with no looper binds to the thread that creates the activity, which is
		// the main thread, so the spinner can be filled here. Only what 0 is handled.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (!TextUtils.isEmpty(jksqy)) {
					shiPeiPaiChuSuo();
				}else{
					Toast.makeText(activity, "获取失败，请重新打开获取", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};
	/**
	 * 另起线程获取并储存监控所区域信息
	 */
	private Runnable danWeiRun = new Runnable() {
		@Override
		public void run() {
			// Runs off the UI thread and writes the shared field jksqy, which the handler reads
			// after the message arrives. A non-empty result is cached in AppConstant and storage,
			// so later opens skip the fetch.
			jksqy = JWTHttpClient.getPaiChuSuo1();
			if (!TextUtils.isEmpty(jksqy)) {
				AppConstant.jksqy = jksqy;
				// 储存单位列表到系统中
				BraceletXmlTools braceletXmlTools = new BraceletXmlTools(activity);
				braceletXmlTools.setXml("jksqy", jksqy);
			}
			// Sent whether or not the fetch returned data, so an empty result reaches the handler
			// and shows the retry toast.
			Message message = new Message();
			message.what = 0;
			jianKongShiHandler.sendMessage(message);
		}
	};
}
