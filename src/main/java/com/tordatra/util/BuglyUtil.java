/*
 * Starts crash reporting through the Bugly CrashReport library, then tags reports with the user id
 * and a scene tag chosen by isDebug.
 */
package com.tordatra.util;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class BuglyUtil {

	/** Bugly(腾讯Bugly) */
	public static final String crashReportAppID = "YOUR_BUGLY_APP_ID";

	// 发布版
	private static final int TAG_release = 8978;
	// 调试版
	private static final int TAG_debug = 8977;

	/** 初始化Bugly错误日志上传 */
	public static void initBugly(Context context, String userID, boolean isDebug) {
		// 设置自定义策略
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		// The third argument, false, turns off the library's own debug logging.
		CrashReport.initCrashReport(context, crashReportAppID, false, strategy);

		// 设置Tag
		CrashReport.setUserSceneTag(context, isDebug ? TAG_debug : TAG_release);
		CrashReport.setUserId(userID);
	}

}
