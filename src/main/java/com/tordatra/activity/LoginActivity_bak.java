/*
 * Logs a user in from an account and password form. The login button checks both fields, then
 * loginAccount posts them to the server, stores the response and reads it back as a
 * QunFangYunUser. On success it saves the account, signs in through EaseEmHelper and opens
 * MainActivity. loadData fills in the saved account and goes straight to MainActivity when a user
 * id is already stored. An isRelogin extra shows a logged-in-elsewhere notice and changes back-key
 * handling, and a msg extra is shown once as a toast.
 */
package com.tordatra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.mirilio.badnetwork.BroadcastReceiverUtil;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.bean.QunFangYunUser;
import com.tordatra.config.Constants;
import com.tordatra.helper.EaseEmHelper;
import com.tordatra.http.QunFangYunUserDao;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyAndroidUtil;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;

import org.apache.commons.httpclient.methods.multipart.Part;

public class LoginActivity_bak extends AppBaseActivity {
	private String TAG = "LoginActivity_bak";

	private Context context;

	/**
	 * Filled by the login button or by loadData; the success branch of loginAccount saves these
	 * fields rather than its own parameters.
	 */
	private String name, pwd;
	private TextView nameText;
	private TextView pwdText;

	/**
	 * load builds and sends the request and yields a QunFangYunUser or null; result turns that
	 * into either navigation to MainActivity or a toast.
	 */
	private void loginAccount(final String name, final String password) {
		new AsyncTaskThread(context, true) {

			@Override
			protected Object load() {
				QunFangYunUser user = null;

				String path = "http://" + QfyApplication.server_ipm + "/UserDo/Login.do";
				// Base64.DEFAULT also appends a trailing newline to the encoded password that is
				// sent.
				String passwords = Base64.encodeToString(password.getBytes(),
						Base64.DEFAULT);

				Part[] parts = { ThinkHttpClientUtils.newStringPart("username",
						name), ThinkHttpClientUtils.newStringPart("password",
						passwords), ThinkHttpClientUtils.newStringPart(
						"version", Constants.versionName),
						ThinkHttpClientUtils.newStringPart("os", "app") };
				try {
					String res = ThinkHttpClientUtils
							.potHttpClient(path, parts);
					MyLog.i(LoginActivity_bak.this.TAG, "res :" + res);
					// An empty or null response leaves user null, so result shows the generic
					// failure text.
					if (!TextUtils.isEmpty(res)) {
						MyAndroidUtil.editXmlByString("qun_fang_yun_user_xml",
								res);
						// Waits one second after saving the raw response under
						// qun_fang_yun_user_xml, then QunFangYunUserDao reads the user back.
						Thread.sleep(1000);
						user = QunFangYunUserDao.getQunFangYunUser();
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a failed request, leaves user null and also sends
					// the bad-network broadcast.
					BroadcastReceiverUtil.sendBadNetworkBroadcast(LoginActivity_bak.this);
				}
				return user;
			}

			@Override
			protected void result(Object o) {
				// Default text for a null result; a non-null user replaces it with the server's
				// message, which is what the toast shows when isSuccess is false.
				String msg = "登录失败";
				if (o != null) {
					QunFangYunUser user = (QunFangYunUser) o;
					MyLog.i(LoginActivity_bak.this.TAG, "user :" + user);
					msg = user.getMsg();

					if (user.isSuccess()) {
						BraceletXmlTools tools = new BraceletXmlTools(LoginActivity_bak.this.context);
						QunFangYunUserDao.setXml(user, tools);

						Constants.USER_NAME = LoginActivity_bak.this.name;

						// Keeps the password as typed, not the Base64 form sent to the server.
						Constants.PWD = password;

						EaseEmHelper.getInstance().login(LoginActivity_bak.this.name, password);

						// 记住用户名
						BraceletXmlTools xmlTools = new BraceletXmlTools(
								LoginActivity_bak.this.context);
						xmlTools.setRememberName(LoginActivity_bak.this.name);
						// These are the same account and pwd keys that loadData later reads from
						// QfyApplication.sharedPreferences.
						MyAndroidUtil.editXmlByString("account", LoginActivity_bak.this.name);
						MyAndroidUtil.editXmlByString("pwd", LoginActivity_bak.this.pwd);

						Intent intent = new Intent(LoginActivity_bak.this,
								MainActivity.class);
						startActivity(intent);
						finish();
						// Returning here skips the toast, so a successful login shows no message.
						return;
					}
				}
				Tool.initToast(LoginActivity_bak.this, msg);
			}
		};
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On a relogin screen, back returns without calling super, so the default back handling
		// never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& getIntent().getBooleanExtra("isRelogin", false))
			return false;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The extra is checked on every resume, so the notice repeats each time the screen comes
		// back.
		if (getIntent().getBooleanExtra("isRelogin", false)) {
			Tool.initToast(getApplicationContext(), "此账号已在别处登录");
		}
	}

	@Override
	protected void initVariavles() {
		context = this;
		String msg = getIntent().getStringExtra("msg");
		if (!TextUtils.isEmpty(msg)) {
			Tool.initToast(context, msg);
		}
	}

	@Override
	protected void initViews(Bundle icicle) {
		setContentView(R.layout.login);
		findViewById(R.id.zhuche).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(LoginActivity_bak.this,
								Zhuche_activity.class);
						startActivity(intent);
					}
				});
		findViewById(R.id.loginButton).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						name = nameText.getText().toString();
						pwd = pwdText.getText().toString();
						// The account is checked before the password, so at most one missing-field
						// toast appears per tap.
						if (TextUtils.isEmpty(name)) {
							Tool.initToast(LoginActivity_bak.this, "请输入您的账号(必填)");
						} else if (TextUtils.isEmpty(pwd)) {
							Tool.initToast(LoginActivity_bak.this, "请输入您的密码(必填)");
						} else {
							loginAccount(name, pwd); // 调转到主界面
						}

					}
				});
		findViewById(R.id.mmzh).setOnClickListener
				(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context, ZhaoHuiMiMaActivity.class));
					}
				});
		nameText = (TextView) findViewById(R.id.loginUserName);
		SpannableString ss = new SpannableString("请输入手机号");//定义hint的值
		// One 14sp span is shared by both hint strings, and each SpannedString copy is what the
		// field actually displays.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14,true);//设置字体大小 true表示单位是sp
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString ss1 = new SpannedString(ss);
		nameText.setHint(ss1);
		
		SpannableString ss2 = new SpannableString("请输入密码");//定义hint的值
		pwdText=(TextView) findViewById(R.id.loginPassWord);
		ss2.setSpan(ass, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString ss3 = new SpannedString(ss2);
		pwdText.setHint(ss3);
	}

	@Override
	protected void loadData() {
		// Relies on nameText having been set by initViews; a missing key gives null.
		name = QfyApplication.sharedPreferences.getString("account",null);
		pwd = QfyApplication.sharedPreferences.getString("pwd",null);
		if(!TextUtils.isEmpty(name)){
			nameText.setText(name);
		}
		nameText.setText(name);
		String user_id = new BraceletXmlTools(context).getUser_id();
		// A stored user id counts as an existing session, so the form is bypassed.
		if(!TextUtils.isEmpty(user_id)){
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

}
