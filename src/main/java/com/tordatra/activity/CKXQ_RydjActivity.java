/*
 * Shows the details of one personnel registration record, read either from the local database or
 * from the server. onCreate reads the intent extras. When "key" is "1", it loads a DengJi through
 * AppDao and renders it with benDi. Otherwise it runs dengjiXQ, which fetches a
 * PersonnelRecordModel and renders it with xianshi. Both renderers fill up to four image views and
 * one text block. init must run before either renderer, because they write into the views it looks
 * up.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.DengJi;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.PersonnelRecordModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageLoadingUtil;
import com.tordatra.util.Tool;

import java.util.Date;

/**
 * 人员登记详细
 */
public class CKXQ_RydjActivity extends SuperActivity implements View.OnClickListener {


	private ImageView fanHui_iv;
	private Button fanHui_but;
	private TextView neiRong;

	private ImageView img1, img2, img3, img4;
	/**
	 * Filled only on the server path, from the successful result in dengjiXQ.onPostExecute, and
	 * read by xianshi.
	 */
	private PersonnelRecordModel rydj;
	private String muLu = Environment.getExternalStorageDirectory().getPath()
			+ "/qfy/rydj/";
	private String id;
	/**
	 * Filled only on the local path, and read by benDi.
	 */
	private DengJi dj;

