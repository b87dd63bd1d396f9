/*
 * Real-name registration form for a special-industry operator, which must be completed before the
 * business-license lookup. Tapping the scan image opens IDCardShiBieActivity, and onActivityResult
 * fills the fields, imagePathString and sexString from its extras. "下一步" builds a
 * SpecialIndustryCheckModel from the fields, validates it with isQualified, and then runs upload,
 * which posts every field plus the ID photo to TzCourier/CreateEntity.do. On success the temporary
 * photo is deleted, the industry code is saved as "thIndustryType", and
 * BusinessLicenseNumberInquireActivity is opened with the model. sexString is shared between the
 * radio listener and the scan result, and the last one to write it wins.
 */
package com.tordatra.activity.specialIndustry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.IDCardShiBieActivity;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.bean.HttpClientResponse;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.SpecialIndustryCheckModel;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;
import com.tordatra.view.SpinnerItem;

import org.apache.commons.httpclient.methods.multipart.Part;

// 特种行业
public class SpecialIndustryCheckActivity extends AppBaseActivity {

	private Activity activity = this;
	private String tag = this.getClass().getSimpleName();
	@ThinkView
	private ImageView title_iv_back;
	@ThinkView
	private ImageView title_iv_list;
	@ThinkView
	private TextView title_tv_title;
	@ThinkView
	private Button submit_put;
	@ThinkView
	private Button submit_cache;
	@ThinkView
	private Spinner specialIndustryCheckIndustryTypeSpinner;
	@ThinkView
	private ImageView specialIndustryCheckScanningImageView;
	@ThinkView
	private EditText specialIndustryCheckNameEditText;
	@ThinkView
	private RadioGroup specialIndustryCheckSexRadioGroup;
	@ThinkView
	private EditText specialIndustryCheckNationEditText;
	@ThinkView
	private EditText specialIndustryCheckBirthDateEditText;
	@ThinkView
	private EditText specialIndustryCheckAddressEditText;
	@ThinkView
	private EditText specialIndustryCheckIdcardnoEditText;
	@ThinkView
	private RadioButton specialIndustryCheckMaleRadioButton;
	@ThinkView
	private RadioButton specialIndustryCheckFemaleRadioButton;

	/* 定义请求码常量 */
	private static final int REQUEST_CODE_SCAN_ID_CARD = 0x0010;

	/* 图片路径 */
	private String imagePathString;
	/* 性别 */
	private String sexString;

