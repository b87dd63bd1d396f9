/*
 * Static helpers for fetching an APK: they pick a download URL from a city name, build the local
 * APK path, and start an xUtils download to that path after deleting any earlier file.
 */
package com.tordatra.util;

import android.content.Context;
import android.text.TextUtils;

import cn.mirilio.base.http.util.FileUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class DownLoadManager {

    public static final String PING_XIANG_URL = "http://203.0.113.20:8081/imgs/apk/bajw.apk";
    public static final String DENG_FENG_URL = "http://203.0.113.10:8080/imgs/apk/hndfAppQz.apk";
    public static final String SHEN_ZHEN_URL = "http://www.apk-host.example/imgs/apk/bajw.apk";
    public static final String TAG = "com.tordatra.util.DownLoadManager";

    /**
     * Null, empty or unmatched city falls back to SHEN_ZHEN_URL; matching is by substring and the
     * first branch that matches wins.
     */
    public static String getDownloadUrlByCity(String city) {
        String url = SHEN_ZHEN_URL;
        if (!TextUtils.isEmpty(city)) {
            if (city.contains("登封")) {
                url = DENG_FENG_URL;
            } else if (city.contains("萍乡")) {
                url = PING_XIANG_URL;
            }
        }
        return url;
    }

    public static void download(String url, String downloadPath, RequestCallBack<File> requestCallBack) {
        // Returns silently without calling requestCallBack, so callers get no failure signal.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(downloadPath)) {
            //不返回任何参数
            return;
        }

        Logg.i(TAG, String.format("download path :%s", downloadPath));
        File file = new File(downloadPath);
        if (file.exists()) {
            //如果文件存在，则删除文件
            file.delete();
        }

        //开始下载
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.download(url, downloadPath, true, true, requestCallBack);
    }

    public static String getDownloadPath(Context context) {
        // As in ConfigManager2.getConfigPath, the name is appended without a separator.
        String downloadDir = String.format("%scom.tordatra.apk", FileUtils.getDownloadDir(context));
        return downloadDir;
    }
}
