/*
 * Runs a single APK download as a process-wide singleton that DownloadActivity drives. downLoad
 * resets state, builds a notification and hands the URL to xUtils HttpUtils. The callbacks update
 * a shared state machine (NONE, DOWNLOADING, ERROR), the last progress, the error message and an
 * optional listener. In the foreground, progress reaches only the listener and notifications are
 * cleared. After the user picks background mode, progress and failure appear in a notification
 * whose tap reopens DownloadActivity. On success the downloaded file is handed to the package
 * installer.
 */
package cn.mirilio.update_lib;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import cn.mirilio.update_lib.util.FileUtils;
import cn.mirilio.update_lib.util.LogUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class DownLoadManager {
	
	private static final String TAG = DownLoadManager.class.getSimpleName();
	/**
	 * Chooses the notification behaviour in the callbacks. It is true only after the user presses
	 * the background button, and every new download and every reopened activity set it back to
	 * false.
	 */
	private boolean isBackgroundDownload = false;
	/**
	 * Keeps the last non-empty URL, so a retry that passes a null URL reuses it.
	 */
	private String lastUrl;
	private int iconResID = R.drawable.ic_launcher;
	private String appName = "";
	private String aboutMsg = "";
	private NotificationManager mNotificationManager;
	private Notification.Builder mBuilder;
	private OnLoadingListener onLoadingListener;
	/**
	 * DOWNLOADING blocks a second download from starting. ERROR lets a newly opened
	 * DownloadActivity show the stored error.
	 */
	private State state = State.NONE;
	/**
	 * lastTotal and lastCurrent keep the last progress callback, so a reopened activity can redraw
	 * the bar after an error.
	 */
	private long lastTotal;
	private long lastCurrent;
	private String errorMsg;
	
	private DownLoadManager() {}
	
	public DownLoadManager setAppName(String name){
		this.appName = name;
		return this;
	}
	
	public String getAppName() {
		return appName;
	}
	
	public String getAboutMsg() {
		return aboutMsg;
	}
	
	public DownLoadManager setAboutMsg(String msg){
		this.aboutMsg = msg;
		return this;
	}
	
	public long getLastTotal() {
		return lastTotal;
	}
	
	public long getLastCurrent() {
		return lastCurrent;
	}
	
	public void setBackbroundDownload(boolean backbroundDownload) {
		this.isBackgroundDownload = backbroundDownload;
	}
	
	public State getState() {
		return state;
	}
	
	/**
	 * If a download is running, a toast is shown and no second activity opens. Otherwise
	 * DownloadActivity is opened, and it calls downLoad itself.
	 */
	public void start(Activity activity,String down_url){
		if(getState() == State.DOWNLOADING){       
			Toast.makeText(activity, "后台正在下载", Toast.LENGTH_SHORT).show();
		}else{
			DownloadActivity.start(activity, down_url);
		}
	}
	
	public String getErrorMsg() {
		return errorMsg;
	}
	
	public void cancelAll(){
		if(mNotificationManager != null){
			mNotificationManager.cancelAll();
		}
	}
	
	/**
	 * The holder is loaded on the first getIns call, so the instance is created lazily.
	 */
	private static class Holder{
		private static DownLoadManager ins = new DownLoadManager();
	}
	
	public static DownLoadManager getIns() {
		return Holder.ins;
	}

	public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
		this.onLoadingListener = onLoadingListener;
	}
	
	public DownLoadManager setNotificationIcon(int resId) {
		this.iconResID = resId;
		return this;
	}
	
	public DownLoadManager setDebug(boolean debug){
		LogUtil.setDebug(debug);
		return this;
	}

	public boolean isDownLoading() {
		return state == State.DOWNLOADING;
	}

	public void downLoad(final DownloadActivity activity, String url) {
		if (!TextUtils.isEmpty(url) && !url.contains("http://") && !url.contains("https://")){
			url = String.format("http://%s",url);
		}			
		// An empty or null URL leaves lastUrl unchanged. This is how the retry button still works
		// when the activity never read a URL.
		if(!TextUtils.isEmpty(url)){
			lastUrl = url;
		}
		if (TextUtils.isEmpty(lastUrl)) {
			LogUtil.i(TAG, "url must  be not empty");
			return;
		}
		if (activity == null) {
			LogUtil.i(TAG, "activity must  be not empty");
			return;
		}
		
		try {
			if(state == State.DOWNLOADING){       
				Toast.makeText(activity, "正在后台下载", Toast.LENGTH_SHORT).show();
			}else{
				// Error, progress, state and background mode are reset before the request starts,
				// so callbacks from this run begin from a clean state.
				errorMsg = "";
				lastTotal = 0;
				lastCurrent = 0;
				state = State.DOWNLOADING;
				isBackgroundDownload = false;
				// The notification must be built here, because every callback below uses
				// mNotificationManager and mBuilder.
				initNotification(activity);
				activity.resetStatus();
				
				final String savePath = getDownloadPath(activity);
				LogUtil.i(TAG, String.format("download url:%s, save path:%s", lastUrl, savePath));
				// 下载保存的文件存在时先删除
				File file = new File(savePath);
				if (file.exists()) {
					file.delete();
				}

				HttpUtils httpUtils = new HttpUtils();
				httpUtils.download(lastUrl, savePath, true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
						true, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
						new RequestCallBack<File>() {
							@Override
							public void onSuccess(ResponseInfo<File> responseInfo) {
								LogUtil.i(TAG, "onSuccess");
								Intent intent = new Intent();
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.addCategory("android.intent.category.DEFAULT");
								intent.setAction(Intent.ACTION_VIEW);
								String type = "application/vnd.android.package-archive";
								intent.setDataAndType(Uri.fromFile(responseInfo.result), type);
								activity.startActivityForResult(intent, 0);
								mNotificationManager.cancelAll();
								state = State.NONE;
								if(onLoadingListener != null)onLoadingListener.onSuccess();
							}

							@Override
							public void onFailure(HttpException e, String msg) { 
								LogUtil.e(TAG, e);
								String err = msg;
								if (!isNetworkConnected(activity)) {
									err = "当前网络不可用，请打开网络重试！";
								} 
								errorMsg = err;
								if (isBackgroundDownload) {
									mBuilder.setContentTitle("[下载失败]，点击查看详情");
									mNotificationManager.notify(notifyId, mBuilder.build());
								} else {
									mNotificationManager.cancelAll();
								}
								state = State.ERROR;
								if(onLoadingListener != null)onLoadingListener.onFailure(errorMsg);
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) { // 后台下载时使用通知栏显示进度
								LogUtil.i(TAG, String.format("onLoading total:%s,current:%s", total, current));
								if (isBackgroundDownload) {
									updateNotifyProgress(total, current);
								} else {
									mNotificationManager.cancelAll();
								}
								if(onLoadingListener != null)onLoadingListener.onLoading(total, current);
								lastTotal = total;
								lastCurrent = current;
							}
						});
			}
		} catch (Exception e) {
			// Exceptions thrown while setting up the request end in the same ERROR state and
			// listener call as a network failure. Here, though, foreground notifications are not
			// cleared.
			LogUtil.e(TAG, e);
			errorMsg = e.getMessage();
			state = State.ERROR;
			if (isBackgroundDownload) {
				mBuilder.setContentTitle("[下载失败]，点击查看详情");
				mNotificationManager.notify(notifyId, mBuilder.build());
			}
			if(onLoadingListener != null)onLoadingListener.onFailure(errorMsg);
		}
	}
	
	/**
	 * The values are cast to int for the progress bar. With total 2000000 and current 500000, the
	 * percentage is 0.25 and the text reads "25.00%".
	 */
	public void updateNotifyProgress(long total, long current) {
		double percentage = (current / (double) total);
		mBuilder.setProgress((int) total, (int) current, false);
		mBuilder.setContentText(String.format("%.2f%%", percentage * 100));
		mNotificationManager.notify(notifyId, mBuilder.build());
	}
	
	/**
	 * One id is shared by all notify calls, so each update replaces the same notification.
	 */
	int notifyId = 102;
	/**
	 * The content intent reopens DownloadActivity with CLEAR_TOP. The request code comes from
	 * uptimeMillis, so each download gets its own PendingIntent.
	 */
	private void initNotification(Activity activity) {
		mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new Notification.Builder(activity);
		mBuilder.setWhen(System.currentTimeMillis()).setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE)
				.setSmallIcon(getNotifyIcon()).setContentTitle("正在下载").setContentText("进度:0%")
				.setTicker(String.format("%s正在后台下载...", getAppName()));
		Intent resultIntent = new Intent(activity, DownloadActivity.class);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		int requestCode = (int) SystemClock.uptimeMillis();
		PendingIntent pendingIntent = PendingIntent.getActivity(activity, requestCode, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(pendingIntent);
	}
	
	public int getNotifyIcon() {
		return iconResID;
	}
	
	/**
	 * The directory string is joined directly to the file name, with no separator added.
	 */
	public String getDownloadPath(Context context){
		String appFile = FileUtils.getDownloadDir(context);
		return String.format("%scom.tordatra.apk",appFile);
	}
	
	/**
	 * Returns true as soon as any network reports CONNECTED, and false when the service or its
	 * list is null.
	 */
	public boolean isNetworkConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mConnectivityManager != null) {
			NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
			if (mNetworkInfo != null) {
				for (int i = 0; i < mNetworkInfo.length; i++) {
					if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	enum State{
		DOWNLOADING,NONE,ERROR
	}
	
	/**
	 * Only one listener is held, and each DownloadActivity replaces it in onCreate. The callbacks
	 * run inside the HttpUtils download callbacks.
	 */
	public interface OnLoadingListener{
		void onLoading(long total, long current);
		void onFailure(String errorMsg);
		void onSuccess();
	}
}