	/**
	 * Person id taken from ps on the background thread and sent as the detail query key.
	 */
	String pd;
	/**
	 * Record passed in as "kk". The server path needs it to be present, because doInBackground
	 * reads its person id.
	 */
	private PersonnelRecordModel ps;
	private BraceletXmlTools xmlTools;
	private String persionPicList;
	Date time;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_renyuandengjixq);

		ps = (PersonnelRecordModel) getIntent().getSerializableExtra("kk");
		id = getIntent().getExtras().getString("id");
		String key = getIntent().getExtras().getString("key");


		xmlTools = new BraceletXmlTools(this);

		init();

		AppDao appdao = new AppDao(this);
		// Any other value, including a missing key, takes the server path.
		if ("1".equals(key)) {

			dj = appdao.getRYDJ(id);

			benDi();

		} else {

			new dengjiXQ().execute();

		}

	}

	private void init() {

		neiRong = (TextView) findViewById(R.id.xxcj_ckxq_clcj_tv_xq);

		fanHui_iv = (ImageView) findViewById(R.id.xxcj_ckxq_clcj_clcj_iv_fh);
		fanHui_iv.setOnClickListener(this);

		fanHui_but = (Button) findViewById(R.id.xxcj_ckxq_clcj_but_fh);
		fanHui_but.setOnClickListener(this);

		img1 = (ImageView) findViewById(R.id.xxcj_ckxq_clcj_iv_img1);
		img2 = (ImageView) findViewById(R.id.xxcj_ckxq_clcj_iv_img2);
		img3 = (ImageView) findViewById(R.id.xxcj_ckxq_clcj_iv_img3);
		img4 = (ImageView) findViewById(R.id.xxcj_ckxq_clcj_iv_img4);

	}

	@Override
	public void onClick(View v) {
		int key = v.getId();
		switch (key) {
		case R.id.xxcj_ckxq_clcj_clcj_iv_fh:
			finish();
			break;

		case R.id.xxcj_ckxq_clcj_but_fh:
			finish();
			break;

		default:
			break;
		}

	}


	/**
	 * Renders a server record. The file fields are passed to ImageLoadingUtil as remote addresses.
	 * A null or empty field leaves its ImageView unchanged.
	 */
	private void xianshi() {

		ImageLoadingUtil ilu = new ImageLoadingUtil();

		String url1 = rydj.getFile1();

		String url2 = rydj.getFile2();

		String url3 = rydj.getFile3();

		String url4 = rydj.getFile4();

		if (!TextUtils.isEmpty(url1)) {
			ilu.getlmage(img1, url1);
		}

		if (!TextUtils.isEmpty(url2)) {
			ilu.getlmage(img2, url2);
		}

		if (!TextUtils.isEmpty(url3)) {
			ilu.getlmage(img3, url3);
		}

		if (!TextUtils.isEmpty(url4)) {
			ilu.getlmage(img4, url4);
		}

		String zhu = rydj.getIsLiveinthere();// 是否租住
		String ben = rydj.getIsSeehimself();// 是否见到本人

		String zong = rydj.getIsExist();

		// Only the exact string "0" becomes 否. Null, "1" or any other value shows 是.
		if ("0".equals(zhu)) {
			zhu = "否";
		} else {
			zhu = "是";
		}

		if ("0".equals(ben)) {
			ben = "否";
		} else {
			ben = "是";
		}
		if ("0".equals(zong)) {
			zong = "否";
		} else {
			zong = "是";
		}

		String cjxq = "";
		// Each field is preceded by a blank line and indented by a tab, so with eleven fields the
		// text starts with two line breaks before 姓名.
		cjxq += "\n\r\n\r" + "\t姓名：" + rydj.getPersonName();
		cjxq += "\n\r\n\r" + "\t身份证号码：" + rydj.getPersonCardcode();
		cjxq += "\n\r\n\r" + "\t楼栋编码：" + rydj.getBuildingCode();
		cjxq += "\n\r\n\r" + "\t登记地址：" + rydj.getAddress();
		cjxq += "\n\r\n\r" + "\t综管是否注销：" + zong;
		cjxq += "\n\r\n\r" + "\t是否住在该处：" + zhu;
		cjxq += "\n\r\n\r" + "\t是否见到本人：" + ben;
		cjxq += "\n\r\n\r" + "\t居住人数：" + rydj.getLivenum();
		cjxq += "\n\r\n\r" + "\t手机号：" + rydj.getTelnumber();
		cjxq += "\n\r\n\r" + "\t备注：" + rydj.getNote();
		cjxq += "\n\r\n\r" + "\t采集时间：" + rydj.getTakepictime();

		neiRong.setText(cjxq);

	}

	/**
	 * Renders a local record. Its image fields are file paths, decoded at full size with
	 * BitmapFactory.decodeFile on the UI thread.
	 */
	private void benDi() {

		ImageLoadingUtil ilu = new ImageLoadingUtil();

		String url1 = dj.getImg1();

		String url2 = dj.getImg2();

		String url3 = dj.getImg3();

		String url4 = dj.getImg4();

		if (!TextUtils.isEmpty(url1)) {

			img1.setImageBitmap(BitmapFactory.decodeFile(url1));

		}

		if (!TextUtils.isEmpty(url2)) {
			img2.setImageBitmap(BitmapFactory.decodeFile(url2));
		}

		if (!TextUtils.isEmpty(url3)) {
			img3.setImageBitmap(BitmapFactory.decodeFile(url3));
		}

		if (!TextUtils.isEmpty(url4)) {

			img4.setImageBitmap(BitmapFactory.decodeFile(url4));
		}

		String zhu = dj.getShiFouJuZhu();// 是否租住
		String ben = dj.getShiFouBenRen();// 是否见到本人

		String zong = dj.getIsExist();

		// Same mapping as in xianshi: "0" gives 否, and everything else, null included, gives 是.
		if ("0".equals(zhu)) {
			zhu = "否";
		} else {
			zhu = "是";
		}

		if ("0".equals(ben)) {
			ben = "否";
		} else {
			ben = "是";
		}

		if ("0".equals(zong)) {
			zong = "否";
		} else {
			zong = "是";
		}

		String cjxq = "";
		cjxq += "\n\r\n\r" + "\t姓名：" + dj.getPersonName();
		cjxq += "\n\r\n\r" + "\t身份证号码：" + dj.getPersonCardcode();
		cjxq += "\n\r\n\r" + "\t楼栋编码：" + dj.getBuildingCode();
		cjxq += "\n\r\n\r" + "\t登记地址：" + dj.getAddress();
		cjxq += "\n\r\n\r" + "\t综管是否注销：" + zong;
		cjxq += "\n\r\n\r" + "\t是否住在该处：" + zhu;
		cjxq += "\n\r\n\r" + "\t是否见到本人：" + ben;
		cjxq += "\n\r\n\r" + "\t居住人数：" + dj.getJuZhuRenShu();
		cjxq += "\n\r\n\r" + "\t手机号：" + dj.getShouJiHao();
		cjxq += "\n\r\n\r" + "\t备注：" + dj.getNote();
		// The local record labels its timestamp 登记时间, while the server view uses 采集时间.
		cjxq += "\n\r\n\r" + "\t登记时间：" + dj.getTakepictime();

		neiRong.setText(cjxq);

	}

	/**
	 * Fetches the registration detail off the UI thread, keyed by the stored user id and the
	 * person id, and shows a progress dialog for the duration of the call.
	 */
	class dengjiXQ extends AsyncTask<String, String, JWTResponse> {

		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {

			pd = ps.getPersonId();

			return JWTHttpClient.getRYDJDetail(xmlTools.getUser_id(), pd);
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			// The dialog is dismissed before any branch, so it closes on success, on a server
			// error and on a null response alike.
			progressDialog.dismiss();
			if (result != null) {
				String msg = result.getMsg();
				int code = result.getCode();

				if (code == JWTProtocol.OK) {

					rydj = (PersonnelRecordModel) result.getResult();
					// A successful code with a null result leaves the screen blank and shows no
					// toast.
					if (rydj != null) {
						xianshi();
					}

				} else {
					// A non-OK code shows the server's own message.
					Tool.initToast(CKXQ_RydjActivity.this, result.getMsg());
				}

			} else {
				// A null response gets the generic error string resource instead.
				Tool.initToast(
						CKXQ_RydjActivity.this,
						getResources().getString(
								R.string.error_string));
			}

		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(
					CKXQ_RydjActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

	}

}
