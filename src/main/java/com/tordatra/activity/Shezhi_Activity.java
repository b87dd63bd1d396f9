/*
 * Settings screen with links to password change, about, server change and back, plus two confirmed
 * background jobs. Clearing the cache runs WorkCircleDBHelper.clearFriendCircleCache on a new
 * single-thread executor. Logout clears the stored login keys, logs out of EMClient, clears the
 * EaseEmHelper databases and resets Constants. It then opens LoginActivity and calls
 * clearActivitys. Each job holds a progress dialog, adds a one-second sleep when the work ends
 * quickly, and then dismisses the dialog from the UI thread through runOnUiThread.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.config.Constants;
import com.tordatra.db.WorkCircleDBHelper;
import com.tordatra.helper.EaseEmHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.DialogUtil;
import com.tordatra.util.MyAndroidUtil;
import com.tordatra.util.MyLog;
import com.tordatra.util.SpUtils;
import com.hyphenate.chat.EMClient;

import java.util.concurrent.Executors;

/**
 * 设置
 */
public class Shezhi_Activity extends SuperActivity implements View.OnClickListener {
	/**
	 * The same instance as this; the cache-clearing runnable passes it as the context for the
	 * database helper.
	 */
	private Activity activity = Shezhi_Activity.this;
	private static final String TAG = "Shezhi_Activity";
	private Context context;
	private BraceletXmlTools tools;
	private View newVersion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tools = new BraceletXmlTools(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shezhi);
		context = this;
		newVersion = findViewById(R.id.new_version);
		final SpUtils sp = SpUtils.getInstance(this);
		// The "isNewVersion" flag from SpUtils controls the new-version marker; when the flag is
		// missing, the default false hides it.
		if (sp.getBoolean("isNewVersion", false)) {
			newVersion.setVisibility(View.VISIBLE);
		} else {
			newVersion.setVisibility(View.GONE);
		}
		TextView xgfwq = (TextView) findViewById(R.id.change_server);
		xgfwq.setOnClickListener(this);
		TextView mmxg = (TextView) findViewById(R.id.shezhi_mmxg);
		mmxg.setOnClickListener(this);
		findViewById(R.id.shezhi_about).setOnClickListener(this);
		findViewById(R.id.shezhi_back).setOnClickListener(this);

		//清除缓存
		TextView cacheTextView = (TextView) findViewById(R.id.shezhi_cache_tv);
		cacheTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DialogUtil.showAlertDialog(Shezhi_Activity.this, "确定清除工作圈缓存?", new DialogUtil.OnDialogClickListener() {
					@Override
					public void onCancel() {}

					@Override
					public void onConfirm() {
						try {
							final ProgressDialog progressDialog = new ProgressDialog(Shezhi_Activity.this);
							progressDialog.setMessage("正在清理...");
							progressDialog.show();
							// Touches outside the dialog do not dismiss it, but cancelable is left
							// unchanged, so the back key still can.
							progressDialog.setCanceledOnTouchOutside(false);
							//删除朋友圈的数据库
							Executors.newSingleThreadExecutor().submit(new Runnable() {
								@Override
								public void run() {
									long startTime = System.currentTimeMillis();
									boolean succeed = WorkCircleDBHelper.clearFriendCircleCache(activity);
									// Pads short runs so the dialog stays visible. A 200 ms clear
									// sleeps another 1000 ms, about 1200 ms in total, while a 1600
									// ms clear does not sleep.
									if (System.currentTimeMillis() - startTime < 1500) {
										try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
									final String msg = succeed ? "清理成功" : "清理失败";
									// Dismissing the dialog and showing the toast must happen on
									// the UI thread, not on the executor thread.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (progressDialog.isShowing()) {
												progressDialog.dismiss();
											}
											Toast.makeText(Shezhi_Activity.this, msg, Toast.LENGTH_LONG).show();
										}
									});
								}
							});
						} catch (Exception e) {
							// Logs failures thrown while building the dialog or submitting the
							// task; failures inside the task itself are not caught here.
							MyLog.e("Shezhi_Activity", e);
						}

					}
				});
			}
		});

		// 注销当前账户
		View tvLoginout = findViewById(R.id.tv_logout);
		tvLoginout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.showAlertDialog(context, "确定要注销吗", new DialogUtil.OnDialogClickListener() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onConfirm() {
						final ProgressDialog progressDialog = new ProgressDialog(context);
						progressDialog.setMessage("正在注销...");
						progressDialog.show();
						progressDialog.setCanceledOnTouchOutside(false);
						Executors.newSingleThreadExecutor().submit(new Runnable() {
							@Override
							public void run() {
								long startTime = System.currentTimeMillis();
								BraceletXmlTools xmlTools = new BraceletXmlTools(context);
								// Blanks the stored user id, the remembered name and password, and
								// the site and courier keys through BraceletXmlTools.
								xmlTools.setUser_id("");
								xmlTools.setRememberName("");
								xmlTools.setRememberPass("");
								xmlTools.setXml("wd_name", "");
								xmlTools.setXml("wd_address", "");
								xmlTools.setXml("wd_id", "");
								xmlTools.setXml("siteByUserList1", "");
								xmlTools.setXml("siteByUserList", "");
								xmlTools.setXml("courier", "");
								MyAndroidUtil.removeXml("pwd");
								// The saved account is removed only when "check" is false. The
								// code resets "check" to false just below, so the account is kept
								// for one more login at most.
								if (!QfyApplication.sharedPreferences.getBoolean("check", false)) {
									MyAndroidUtil.removeXml("account");
								}
								EMClient.getInstance().logout(true);
								// 释放环信数据库
								EaseEmHelper.getInstance().ClearAllDB();
								// 默认不选择 记住密码
								MyAndroidUtil.editXml("check", false);
								// Resets the static login state so later code sees no signed-in
								// user.
								Constants.USER_NAME = "";
								Constants.loginUser = null;
								// Uses the same padding as the cache clear, though here a run of
								// exactly 1500 ms also sleeps.
								if (System.currentTimeMillis() - startTime <= 1500) {
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (progressDialog.isShowing()) {
											progressDialog.dismiss();
										}
										// 注销成功，跳转到登陆界面。
										context.startActivity(new Intent(context, LoginActivity.class));
										// Called after LoginActivity is started, so the stack
										// cleared by clearActivitys does not leave the app without
										// a screen.
										QfyApplication.getInstance().clearActivitys();
									}
								});
							}
						});
					}
				});
			}
		});
	}

	@Override
	public void onClick(View view) {
		// There is no default case; clicks from any other registered view do nothing here.
		switch (view.getId()) {
			case R.id.shezhi_mmxg:
				Intent mmxg = new Intent(this, XgmmActivity.class);
				startActivity(mmxg);
				break;
			case R.id.shezhi_about:
				Intent about = new Intent(this, AppGengXingXiangQingActivity.class);
				startActivity(about);
				break;
			case R.id.change_server:
				Intent xgfwq = new Intent(this, ChangeServer_Activity.class);
				startActivity(xgfwq);
				break;
			case R.id.shezhi_back:
				finish();
				break;
		}
	}
}
