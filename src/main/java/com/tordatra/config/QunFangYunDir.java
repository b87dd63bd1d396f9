/*
 * Chooses a storage root and creates a log directory under it. Both public paths stay null until
 * createDir runs, so it must be called before they are read.
 */
package com.tordatra.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.tordatra.util.MyLog;

import java.io.File;

public class QunFangYunDir {

	private static final String TAG = "QunFangYunDir";

	public static String SD_DIR_root;
	public static String DIR_CACHE_LOG;

	public static final String LOC_LOG = "LOC_LOG";

	private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";


	/**
	 * create the log directory if it does not exist
	 */
	public static void createDir(Context con) {
		// External storage is used only when it is mounted and write permission is granted;
		// otherwise the app's cache directory, which needs no permission, becomes the root.
		if (isSDCardAvailable() && hasExternalStoragePermission(con)) {
			SD_DIR_root = Environment.getExternalStorageDirectory()
					+ "/QunFangYun/" + con.getPackageName() + "/";
		} else {
			SD_DIR_root = con.getCacheDir().getAbsolutePath()
					+ "/";
		}
		MyLog.d(TAG, "createDirs, " + SD_DIR_root);
		
		
		// The root always ends in a slash, so the log path is the root plus "log".
		DIR_CACHE_LOG = SD_DIR_root + "log";
		
		
		File tmp = null;
		tmp = new File(DIR_CACHE_LOG);
		if (!tmp.isDirectory()) {
			// A plain file at this path is removed first so that mkdirs can create a directory
			// there.
			tmp.delete();
		}
		if (!tmp.exists()) {
			tmp.mkdirs();
		}

	}

	/**
	 * Function:判断sdcard是否可用 <br>
	 * 
	 * @return
	 */
	private static boolean isSDCardAvailable() {
		String sd = Environment.getExternalStorageState();
		if (sd.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * Function: 检查是否有sd卡写权限
	 * 
	 * @param context
	 * @return
	 */
	private static boolean hasExternalStoragePermission(Context context) {
		int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
		return perm == PackageManager.PERMISSION_GRANTED;
	}
}
