package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.XdrydjModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.XdrydjDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.http.IdCardDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.util.UUID;

/**
 * 吸毒人员登记: registers a drug-rehab person (ID scan, photo, personal and control data, location)
 * through DrugRegistration/CreateEntity.do. renyuanqiandao_Activity passes the scanned person in.
 */
public class XdrydjActivity extends SuperActivity implements View.OnClickListener, BaiduLocHelper.OnLocationListener {
	private static final int SCAN = 1, PHOTO = 2;
	private EditText et_name, et_nation, et_birthday, et_sfz, et_household, et_tel, et_political, et_residence,
			et_work, et_family, et_family_total, et_execution, et_start, et_end, et_drug_address, et_remark;
	private RadioButton rb_nan, rb_nv;
	private Spinner sp_type, sp_status;
	private ImageView iv_card, iv_person;
	private TextView tv_location;
	private String cardimg, personimg, photoPath, lat, lon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xdrydj);
		((TextView) findViewById(R.id.title_tv_title)).setText("人员登记");
		findViewById(R.id.title_iv_back).setOnClickListener(this);
		findViewById(R.id.xdrydj_btn_submit).setOnClickListener(this);
		iv_card = (ImageView) findViewById(R.id.xdrydj_iv_card);
		iv_card.setOnClickListener(this);
		iv_person = (ImageView) findViewById(R.id.xdrydj_iv_person);
		iv_person.setOnClickListener(this);
		et_name = (EditText) findViewById(R.id.xdrydj_et_name);
		rb_nan = (RadioButton) findViewById(R.id.xdrydj_rb_nan);
		rb_nv = (RadioButton) findViewById(R.id.xdrydj_rb_nv);
		et_nation = (EditText) findViewById(R.id.xdrydj_et_nation);
		et_birthday = (EditText) findViewById(R.id.xdrydj_et_birthday);
		et_sfz = (EditText) findViewById(R.id.xdrydj_et_sfz);
		et_household = (EditText) findViewById(R.id.xdrydj_et_household);
		et_tel = (EditText) findViewById(R.id.xdrydj_et_tel);
		et_political = (EditText) findViewById(R.id.xdrydj_et_political);
		et_residence = (EditText) findViewById(R.id.xdrydj_et_residence);
		et_work = (EditText) findViewById(R.id.xdrydj_et_work);
		et_family = (EditText) findViewById(R.id.xdrydj_et_family);
		et_family_total = (EditText) findViewById(R.id.xdrydj_et_family_total);
		et_execution = (EditText) findViewById(R.id.xdrydj_et_execution);
		et_start = (EditText) findViewById(R.id.xdrydj_et_start);
		et_end = (EditText) findViewById(R.id.xdrydj_et_end);
		et_drug_address = (EditText) findViewById(R.id.xdrydj_et_drug_address);
		et_remark = (EditText) findViewById(R.id.xdrydj_et_remark);
		tv_location = (TextView) findViewById(R.id.xdrydj_tv_location);
		sp_type = (Spinner) findViewById(R.id.xdrydj_sp_type);
		new SpinnerItem(this, getResources().getStringArray(R.array.array_drug_type), sp_type);
		sp_status = (Spinner) findViewById(R.id.xdrydj_sp_status);
		new SpinnerItem(this, getResources().getStringArray(R.array.array_drug_status), sp_status);

		Intent intent = getIntent();
		person(intent.getStringExtra("xingming"), intent.getStringExtra("xingbie"), intent.getStringExtra("nation"),
				intent.getStringExtra("Birthday"), intent.getStringExtra("dizhi"), intent.getStringExtra("shenfenz"));
		tv_location.setText("获取地址中请稍后...");
		BaiduLocHelper loc = BaiduLocHelper.getInstance();
		loc.setLocationListener(this);
		loc.locate();
	}

	private void person(String name, String sex, String nation, String birthday, String household, String sfz) {
		et_name.setText(name);
		rb_nan.setChecked("男".equals(sex));
		rb_nv.setChecked("女".equals(sex));
		et_nation.setText(nation);
		et_birthday.setText(birthday);
		et_household.setText(household);
		et_sfz.setText(sfz);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.xdrydj_iv_card:
			startActivityForResult(new Intent(this, IDCardShiBieActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), SCAN);
			Toast.makeText(this, "请逆时针横屏90度，扫描身份证", Toast.LENGTH_LONG).show();
			break;
		case R.id.xdrydj_iv_person:
			File f = ImageProcessingUtil.getAlbumDir(FileDirectory.XXCJ_RYXDDJ);
			photoPath = f.getAbsolutePath();
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f)), PHOTO);
			break;
		case R.id.xdrydj_btn_submit:
			XdrydjModel model = model();
			SJJYBean check = new XdrydjDao(this).dataValidation(model);
			if (check.getIsTrue()) {
				new Upload().execute(model);
			} else {
				Toast.makeText(this, check.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == SCAN) {
			Bundle b = data.getExtras();
			person(b.getString(IdCardDao.name), b.getString(IdCardDao.sex), b.getString(IdCardDao.nation),
					b.getString(IdCardDao.birthday), b.getString(IdCardDao.address), b.getString(IdCardDao.idCard));
			ImageProcessingUtil.deleteTempFile(cardimg);
			cardimg = b.getString(IdCardDao.idCardFilePath);
			ImageProcessingUtil.saveImage(cardimg, 70);
			iv_card.setImageBitmap(BitmapFactory.decodeFile(cardimg));
		} else if (requestCode == PHOTO) {
			ImageProcessingUtil.deleteTempFile(personimg);
			personimg = photoPath;
			ImageProcessingUtil.saveImage(personimg, 70);
			iv_person.setImageBitmap(BitmapFactory.decodeFile(personimg));
		}
	}

	private static String text(EditText et) {
		return et.getText().toString().trim();
	}

	private XdrydjModel model() {
		BraceletXmlTools tools = new BraceletXmlTools(this);
		String now = QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		XdrydjModel m = new XdrydjModel();
		m.setUser_id(tools.getUser_id());
		m.setCreater(tools.getUser_id());
		m.setUnitId(tools.getXml("deptid"));
		m.setUnitName(tools.getXml("deptname"));
		m.setUuid(UUID.randomUUID().toString());
		m.setCollecttime(now);
		m.setReporttime(now);
		m.setDrugisSfz(TextUtils.isEmpty(cardimg) ? "0" : "1");
		m.setDrugName(text(et_name));
		m.setDrugSex(rb_nan.isChecked() ? "男" : rb_nv.isChecked() ? "女" : "");
		m.setDrugNation(text(et_nation));
		m.setDrugBirthday(text(et_birthday));
		m.setDrugSfz(text(et_sfz));
		m.setDrugHousehold(text(et_household));
		m.setDrugTel(text(et_tel));
		m.setDrugPoliticalIandscape(text(et_political));
		m.setDrugResidenceAddress(text(et_residence));
		m.setDrugWorkUnit(text(et_work));
		m.setFamelyMemberMessege(text(et_family));
		m.setFamilyMemberTotal(text(et_family_total));
		m.setIsFamilyMember(TextUtils.isEmpty(text(et_family)) ? "0" : "1");
		m.setExecutionType(text(et_execution));
		m.setDrugType(sp_type.getSelectedItem().toString());
		m.setDrugStatus(sp_status.getSelectedItem().toString());
		m.setStarttime(text(et_start));
		m.setEndtime(text(et_end));
		m.setDrugAddress(text(et_drug_address));
		m.setDrugRemark(text(et_remark));
		m.setLat(lat);
		m.setLon(lon);
		m.setCardimg(cardimg);
		m.setPersonimg(personimg);
		return m;
	}

	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		this.lat = lat;
		this.lon = lon;
		tv_location.setText(addr);
	}

	class Upload extends AsyncTask<XdrydjModel, Void, JWTResponse> {
		private ProgressDialog progressDialog;
		private XdrydjModel model;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(XdrydjActivity.this, null, "登记中...请稍后...");
		}

		@Override
		protected JWTResponse doInBackground(XdrydjModel... params) {
			model = params[0];
			return new XdrydjDao(XdrydjActivity.this).xdrydjUpload(model);
		}

		@Override
		protected void onPostExecute(JWTResponse response) {
			progressDialog.dismiss();
			if (JWTProtocol.OK.equals(response.getCode())) {
				Toast.makeText(XdrydjActivity.this, "登记成功", Toast.LENGTH_SHORT).show();
				XdrydjDao.deleteXdrydjImage(model);
				finish();
			} else {
				Toast.makeText(XdrydjActivity.this, TextUtils.isEmpty(response.getMsg()) ? "登记失败" : response.getMsg(),
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
