/*
 * Shows the detail page for one collected record, chosen by a uuid and a key passed in the
 * launching intent. onCreate inflates the layout, binds the views and starts one of two
 * AsyncTasks. Each task fetches the record off the UI thread and shows a progress dialog while it
 * waits. On success it merges the image URLs into the record and hands it to sxtxq or jksxq, which
 * fill three image views and one text view. The detailDialog field is shared between the tasks and
 * onDestroy.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.ImageModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JianKongShi;
import com.tordatra.bean.SXTDetail;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageLoadingUtil;

import java.util.List;

/**
 * 信息采集详细页面
 *
 */
public class Xxcjxq_Activity extends SuperActivity implements View.OnClickListener {

	private Button but_fh;
	private ImageView iv_fh, iv_1, iv_2, iv_3;
	private TextView tv_bt, tv_xq;
	private BraceletXmlTools tools;
	private String uuid;
	/**
	 * Points at the dialog of whichever task ran last, so onDestroy can dismiss it if the activity
	 * closes mid-request.
	 */
	private ProgressDialog detailDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ckxq_sxtcj);
		// init must follow setContentView, because findViewById only finds views in the inflated
		// layout.
		init();
		tools = new BraceletXmlTools(this);
		// The launching intent must carry extras. A key of 1 starts hqsxt and 2 starts hqjks; any
		// other value starts no task and the page stays empty.
		uuid = this.getIntent().getExtras().getString("uuid");
		int key = this.getIntent().getExtras().getInt("key");
		switch (key) {
		case 1:
			new hqsxt().execute();
			break;
		case 2:
			new hqjks().execute();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps a showing dialog from outliving its window's
		// activity.
		if (detailDialog != null && detailDialog.isShowing()) {
			detailDialog.dismiss();
		}
		super.onDestroy();
	}

	private void init() {
		but_fh = (Button) this.findViewById(R.id.xxcj_ckxq_but_fh);
		but_fh.setOnClickListener(this);
		iv_fh = (ImageView) this.findViewById(R.id.xxcj_ckxq_iv_fh);
		iv_fh.setOnClickListener(this);

		iv_1 = (ImageView) this.findViewById(R.id.xxcj_ckxq_iv_img1);
		iv_2 = (ImageView) this.findViewById(R.id.xxcj_ckxq_iv_img2);
		iv_3 = (ImageView) this.findViewById(R.id.xxcj_ckxq_iv_img3);

		tv_bt = (TextView) this.findViewById(R.id.xxcj_ckxq_tv_bt);
		tv_xq = (TextView) this.findViewById(R.id.xxcj_ckxq_tv_xq);
	}

	@Override
	public void onClick(View v) {
		// Both the button and the image act as back controls and simply close the page.
		switch (v.getId()) {
		case R.id.xxcj_ckxq_iv_fh:
			finish();
			break;
		case R.id.xxcj_ckxq_but_fh:
			finish();
			break;
		}
	}

	private void sxtxq(SXTDetail sxt) {
		ImageLoadingUtil ilu = new ImageLoadingUtil();
		// An image is requested only for a non-empty URL, so a view with no URL keeps whatever the
		// layout gives it.
		if (!TextUtils.isEmpty(sxt.getImgUrl1())) {
			ilu.getlmage(iv_1, sxt.getImgUrl1());
		}
		if (!TextUtils.isEmpty(sxt.getImgUrl2())) {
			ilu.getlmage(iv_2, sxt.getImgUrl2());
		}
		if (!TextUtils.isEmpty(sxt.getImgUrl3())) {
			ilu.getlmage(iv_3, sxt.getImgUrl3());
		}
		String isTrue;
		// Only "1" maps to 正常 and only "0" maps to 室外. Every other value, such as "2", takes the
		// else branch, and the getters must not return null here.
		if (sxt.getIsTrue().equals("1")) {
			isTrue = "正常";
		} else {
			isTrue = "不正常";
		}
		String sshj;
		if (sxt.getIndoorOutdoor().equals("0")) {
			sshj = "室外";
		} else {
			sshj = "室内";
		}
		// Each field is joined by a tab and a "\n\r\n\r" separator, so fields are spaced apart. A
		// null field is appended as the text "null".
		String cjxq = "";
		cjxq += "	监控名称：" + sxt.getCamerahousename();
		cjxq += "\n\r\n\r	摄像头类型：" + sxt.getClassname();
		cjxq += "\n\r\n\r	是否正常：" + isTrue;
		cjxq += "\n\r\n\r	摄像头位置：" + sxt.getCameraAddress();
		cjxq += "\n\r\n\r	楼栋编码：" + sxt.getBuildingCode();
		cjxq += "\n\r\n\r	摄像头方向：" + sxt.getDirectionname();
		cjxq += "\n\r\n\r	安装时间：" + sxt.getInstallDate();
		cjxq += "\n\r\n\r	摄像头类别：" + sxt.getTypename();
		cjxq += "\n\r\n\r	摄像头场所：" + sxt.getPlacename();
		cjxq += "\n\r\n\r	视频保存期限：" + sxt.getSavetimeName();
		cjxq += "\n\r\n\r	摄像头所属坏境：" + sshj;
		cjxq += "\n\r\n\r	监控设备生产商：" + sxt.getFactoryName();
		cjxq += "\n\r\n\r	建设单位（机主）：" + sxt.getOwner();
		cjxq += "\n\r\n\r	ATM取款机编号：" + sxt.getAtmCode();
		cjxq += "\n\r\n\r	备注：" + sxt.getNote();
		tv_xq.setText(cjxq);
		tv_bt.setText("摄像头详情");
	}

	/**
	 * Uses the same pattern as sxtxq, but with no coded values to translate.
	 */
	private void jksxq(JianKongShi jks) {
		ImageLoadingUtil ilu = new ImageLoadingUtil();

		if (!TextUtils.isEmpty(jks.getImg1())) {
			ilu.getlmage(iv_1, jks.getImg1());
		}
		if (!TextUtils.isEmpty(jks.getImg2())) {
			ilu.getlmage(iv_2, jks.getImg2());
		}
		if (!TextUtils.isEmpty(jks.getImg3())) {
			ilu.getlmage(iv_3, jks.getImg3());
		}

		String jksxq = "";
		jksxq += "	监控室名称：" + jks.getName();
		jksxq += "\n\r\n\r	监控室名称：" + jks.getName();
		jksxq += "\n\r\n\r	监控室位置：" + jks.getAddress();
		jksxq += "\n\r\n\r	楼栋编码：" + jks.getBuildingCode();
		jksxq += "\n\r\n\r	摄像头数量：" + jks.getCameraNum();
		jksxq += "\n\r\n\r	正常摄像头数量：" + jks.getCameraNormalNum();
		jksxq += "\n\r\n\r	安装时间：" + jks.getInstallDate();
		jksxq += "\n\r\n\r	持证上岗人数：" + jks.getWatchManNum();
		jksxq += "\n\r\n\r	责任人：" + jks.getChargeMan();
		jksxq += "\n\r\n\r	联系电话：" + jks.getPhone();
		jksxq += "\n\r\n\r	所属派出所：" + jks.getPoliceStationName();
		jksxq += "\n\r\n\r	所属社区：" + jks.getCommunityName();
		jksxq += "\n\r\n\r	备注：" + jks.getNote();

		tv_xq.setText(jksxq);
		tv_bt.setText("监控室详情");
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs the request on
	 * a worker thread, reading the outer uuid and tools.
	 */
	class hqsxt extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			final JWTResponse result = JWTHttpClient.getDetailSXT(uuid,
					tools.getUser_id());
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			// progressDialog is always set here, because AsyncTask runs onPreExecute before
			// onPostExecute.
			progressDialog.dismiss();
			int code = result.getCode();
			if (code == JWTProtocol.OK) {
				SXTDetail sxtdetail = (SXTDetail) result.getResult();
				List<ImageModel> image = (List<ImageModel>) result.getImage();
				// Fills slots in list order, and entries past the third are skipped.
				for (int i = 0; i < image.size(); i++) {
					switch (i) {
					case 0:
						sxtdetail.setImgUrl1(image.get(0).getSMALLIMGURL());
						break;
					case 1:
						sxtdetail.setImgUrl2(image.get(1).getSMALLIMGURL());
						break;
					case 2:
						sxtdetail.setImgUrl3(image.get(2).getSMALLIMGURL());
						break;
					}
				}
				// The comma-separated imgurl is applied second, so it overrides the list. For
				// example, with three list images and imgurl "x", slot 1 becomes x and slots 2 and
				// 3 keep the list URLs.
				String imgurl = sxtdetail.getImgurl();
				if(!TextUtils.isEmpty(imgurl)){
					String urls[] = imgurl.split(",");
					for (int i = 0; i < urls.length; i++) {
						switch (i) {
						case 0:
							sxtdetail.setImgUrl1(urls[0]);
							break;
						case 1:
							sxtdetail.setImgUrl2(urls[1]);
							break;
						case 2:
							sxtdetail.setImgUrl3(urls[2]);
							break;
						}
					}
				}
				sxtxq(sxtdetail);
			} else {
				// On any non-OK code the page closes and shows a short failure toast instead of
				// rendering.
				finish();
				Toast.makeText(Xxcjxq_Activity.this, "获取失败", Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Xxcjxq_Activity.this);
			progressDialog.setMessage("获取中...请稍后...");
			// Back can hide this dialog, but the task keeps running and its result is still
			// rendered.
			progressDialog.setCancelable(true);
			progressDialog.show();
			detailDialog = progressDialog;
		}
	}

	/**
	 * Follows the same flow as hqsxt, but calls getDetailJKS and casts the result to JianKongShi.
	 */
	class hqjks extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			final JWTResponse result = JWTHttpClient.getDetailJKS(uuid,
					tools.getUser_id());
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			int code = result.getCode();
			if (code == JWTProtocol.OK) {
				JianKongShi jks = (JianKongShi) result.getResult();
				List<ImageModel> image = (List<ImageModel>) result.getImage();
				// As in hqsxt, list images fill up to three slots and the comma-separated imgurl
				// then overrides them position by position.
				for (int i = 0; i < image.size(); i++) {
					switch (i) {
					case 0:
						jks.setImg1(image.get(0).getSMALLIMGURL());
						break;
					case 1:
						jks.setImg2(image.get(1).getSMALLIMGURL());
						break;
					case 2:
						jks.setImg3(image.get(2).getSMALLIMGURL());
						break;
					}
				}
				String imgurl = jks.getImgurl();
				if(!TextUtils.isEmpty(imgurl)){
					String urls[] = imgurl.split(",");
					for (int i = 0; i < urls.length; i++) {
						switch (i) {
						case 0:
							jks.setImg1(urls[0]);
							break;
						case 1:
							jks.setImg2(urls[1]);
							break;
						case 2:
							jks.setImg3(urls[2]);
							break;
						}
					}
				}
				jksxq(jks);
			} else {
				finish();
				Toast.makeText(Xxcjxq_Activity.this, "获取失败", Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Xxcjxq_Activity.this);
			progressDialog.setMessage("获取中...请稍后...");
			// Unlike hqsxt, the dialog cannot be dismissed, so it blocks input until onPostExecute
			// runs.
			progressDialog.setCancelable(false);
			progressDialog.show();
			detailDialog = progressDialog;
		}
	}
}
