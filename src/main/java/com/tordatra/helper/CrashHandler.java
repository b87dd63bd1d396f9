package com.tordatra.helper;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.tordatra.util.FileDirectory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理: 把异常和附加信息写到 SD 卡的日志目录, 再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static final String LOG_PATH = FileDirectory.PATH + "log/";
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext();
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			dumpExceptionToSDCard(ex, null);
		} catch (IOException e) {
			Log.e(TAG, "写入异常日志失败", e);
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * 写一条日志文件, ex 和 msg 都可以为空
	 */
	public void dumpExceptionToSDCard(Throwable ex, String msg) throws IOException {
		File dir = new File(LOG_PATH);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("无法创建目录 " + LOG_PATH);
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		File file = new File(dir, "crash" + System.currentTimeMillis() + ".trace");
		PrintWriter pw = new PrintWriter(new FileWriter(file));
		try {
			pw.println(time);
			pw.println("Android " + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT + " " + Build.MANUFACTURER + " " + Build.MODEL);
			if (mContext != null) {
				pw.println(mContext.getPackageName());
			}
			if (msg != null) {
				pw.println(msg);
			}
			if (ex != null) {
				ex.printStackTrace(pw);
			}
		} finally {
			pw.close();
		}
	}
}
