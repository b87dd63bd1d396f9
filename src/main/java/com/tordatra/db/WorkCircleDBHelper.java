/*
 * Opens the work-circle database through the library's DBExecutor, with a fixed file name and
 * version, and empties the cached friend-circle rows.
 */
package com.tordatra.db;

import android.content.Context;

import com.tordatra.bean.FriendCircleModle;
import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.database.NameDBHelper;

/**
 * 用户工作圈数据库帮助类
 */
public class WorkCircleDBHelper {
	private static final String DBNAME = "COM_TORDATRA_WORK_CIRCLE.db";
	private static final int DBVERION = 1;

	public static DBExecutor getDBExecutor(Context context) {
		return DBExecutor.getInstance(new NameDBHelper(context, DBNAME, DBVERION));
	}
	
	
	/**
	 * 清空朋友圈缓存
	 */
	public static boolean clearFriendCircleCache(Context context) {
		DBExecutor dbExecutor = getDBExecutor(context);
		// Passes on the library's success flag for deleting every stored FriendCircleModle row.
		return dbExecutor.deleteAll(FriendCircleModle.class);
	}
}
