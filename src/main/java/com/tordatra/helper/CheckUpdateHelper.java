/*
 * Asks the update endpoint whether a newer build exists for the current user and app version, then
 * reports back through onCheckUpdateListener with either no update or a title, numbered release
 * notes and an absolute download URL. The single shared instance comes from getIns, and init must
 * supply a Context before check runs, because check uses it to build the preferences helper and
 * read the version name. Each check cancels any request still tagged with TAG, so only the latest
 * check can call the listener. OnDestory cancels the same tag.
 */
package com.tordatra.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tordatra.config.QunFangUrl;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.util.PackageUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class CheckUpdateHelper {
	private static final String TAG = "CheckUpdateHelper";
	private static final String pre = "http://";
	private Context context;
	private BraceletXmlTools tools;

	/**
	 * Exactly one of these methods is called per check; network errors and unreadable replies also
	 * end in onNoNewVersion.
	 */
	public interface onCheckUpdateListener {

		 void onNoNewVersion();

		 void onNewVersion(String title, String content, String path);
	}

	private CheckUpdateHelper() {
	}

	public void init(Context context) {
		this.context = context;
	}

	public static CheckUpdateHelper getIns() {
		return Holder.instance;
	}

	static class Holder {
		private static CheckUpdateHelper instance = new CheckUpdateHelper();
	}

	/**
	 * Builds the URL as the check URL plus user_id, version and a fixed app_name, then fires an
	 * asynchronous GET whose callbacks run the listener.
	 */
	public void check(final onCheckUpdateListener listener) {
		if (tools == null) {
			tools = new BraceletXmlTools(context);
		}
		
		String url = QunFangUrl.getCheckUpdateUrl();
		String version = PackageUtil.getVersionName(context);
		String userid = tools.getUser_id();
		String params = String.format("?user_id=%s&version=%s&app_name=bajw", userid, version);
		url = String.format("%s%s", url, params);

		MyLog.i(TAG, String.format("检查更新 path :%s", url));
		
		OkHttpUtils.getInstance().cancelTag(TAG);
		OkHttpUtils.get().tag(TAG).url(url).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				MyLog.e(TAG, String.format("检查更新 onErrorResponse： %s", e.getMessage()));
				if (listener != null) {
					listener.onNoNewVersion();
				}
			}

			@Override
			public void onResponse(String response, int id) {
				MyLog.i(TAG, String.format("检查更新 onResponse： %s", response));
				try {
					JSONObject obj = new JSONObject(response);
					// getString throws when "data" or "version" is missing, which sends the reply
					// to the catch block and reports no new version.
					String data = obj.getString("data");
					String version = obj.getString("version");
					if (TextUtils.isEmpty(version)) {
						version = "";
					}
					com.alibaba.fastjson.JSONObject jsobj = JSON.parseObject(response);
					JSONArray jarr = JSON.parseArray(jsobj.getString("info"));
					
					String info = "";
					// Each entry of the "info" array becomes one numbered line, so ["a","b"] gives
					// "1、a\n2、b\n"; an absent or empty array falls back to the default prompt.
					if(jarr != null){
						for (int i = 0; i < jarr.size(); i++) {
    						info  += (i + 1) +"、" + jarr.getString(i) +"\n";
    					}
					}
					if(TextUtils.isEmpty(info)){
						info = "发现新版本，请下载安装！";
					}
					if (TextUtils.isEmpty(data)) {
						MyLog.i(TAG, "当前为最新版本");
						if (listener != null) {
							listener.onNoNewVersion();
						}
					} else {
						MyLog.i(TAG, "有最新的版本");
						String url = "";
						// A value that already contains a scheme is used as is. Otherwise it is
						// joined to server_ipimg with any leading slash removed, so "/apk/a.apk"
						// and "apk/a.apk" both become server_ipimg + "apk/a.apk".
						if(data.contains(pre) || data.contains("https://")){
						url = data;	
						}
						else{
							String address = com.tordatra.QfyApplication.server_ipimg;
							if(data.startsWith("/")){
								String tempData = data.substring(1);
								url = address + tempData;
							}
							else{
								url = address + data;
							}
						}
						if (listener != null) {
							listener.onNewVersion(String.format("发现新版本%s", version), info, url);
						}
					}
				} catch (Exception e) {
					MyLog.e(TAG, e);
					if (listener != null) {
						listener.onNoNewVersion();
					}
				}
			}
		});

	}
	

	public void OnDestory() {
		OkHttpUtils.getInstance().cancelTag(TAG);
	}
}