	@Override
	protected void initVariavles() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.special_industry_check_activity);
		title_iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_iv_list.setVisibility(View.GONE);
		title_tv_title.setText("实名登记");
		// The submit button is relabelled as a next step, and the cache button is hidden because
		// this screen has no draft saving.
		submit_put.setText("下一步");
		submit_put.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The model is rebuilt from the current field values on every tap, so edits made
				// after a scan are included.
				SpecialIndustryCheckModel model = getSpecialIndustryCheckModel();
		    	SJJYBean sjjy = isQualified(model);
		    	if(sjjy.getIsTrue()) {
		    		upload(model);
		    	}else {
		    		Tool.initToast(activity, sjjy.getMsg());
		    	}
			}
		});
		submit_cache.setVisibility(View.GONE);

		specialIndustryCheckSexRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any checked id other than the male button yields "女". This listener also
						// fires when onActivityResult calls setChecked.
						sexString = checkedId == R.id.specialIndustryCheckMaleRadioButton ? "男"
								: "女";
					}
				});

		// Item positions in this array must line up with the code table {1, 3, 21} in
		// getSpecialIndustryCheckModel.
		String[] industryTypeArray = this.getApplication().getResources()
				.getStringArray(R.array.specialIndustryTypeArray);
		new SpinnerItem(this, industryTypeArray,
				specialIndustryCheckIndustryTypeSpinner);

		specialIndustryCheckScanningImageView
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent shibie = new Intent();
						shibie.setClass(activity, IDCardShiBieActivity.class);
						shibie.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(shibie, REQUEST_CODE_SCAN_ID_CARD);
						// The toast appears as the scan screen opens, telling the user to hold the
						// device sideways.
						Tool.initToast(activity, "请逆时针横屏90度，扫描身份证");
					}
				});
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String sdStatus = Environment.getExternalStorageState();
		// 检测sd是否可用
		if (resultCode != Activity.RESULT_OK) {
			// A cancelled or failed scan returns here and leaves every field and the previous
			// photo untouched.
			return;
		}
		// When storage is not mounted the scan result is only logged and discarded, and the form
		// keeps its old values.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Log.i("内存卡错误", "请检查您的内存卡");
		} else {
			String str_sfz;// 身份证号
			String str_name;// 姓名
			String str_mz;// 民族
			String str_cs;// 出生
			String str_dz;// 地址

			switch (requestCode) {
			case REQUEST_CODE_SCAN_ID_CARD:
				// 处理扫描结果（在界面上显示）

				Bundle bundle1 = data.getExtras();
				// Each value read from these extras may be null when the scanner omits it. setText
				// then clears the matching field.
				str_sfz = bundle1.getString("IDcard");
				str_name = bundle1.getString("name");
				sexString = bundle1.getString("xb");
				str_mz = bundle1.getString("mz");
				str_cs = bundle1.getString("cs");
				str_dz = bundle1.getString("dz");

				// 删除原有的照片
				ImageProcessingUtil.deleteTempFile(imagePathString);

				// The old photo was deleted just above, so repeated scans keep only the newest
				// temporary file.
				imagePathString = bundle1.getString("file1");

				// With no photo path the image view keeps its previous image, and imagePathString
				// becomes empty, so validation fails with "请扫描身份证".
				if (!TextUtils.isEmpty(imagePathString)) {
					ImageProcessingUtil.saveImage(imagePathString, 70);
					specialIndustryCheckScanningImageView.setImageBitmap(BitmapFactory.decodeFile(imagePathString));
				}

				specialIndustryCheckBirthDateEditText.setText(str_cs);
				specialIndustryCheckAddressEditText.setText(str_dz);
				specialIndustryCheckNationEditText.setText(str_mz);
				specialIndustryCheckIdcardnoEditText.setText(str_sfz);
				specialIndustryCheckNameEditText.setText(str_name);
				// Only an exact "男" checks the male button; any other value, including null,
				// checks female. The radio listener then rewrites sexString to match.
				if ("男".equals(sexString)) {
					specialIndustryCheckMaleRadioButton.setChecked(true);
				} else {
					specialIndustryCheckFemaleRadioButton.setChecked(true);
				}
				break;
			}
		}
	}
	
	private SpecialIndustryCheckModel getSpecialIndustryCheckModel() {
		SpecialIndustryCheckModel model = new SpecialIndustryCheckModel();
		
    	BraceletXmlTools tools = new BraceletXmlTools(this);
    	
    	model.setAddress(specialIndustryCheckAddressEditText.getText().toString());
    	model.setBirthdate(specialIndustryCheckBirthDateEditText.getText().toString());
    	// Both creater and user_id come from the logged-in user id. An empty id is caught later by
    	// isQualified.
    	model.setCreater(tools.getUser_id());
    	model.setIdcardno(specialIndustryCheckIdcardnoEditText.getText().toString());
    	// This is null until a successful scan, which is why isQualified checks it first.
    	model.setImg(imagePathString);
    	// The industry codes of specialIndustryTypeArray's items: 1 旅馆业, 3 歌舞娱乐场所, 21 按摩场所.
    	model.setIndustryType(new int[] {1, 3, 21}[specialIndustryCheckIndustryTypeSpinner.getSelectedItemPosition()] + "");
    	// Name is taken as typed and is not checked by isQualified.
    	model.setName(specialIndustryCheckNameEditText.getText().toString());
    	model.setNation(specialIndustryCheckNationEditText.getText().toString());
    	model.setSex(sexString);
    	model.setUser_id(tools.getUser_id());
    	
    	return model;
	}
	
	/**
	 * The checks run in a fixed order and the first failing one sets the message. For example, a
	 * scanned card with a 17-character number passes the emptiness checks and then fails the
	 * length check. The length test comes after the emptiness test, so the number is non-null when
	 * it is measured.
	 */
	private SJJYBean isQualified(SpecialIndustryCheckModel model) {
		SJJYBean sjjy = new SJJYBean();
		boolean is = false;
		String msg = "";
		if (TextUtils.isEmpty(model.getImg())) {
			msg = "请扫描身份证";
		}else if(TextUtils.isEmpty(model.getIndustryType())) {
			msg = "请选择场所类型";
		}else if(TextUtils.isEmpty(model.getIdcardno())) {
			msg = "请输入身份证号";
		}else if(TextUtils.isEmpty(model.getSex())) {
			msg = "请选择性别";
		}else if(TextUtils.isEmpty(model.getBirthdate())) {
			msg = "请输入出生日期";
		}else if(TextUtils.isEmpty(model.getNation())) {
			msg = "请输入民族";
		}else if(model.getIdcardno().length() != 18) {
			msg = "请输入正确的身份证号";
		}else if(TextUtils.isEmpty(model.getAddress())) {
			msg = "请输入地址";
		}else if(TextUtils.isEmpty(model.getUser_id())) {
			msg = "请重新登录";
		}else {
			is = true;
		}
		// isTrue is set only in the last branch, and msg is then empty.
		sjjy.setIsTrue(is);
		sjjy.setMsg(msg);
		return sjjy;
	}
	
	private void upload(final SpecialIndustryCheckModel model) {
		
		new AsyncTaskThread(activity, true) {
			
			@Override
			protected void result(Object object) {
				
				String msg = "上传失败";
				
				if(object != null) {
					String result = (String) object;
					
					// The reply is mapped to HttpClientResponse. Its msg is shown whether or not
					// the upload succeeded.
					HttpClientResponse response = JSON.parseObject(result, HttpClientResponse.class);
					
					if(response != null) {
						msg = response.getMsg();
						if(response.isSuccess()) {
							// 删除身份证照片
							ImageProcessingUtil.deleteTempFile(imagePathString);
							// BusinessLicenseNumberInquireActivity later reads this value to pick
							// the industry form to open.
							new BraceletXmlTools(activity).setXml("thIndustryType", model.getIndustryType());
							
							// The validated model travels on as the "model" extra and is forwarded
							// again after the license lookup.
							Intent intent = new Intent(activity, BusinessLicenseNumberInquireActivity.class);
							intent.putExtra("model", model);
							startActivity(intent);
							
							finish();
							return;
						}
					}
				}
				Tool.initToast(activity, msg);
			}
			
			@Override
			protected Object load() {
				// Every field is sent as a string part except img, which goes as a file part built
				// from the scanned photo's path.
				Part[] part = {
						ThinkHttpClientUtils.newStringPart("user_id", model.getUser_id()),
						ThinkHttpClientUtils.newStringPart("industryType", model.getIndustryType()),
						ThinkHttpClientUtils.newStringPart("name", model.getName()),
						ThinkHttpClientUtils.newStringPart("sex", model.getSex()),
						ThinkHttpClientUtils.newStringPart("nation", model.getNation()),
						ThinkHttpClientUtils.newStringPart("birthdate", model.getBirthdate()),
						ThinkHttpClientUtils.newStringPart("address", model.getAddress()),
						ThinkHttpClientUtils.newStringPart("idcardno", model.getIdcardno()),
						ThinkHttpClientUtils.newFilePart("img", model.getImg()),
						ThinkHttpClientUtils.newStringPart("creater", model.getCreater())
				};
				
				String uri = QfyApplication.server_ip + "TzCourier/CreateEntity.do";
				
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
