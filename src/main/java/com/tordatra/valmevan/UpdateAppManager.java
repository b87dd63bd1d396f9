package com.tordatra.valmevan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordatra.util.DownLoadManager;

import java.io.File;

/**
 * 网关下发升级指令(UP, 带安装包地址)时下载新版本并打开安装界面
 */
public class UpdateAppManager {
	private static final String TAG = "UpdateAppManager";
	private static UpdateAppManager mInstance = null;
	private Context mContext;
	private boolean isDownloading = false;

	public UpdateAppManager(Context context) {
		mContext = context;
		mInstance = this;
	}

	public static UpdateAppManager getInstance() {
		return mInstance;
	}

	public synchronized void update(String url) {
		if (isDownloading || TextUtils.isEmpty(url)) {
			Log.w(TAG, "忽略升级: " + url);
			return;
		}
		isDownloading = true;
		final String path = DownLoadManager.getDownloadPath(mContext);
		DownLoadManager.download(url, path, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				isDownloading = false;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(responseInfo.result), "application/vnd.android.package-archive");
				mContext.startActivity(intent);
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				isDownloading = false;
				Log.e(TAG, "升级包下载失败: " + msg);
			}
		});
	}
}
