/*
 * Loads one reward record by the uuid in the starting Intent and shows up to three images plus
 * labelled text. onCreate starts Task only when a uuid is present. Task shows a progress dialog
 * and fetches in the background, then either fills the screen through init or closes it with a
 * toast. onDestroy cancels Task and dismisses its dialog.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.GongXianJiangDetails;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageLoadingUtil;
import com.tordatra.util.Tool;

import org.apache.commons.httpclient.HttpException;

/**
 *治安贡献奖详情
 *
 */
public class GongXianJiangDetail extends SuperActivity implements View.OnClickListener {
	// 1.Activity对象
	private Activity activity;
	// 3.SharedPreferences操作类对象
	private BraceletXmlTools tools;
	// 记录的uuid
	private String uuid = "";

	private Task task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ckxq_sxtcj);
		// 初始化变量
		tools = new BraceletXmlTools(this);
		Intent mIntent = getIntent();
		Bundle mBundle = mIntent.getExtras();
		// The starting Intent must carry extras; the list screen passes the row id under "uuid".
		// With an empty uuid no request is made.
		uuid = mBundle.getString("uuid");
		activity = this;
		if (tools != null && !TextUtils.isEmpty(uuid)) {
			// 从后台获取数据
			task = new Task();
			task.execute();
		}
	}

	@Override
	protected void onDestroy() {
		if (task != null) {
			// cancel(false) lets a running request finish but makes AsyncTask skip onPostExecute,
			// so init and finish never run on a destroyed activity.
			task.cancel(false);
			if (task.progressDialog != null && task.progressDialog.isShowing()) {
				task.progressDialog.dismiss();
			}
		}
		super.onDestroy();
	}

	private void init(GongXianJiangDetails entity) {
		TextView titleView = (TextView) findViewById(R.id.xxcj_ckxq_tv_bt);
		titleView.setText("治安贡献奖详情");// 设置标题

		// 返回图标
		ImageView fanHui = (ImageView) findViewById(R.id.xxcj_ckxq_iv_fh);
		// The back controls get their listeners only here, which runs only after a successful
		// load.
		fanHui.setOnClickListener(this);
		// 返回按钮
		Button fanHuis = (Button) findViewById(R.id.xxcj_ckxq_but_fh);
		fanHuis.setOnClickListener(this);

		// 图片设置
		// 目前只显示三张图片
		String[] array = entity.getImgurl().split(",");
		ImageView img1 = (ImageView) findViewById(R.id.xxcj_ckxq_iv_img1);
		ImageView img2 = (ImageView) findViewById(R.id.xxcj_ckxq_iv_img2);
		ImageView img3 = (ImageView) findViewById(R.id.xxcj_ckxq_iv_img3);
		ImageLoadingUtil ilu = new ImageLoadingUtil();
		for (int i = 0; i < array.length; i++) {

			String s = array[i];
			switch (i) {
			case 0:
				ilu.getlmage(img1, s);
				break;
			case 1:
				ilu.getlmage(img2, s);
				break;
			case 2:
				ilu.getlmage(img3, s);
				break;

			default:
				break;
			}

		}

		String str = "";
		str += "\t奖励事由及经过：" + entity.getSubject();
		str += "\n\r\n\r\t奖励依据：" + entity.getRewardBasis();
		str += "\n\r\n\r\t嫌疑人情况：" + entity.getSuspectCase();
		str += "\n\r\n\r\t抓捕人数：" + entity.getArrestnum();
		str += "\n\r\n\r\t办案单位分局：" + entity.getFjid();
		str += "\n\r\n\r\t办案单位派出所：" + entity.getPcsid();
		str += "\n\r\n\r\t地址：" + entity.getAddress();
		str += "\n\r\n\r\t采集时间：" + entity.getCollecttime();

		// xxcj_ckxq_tv_xq
		TextView neiRong = (TextView) findViewById(R.id.xxcj_ckxq_tv_xq);
		neiRong.setText(str);

	}

	@Override
	public void onClick(View id) {
		switch (id.getId()) {
		case R.id.xxcj_ckxq_iv_fh:
			finish();
			break;
		case R.id.xxcj_ckxq_but_fh:
			finish();
			break;
		}
	}

	class Task extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result = null;
			try {
				result = JWTHttpClient.getGongXianJiangDetails(tools.getUser_id(), uuid);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {

			progressDialog.dismiss();
			// A null result shows the generic error string and a non-OK code shows the server's
			// message; both close the screen. On OK the result is cast to GongXianJiangDetails.
			if (result != null) {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					// 获取详情对象
					GongXianJiangDetails mList = (GongXianJiangDetails) result.getResult();
					init(mList);
				} else {
					finish();
					Tool.initToast(activity, result.getMsg());
				}
			} else {
				finish();
				Tool.initToast(activity, getResources().getString(R.string.error_string));
			}

		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("获取中...请稍后...");
			// Cancelable, so the back key can close the dialog, but that does not stop the
			// request.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

	}

}
