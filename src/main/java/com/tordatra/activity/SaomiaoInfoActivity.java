/*
 * Fetches and shows the record for a scanned URL. onCreate checks the "url" extra against an http
 * host pattern and closes with a toast if it fails. Otherwise it shows a blocking progress dialog
 * and starts getSaomiaoInfoThread. That thread calls JWTHttpClient.getSaomiaoInfo, stores an OK
 * result in buildingModel, and then posts code and msg to the handler. The handler dismisses the
 * dialog, then either loads the image and fills the text views or finishes with the message.
 * Because buildingModel is written before the message is sent, the UI thread reads it only after
 * the worker has set it.
 */
package com.tordatra.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.BuildingModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.Tool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SaomiaoInfoActivity extends SuperActivity implements View.OnClickListener {

	private Button saomiao_info_back;
	private TextView saomiao_info_caijiButtom;

	private ProgressDialog progressDialog = null;
	private Handler handler;
	/**
	 * Extra handed to this screen; it is pattern-checked in onCreate before the worker thread
	 * reads it.
	 */
	private String url = null;
	/**
	 * Stays null until the worker receives an OK response; loadImage, showData and the
	 * collect-button click all read it.
	 */
	private BuildingModel buildingModel = null;

	private TextView saomiao_dz;
	private TextView saomiao_cjlx;// 采集类型
	private TextView saomiao_ldbm;
	private TextView saomiao_ldlx;// buildingType
	private TextView saomiao_cjrysjhm;
	private TextView saomiao_ztjs;
	private TextView saomiao_lcs;
	private TextView saomiao_ssqy;
	private TextView saomiao_sqmjmm;
	private TextView saomiao_sqmjjh;
	private TextView saomiao_sqmjsjhm;
	private TextView saomiao_fgsld;
	private TextView saomiao_fgsldjh;
	private TextView saomiao_sfwh;
	private TextView saomiao_sfydt;
	private TextView saomiao_sfhhcz;
	private TextView saomiao_sfymj;
	private TextView saomiao_sfyjyxfss;
	private TextView saomiao_sfgwcs;
	private TextView saomiao_sfyzzlg;
	private TextView saomiao_sfyjksb;

	private ImageView saomiao_image;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.saomiao_info);
		saomiao_info_back = (Button) findViewById(R.id.saomiao_info_back);
		saomiao_info_back.setOnClickListener(this);
		saomiao_info_caijiButtom = (TextView) findViewById(R.id.saomiao_info_caijiButtom);
		saomiao_info_caijiButtom.setOnClickListener(this);

		saomiao_dz = (TextView) findViewById(R.id.saomiao_dz);
		saomiao_cjlx = (TextView) findViewById(R.id.saomiao_cjlx);
		saomiao_ldbm = (TextView) findViewById(R.id.saomiao_ldbm);
		saomiao_ldlx = (TextView) findViewById(R.id.saomiao_ldlx);
		saomiao_cjrysjhm = (TextView) findViewById(R.id.saomiao_cjrysjhm);
		saomiao_ztjs = (TextView) findViewById(R.id.saomiao_ztjs);
		saomiao_lcs = (TextView) findViewById(R.id.saomiao_lcs);
		saomiao_ssqy = (TextView) findViewById(R.id.saomiao_ssqy);
		saomiao_sqmjmm = (TextView) findViewById(R.id.saomiao_sqmjmm);
		saomiao_sqmjjh = (TextView) findViewById(R.id.saomiao_sqmjjh);
		saomiao_sqmjsjhm = (TextView) findViewById(R.id.saomiao_sqmjsjhm);
		saomiao_fgsld = (TextView) findViewById(R.id.saomiao_fgsld);
		saomiao_fgsldjh = (TextView) findViewById(R.id.saomiao_fgsldjh);
		saomiao_sfwh = (TextView) findViewById(R.id.saomiao_sfwh);
		saomiao_sfydt = (TextView) findViewById(R.id.saomiao_sfydt);
		saomiao_sfhhcz = (TextView) findViewById(R.id.saomiao_sfhhcz);
		saomiao_sfymj = (TextView) findViewById(R.id.saomiao_sfymj);
		saomiao_sfyjyxfss = (TextView) findViewById(R.id.saomiao_sfyjyxfss);
		saomiao_sfgwcs = (TextView) findViewById(R.id.saomiao_sfgwcs);
		saomiao_sfyzzlg = (TextView) findViewById(R.id.saomiao_sfyzzlg);
		saomiao_sfyjksb = (TextView) findViewById(R.id.saomiao_sfyjksb);
		saomiao_image = (ImageView) findViewById(R.id.saomiao_image);
		saomiao_image.setOnClickListener(this);

		// The launching intent must carry extras holding a "url" string, because getExtras() is
		// dereferenced directly.
		url = getIntent().getExtras().getString("url");
		String mPattern = "http://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*";

		Pattern p = Pattern.compile(mPattern);
		Matcher matcher = p.matcher(url);
		// The return after the toast keeps the handler, the dialog and the network thread from
		// being created for a rejected URL.
		if (!matcher.lookingAt()) {
			finish();
			Toast.makeText(SaomiaoInfoActivity.this, "扫描结果不合法", Toast.LENGTH_SHORT).show();
			return;
		}

		// The handler must exist before the thread starts, because run() ends with
		// handler.sendMessage.
		handler = createHandler();
		progressDialog = new ProgressDialog(this);
		// Not cancelable, so the dialog stays until handleMessage dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("信息加载中");
		progressDialog.show();
		new getSaomiaoInfoThread().start();
	}

	/**
	 * The Handler is built without a Looper argument, so it binds to the calling (UI) thread and
	 * handleMessage runs there.
	 */
	private Handler createHandler() {
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The dialog is dismissed first so it closes on both the success path and the
				// failure path.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Bundle b = msg.getData();
				switch (msg.what) {
				case 0:// 获取扫描信息
					int code = b.getInt("code");
					// On OK, loadImage and showData use the buildingModel set by the worker. Any
					// other code closes the screen and shows the server message, or the
					// error_string text when no response came back.
					if (code == JWTProtocol.OK) {
						loadImage();
						showData();
					} else {
						finish();
						Tool.initToast(SaomiaoInfoActivity.this, b.getString("msg"));
					}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		return handler;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saomiao_info_back:
			this.finish();
			break;
		case R.id.saomiao_info_caijiButtom:
			Bundle bundleForward = new Bundle();
			// Passes the loaded building code to InfoCaijiActivity under the key "BUILDING_CODE".
			bundleForward.putString("BUILDING_CODE", buildingModel.getBUILDING_CODE());
			Intent intent = new Intent(this, InfoCaijiActivity.class);
			intent.putExtras(bundleForward);
			this.startActivity(intent);

			break;
		case R.id.saomiao_image:
			// Opens ImageShowActivity without passing any extras.
			Intent intent1 = new Intent(this, ImageShowActivity.class);
			this.startActivity(intent1);
			break;
		default:
			break;
		}
	}

	// 加载图片
	private void loadImage() {
		// The stored image path is relative and is joined to the host in use.
		ImgConfig.showImg("http://" + com.tordatra.QfyApplication.server_ipm + buildingModel.getSMALLIMGURL(), saomiao_image);
	}

	/**
	 * Copies one buildingModel getter into each text view. It must run only after a successful
	 * load, because buildingModel is null before that.
	 */
	private void showData() {
		this.saomiao_dz.setText(buildingModel.getADDR());
		this.saomiao_cjlx.setText(buildingModel.getINAME());
		this.saomiao_ldbm.setText(buildingModel.getBUILDING_CODE());
		this.saomiao_ldlx.setText(buildingModel.getBUILDING_TYPE_NAME());
		this.saomiao_cjrysjhm.setText(buildingModel.getTELNO());
		this.saomiao_ztjs.setText(buildingModel.getZJTS());
		this.saomiao_lcs.setText(buildingModel.getCS());
		this.saomiao_ssqy.setText(buildingModel.getDEPTNAME());
		this.saomiao_sqmjmm.setText(buildingModel.getZRMJXM());
		this.saomiao_sqmjjh.setText(buildingModel.getZRMJJH());
		this.saomiao_sqmjsjhm.setText(buildingModel.getSQMJSJH());
		this.saomiao_fgsld.setText(buildingModel.getFGSLD());
		this.saomiao_fgsldjh.setText(buildingModel.getFGSLDJH());
		this.saomiao_sfwh.setText(buildingModel.getSFWH());
		this.saomiao_sfydt.setText(buildingModel.getSFPBDT());
		this.saomiao_sfhhcz.setText(buildingModel.getLX());
		this.saomiao_sfymj.setText(buildingModel.getYWMJ());
		this.saomiao_sfyjyxfss.setText(buildingModel.getYWJYXFXX());
		this.saomiao_sfgwcs.setText(buildingModel.getYWDXJGCD());
		this.saomiao_sfyzzlg.setText(buildingModel.getYWJZLGY());
		this.saomiao_sfyjksb.setText(buildingModel.getYWSP());
	}

	/**
	 * Runs the blocking network request off the UI thread and reports back through the handler
	 * with what = 0.
	 */
	class getSaomiaoInfoThread extends Thread {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 0;
			Bundle b = new Bundle();
			JWTResponse response;
			response = JWTHttpClient.getSaomiaoInfo(url);
			// When the call returns null, code stays 0 and msg stays the error_string resource
			// text.
			int code = 0;
			String msg = getResources().getString(R.string.error_string);
			if (response != null) {
				code = response.getCode();
				msg = response.getMsg();
				if (code == JWTProtocol.OK) {
					// The result is cast to BuildingModel only when the code is OK, so
					// buildingModel stays null on failure.
					buildingModel = (BuildingModel) response.getResult();
				}
			}
			// The bundle keys "code" and "msg" must match the keys the handler reads in case 0.
			b.putInt("code", code);
			b.putString("msg", msg);
			message.setData(b);
			handler.sendMessage(message); // hander传回主进程
		}
	}
}
