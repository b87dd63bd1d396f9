/*
 * Checks the network and drives the app-update prompts. network sets the static isTrue flag from
 * the Wi-Fi and mobile connection states. The private msg method packs a download path and a
 * forced-update flag into a what==0 Message for updateHandler. The handler then does one of three
 * things: prompts to install a package already downloaded (blpg), logs the user out and restarts
 * into LoginActivity for a forced update, or shows a download dialog. Both dialogs share
 * QfyApplication.isShowCheckUpdate and lastTime, which allow one dialog at a time with a 30-second
 * gap. getAddr fetches a URL's body as text.
 */
package com.tordatra.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.LoginActivity;
import com.tordatra.base.BaseActivity;
import com.tordatra.config.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateUtil {
	public static boolean isTrue = false;
	public static boolean update = false;
	public static boolean status = true;
	private Context context;
	public boolean login = true;
	/**
	 * Static and refreshed from BaseActivity.activity on each handled message; both dialogs are
	 * built on it.
	 */
	private static Activity activity = BaseActivity.activity;

	public UpdateUtil(Context context) {
		this.context = context;
	}

	/**
	 * The connection manager is looked up from the argument, not the stored context.
	 */
	public void network(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = null;
		NetworkInfo mobilenetworkInfo = null;
		NetworkInfo.State mobile = null;
		NetworkInfo.State wifi = null;
		// 获取到手机所有连接管理对象（包括wi-fi。net等连接的管理）
		if (connectivityManager != null) {
			// 获取网络连接管理的对象
			wifiNetworkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // 获取WIFI连接的信息
			mobilenetworkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // 获取移动数据连接的信息

			if (wifiNetworkInfo != null) {
				wifi = wifiNetworkInfo.getState();
			}

			if (mobilenetworkInfo != null) {
				mobile = mobilenetworkInfo.getState();
			}

			// Only three cases change isTrue: false when exactly one of Wi-Fi and mobile is
			// connected, and true when both are known and neither is connected. Both connected, or
			// either info missing, leaves the previous value.
			if (wifi != null && mobile != null
					&& NetworkInfo.State.CONNECTED != wifi
					&& NetworkInfo.State.CONNECTED == mobile) {
				// 3G
				isTrue = false;
			} else if (wifi != null && mobile != null
					&& NetworkInfo.State.CONNECTED == wifi
					&& NetworkInfo.State.CONNECTED != mobile) {
				isTrue = false;
			} else if (wifi != null && mobile != null
					&& NetworkInfo.State.CONNECTED != wifi
					&& NetworkInfo.State.CONNECTED != mobile) {
				isTrue = true;
			}
		}

	}

	/**
	 * Dialog text; it is filled with the default message the first time the download dialog is
	 * built.
	 */
	String info = "";

	/**
	 * Created with no Looper argument, so messages are handled on the thread that built this
	 * object.
	 */
	public Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			activity = BaseActivity.activity;
			switch (msg.what) {
			case 0:
				Bundle b = msg.getData();
				String data = b.getString("data");
				MyLog.i("NetworkBroadcastReceiver", "data :" + data);
				if (TextUtils.isEmpty(data)) {
					return;
				}

				// The data value "1" marks a package already downloaded, so the user gets the
				// install prompt and no download URL is built.
				if ("1".equals(data)) {
					// 提示安装
					blpg();
				} else {
					String http = "http://";
					String forced = b.getString("forced");
					// forced is read only when login is false, because of the short-circuit.
					if (!login && forced.equals("1")) {
						// 判断是否强制更新
						BraceletXmlTools xml = new BraceletXmlTools(context);
						xml.setUser_id("");
						xml.setRememberName("");
						xml.setRememberPass("");
						xml.setXml("wd_name", "");
						xml.setXml("wd_address", "");
						xml.setXml("wd_id", "");
						xml.setXml("siteByUserList1", "");
						xml.setXml("siteByUserList", "");
						xml.setXml("courier", "");
						MyAndroidUtil.removeXml("pwd");

						if (!QfyApplication.sharedPreferences.getBoolean(
								"check", false)) {
							// The saved account is kept only when the "check" preference is true,
							// and that preference is then cleared as well.
							MyAndroidUtil.removeXml("account");
						}
						MyAndroidUtil.editXml("check", false);
						Constants.USER_NAME = "";
						Constants.loginUser = null;
						xml.setUser_id("");
						Intent intent = new Intent(context, LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The login screen is started from the application context, so it needs
						// FLAG_ACTIVITY_NEW_TASK.
						context.getApplicationContext().startActivity(intent);
						System.exit(0);
						android.os.Process
								.killProcess(android.os.Process.myPid());
						return;
					}
					if (login || status) {
						MyLog.i("NetworkBroadcastReceiver", "show Dialog");
						if (!QfyApplication.isShowCheckUpdate) {
							// Throttle shared with blpg. Every call inside the window also moves
							// lastTime forward. With a dialog closed at t=110000 after one shown
							// at t=100000, a call at 120000 resets lastTime and returns. A call at
							// 140000 resets it again, so only a call 30000 ms or more after the
							// previous one gets through.
							if (System.currentTimeMillis()
									- QfyApplication.lastTime < 30000) {
								QfyApplication.lastTime = System
										.currentTimeMillis();
								return;
							} else {
								QfyApplication.lastTime = System
										.currentTimeMillis();
								QfyApplication.isShowCheckUpdate = true;
								if (data.contains(http)) {
									UpdateService.down_url = data;
								} else {
									UpdateService.down_url = QfyApplication.server_ipimg
											+ data;
								}

								if (TextUtils.isEmpty(info)) {
									info = "发现新版本，请下载安装！";
								}
								MyLog.i("NetworkBroadcastReceiver",
										UpdateService.down_url);
								AlertDialog.Builder alert = new AlertDialog.Builder(
										activity);
								// The dialog can't be cancelled, so one of the two buttons must
								// clear isShowCheckUpdate; otherwise later prompts are suppressed.
								alert.setCancelable(false);
								alert.setTitle("更新提醒");
								alert.setMessage(info);
								alert.setPositiveButton("立即更新",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												QfyApplication.isShowCheckUpdate = false;
												// The download is started with the URL saved at the
												// time the dialog was built.
												ApkUpdateUtils.download(
														activity,
														UpdateService.down_url,
														context.getResources()
																.getString(
																		R.string.app_name));
												dialog.dismiss();
											}
										});
								alert.setNegativeButton("以后再说",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												QfyApplication.isShowCheckUpdate = false;
											}
										});
								alert.create().show();
							}
						}
					}
				}
				break;
			}
		}
	};

	/**
	 * Always posts what==0, the only case updateHandler handles.
	 */
	private void msg(String data, String forced) {
		Message message = new Message();
		message.what = 0;
		Bundle b = new Bundle();
		b.putString("data", data);
		b.putString("forced", forced);
		message.setData(b);
		if (updateHandler != null) {
			updateHandler.sendMessage(message);
		}
	}

	/**
	 * Install prompt, gated by the same isShowCheckUpdate flag and 30-second window as the
	 * download dialog.
	 */
	private void blpg() {
		if (!QfyApplication.isShowCheckUpdate) {
			if (System.currentTimeMillis() - QfyApplication.lastTime < 30000) {
				QfyApplication.lastTime = System.currentTimeMillis();
				return;
			} else {
				QfyApplication.lastTime = System.currentTimeMillis();
				QfyApplication.isShowCheckUpdate = true;

				AlertDialog.Builder alert = new AlertDialog.Builder(activity);
				alert.setCancelable(false);
				alert.setTitle("更新提醒");
				alert.setMessage("有新的版本已下载到本地，请安装");
				alert.setPositiveButton("立即安装 ",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								QfyApplication.isShowCheckUpdate = false;

								// Opens the file at FileUtil.downloadDir with the Android package
								// MIME type, which hands it to the system installer.
								Uri uri = Uri.fromFile(new File(
										FileUtil.downloadDir));
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setDataAndType(uri,
										"application/vnd.android.package-archive");
								activity.startActivity(intent);
								dialog.dismiss();
							}
						});
				alert.setNegativeButton("以后再说",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								QfyApplication.isShowCheckUpdate = false;
								// Declining stores today's date as "yyyy-MM-dd" under update_time.
								String time = QfyApplication.TimeStamp2Date(
										System.currentTimeMillis(),
										"yyyy-MM-dd");
								new BraceletXmlTools(context).setXml(
										"update_time", time);
								dialog.dismiss();
							}
						});
				alert.create().show();
			}
		}
	}

	/*
	 * 
	 * Get HTML Source Code
	 */

	public static String getAddr(String x) throws IOException {

		URL url = new URL(x);

		HttpURLConnection httpUrlCon = (HttpURLConnection) url
				.openConnection();
		httpUrlCon.setDoInput(true);

		httpUrlCon.setDoOutput(false);

		httpUrlCon.setRequestMethod("GET");

		InputStream inputStream = httpUrlCon.getInputStream();
		// 得到输入流
		InputStreamReader inputReader = new InputStreamReader(inputStream,
				"utf-8");
		// 得到输入流读取器

		BufferedReader bufReader = new BufferedReader(inputReader);
		// 创建缓冲输入流读取器

		String line = "";// 创建每行字符串

		StringBuilder resultBuilder = new StringBuilder();
		// 创建结果字符串变量

		line = bufReader.readLine();
		// 读取第一行数据

		while (line != null) { // 判断是否有数据

			// A newline goes before every line, so the result starts with one: a body of "a" and
			// "b" gives "\na\nb", and an empty body gives "".
			resultBuilder.append("\n" + line);

			line = bufReader.readLine();
		}

		// The streams are closed only after a full read; an IOException from the connection or a
		// read is passed to the caller.
		bufReader.close();

		inputReader.close();

		inputStream.close();

		String result = resultBuilder.toString();
		return result;
	}
}
