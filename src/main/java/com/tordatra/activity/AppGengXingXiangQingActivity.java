/*
 * Shows the about screen: the app name and version, update notes joined from a string array, and a
 * new-version badge driven by a stored flag. The check-update button shows a progress dialog while
 * CheckUpdateHelper runs. That dialog is closed in either callback before offering a download or a
 * "latest version" toast. Other buttons open feedback or close the screen.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.mirilio.update_lib.DownLoadManager;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.helper.CheckUpdateHelper;
import com.tordatra.util.DialogUtil;
import com.tordatra.util.PackageUtil;
import com.tordatra.util.SpUtils;
import com.tordatra.util.ToastUtil;

public class AppGengXingXiangQingActivity extends SuperActivity implements View.OnClickListener {
	private View newVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before setContentView, which Android requires for window features to take effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViewById(R.id.check_update).setOnClickListener(this);
		findViewById(R.id.feedback).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		newVersion = findViewById(R.id.new_version);

		SpUtils spUtils = SpUtils.getInstance(this);
		// The flag defaults to false when it was never stored, so the badge stays hidden.
		boolean isNewVersion = spUtils.getBoolean("isNewVersion", false);
		if (isNewVersion) {
			newVersion.setVisibility(View.VISIBLE);
		} else {
			newVersion.setVisibility(View.GONE);
		}

		// 显示版本信息相关
		TextView tvVersionName = (TextView) findViewById(R.id.verson_name);
		tvVersionName.setText(String.format("%s %s", getResources().getString(R.string.app_name), PackageUtil.getVersionName(this)));
		TextView tvVersionDesc = (TextView) findViewById(R.id.version_desc);
		tvVersionDesc.setText("");
		String contents = "";
		// Each entry is followed by CRLF. An empty array leaves contents empty and the description
		// blank.
		String[] infos = getResources().getStringArray(R.array.update_info);
		for (int i = 0; i < infos.length; i++) {
			contents += infos[i] + "\r\n";
		}
		if (!TextUtils.isEmpty(contents)) {
			tvVersionDesc.setText(contents);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.check_update) {
			final ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			progressDialog.setCanceledOnTouchOutside(false);
			CheckUpdateHelper.getIns().check(new CheckUpdateHelper.onCheckUpdateListener() {
				@Override
				public void onNewVersion(String title, String msg, final String downurl) {
					// Dismissed only if still showing, so a callback arriving after the dialog
					// closed does nothing to it.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					DialogUtil.showAlertDialog("立即更新", "下次再说", AppGengXingXiangQingActivity.this,
							title, msg, new DialogUtil.OnDialogClickListener() {
								@Override
								public void onConfirm() {
									// The download starts only on confirm; cancelling just closes
									// the dialog.
									DownLoadManager.getIns().start(AppGengXingXiangQingActivity.this, downurl);
								}

								@Override
								public void onCancel() {

								}
							});
				}

				@Override
				public void onNoNewVersion() {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtil.show(AppGengXingXiangQingActivity.this, "当前为最新版本");
				}
			});
		} else if (v.getId() == R.id.feedback) {
			startActivity(new Intent(this, FeedbackActivity.class));
		} else if (v.getId() == R.id.back) {
			finish();
		}
	}


}
