/*
 * Password recovery screen: it checks the name and phone fields, copies them into a Password bean,
 * and runs the ZhaoHui AsyncTask, which calls JWTHttpClient.getPsw off the UI thread behind a
 * progress dialog. The reply is shown in an alert, and on success the form is cleared.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.Password;
import com.tordatra.config.JWTProtocol;
import com.tordatra.helper.CrashHandler;
import com.tordatra.util.Tool;

public class ZhaoHuiMiMaActivity extends QueryFrameActivity implements OnClickListener {

	private ImageView back;

	private CrashHandler ycdx;

	private Password zhmm;

	private EditText phone, idcard, name;

	private Button tijiao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhaohuimima);
		findViewById();
	}

	private void findViewById() {
		back = (ImageView) findViewById(R.id.zhaohui_img_fanhui);
		back.setOnClickListener(this);
		phone = (EditText) findViewById(R.id.tell_phone);
		name = (EditText) findViewById(R.id.username);
		idcard = (EditText) findViewById(R.id.tell_idcard);
		tijiao = (Button) findViewById(R.id.zhmm_tijiao);
		tijiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhaohui_img_fanhui: // 返回
			finish();
			break;

		case R.id.zhmm_tijiao: // 提交
			// Trimming means a name of only spaces is refused.
			if (name.getText().toString().trim().length() < 1) {
				Toast.makeText(this, "真实姓名不能为空", Toast.LENGTH_LONG).show();
			} else {

				// After trimming, the phone must have at least 11 characters; the second test also
				// catches an empty field.
				if (phone.getText().toString().trim().length() < 1
						|| phone.getText().toString().trim().length() < 11) {
					Toast.makeText(this, "手机号码不能为空且不能少于11位", Toast.LENGTH_LONG)
							.show();
				} else {
					// Must run before execute, because doInBackground reads the zhmm it builds.
					getPassword();
					new ZhaoHui().execute();
				}
			}
			break;
		}
	}

	/**
	 * The phone number is used both as the username and as the phone field.
	 */
	private Password getPassword() {
		zhmm = new Password();
		zhmm.setShowname(name.getText().toString());
		zhmm.setUsername(phone.getText().toString());
		zhmm.setTelNumber(phone.getText().toString());
		return zhmm;
	}

	private void qingKong() {
		name.setText("");
		phone.setText("");
		idcard.setText("");
	}

	class ZhaoHui extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {

			// Runs on a worker thread; a null result leads to the generic error toast in
			// onPostExecute.
			return JWTHttpClient.getPsw(zhmm);

		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(
						ZhaoHuiMiMaActivity.this,
						getResources().getString(R.string.error_string));
			} else {
				String msg = "";
				result.getMsg();
				int code = result.getCode();
				// Only JWTProtocol.OK clears the form; any other code shows the failure text in
				// the same alert.
				if (code == JWTProtocol.OK) {
					msg = " 已将你的密码初始化成功，初始化密码为：123456";
					qingKong();
				} else {
					msg = "找回密码失败，请正确填写信息";
				}

				AlertDialog.Builder alert = new AlertDialog.Builder(
						ZhaoHuiMiMaActivity.this);
				alert.setTitle("消息提示！")
						.setMessage(msg)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
				alert.create().show();
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ZhaoHuiMiMaActivity.this);
			progressDialog.setMessage("找回中...请稍后...");
			// The dialog cannot be cancelled and is closed at the start of onPostExecute.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
