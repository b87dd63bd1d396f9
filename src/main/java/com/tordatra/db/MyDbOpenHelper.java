/*
 * Keeps a per-user SQLite database as a process-wide singleton. The file name comes from the
 * current user name when the instance is first built, so closeDB must drop the instance before
 * another user's file can be opened. New databases get the user, preference and invitation-message
 * tables. Upgrades from version 6 or earlier add three columns to the user table and create the
 * preference table.
 */
package com.tordatra.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tordatra.helper.EaseEmHelper;
import com.tordatra.util.MyLog;

/**
 * 我们的自身的数据库.用于存储自身的用户信息
 */
public class MyDbOpenHelper extends SQLiteOpenHelper {

	private static final String TAG = "MyDbOpenHelper";
	private static final int DATABASE_VERSION = 7;

	/**
	 * Cached by getInstance and cleared by closeDB.
	 */
	private static MyDbOpenHelper instance;

	private static final String USERNAME_TABLE_CREATE = "CREATE TABLE "
			+ "uers" + " ("
			+ "nick" + " TEXT, "
			+ "avatar" + " TEXT, "
			+ "COLUMN_NAME_SEX" + " TEXT, "
			+ "COLUMN_NAME_DEPTNAME" + " TEXT, "
			+ "COLUMN_NAME_TYPE" + " TEXT, "
			+ "username" + " TEXT PRIMARY KEY);";

	private static final String PREF_USERNAME_TABLE_CREATE = "CREATE TABLE "
			+ "pref" + " ("
			+ "nick" + " TEXT, "
			+ "avatar" + " TEXT, "
			+ "COLUMN_NAME_SEX" + " TEXT, "
			+ "COLUMN_NAME_DEPTNAME" + " TEXT, "
			+ "COLUMN_NAME_TYPE" + " TEXT, "
			+ "username" + " TEXT PRIMARY KEY);";
	
	private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE "
			+ "new_friends_msgs" + " ("
			+ "id"
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "username" + " TEXT, "
			+ "groupid" + " TEXT, "
			+ "groupname" + " TEXT, "
			+ "reason" + " TEXT, "
			+ "status" + " INTEGER, "
			+ "isInviteFromMe" + " INTEGER, "
			+ "unreadMsgCount" + " INTEGER, "
			+ "time" + " TEXT, "
			+ "groupinviter" + " TEXT); ";

	/**
	 * Private so every caller goes through getInstance.
	 */
	private MyDbOpenHelper(Context context) {
		super(context, getUserDatabaseName(), null, DATABASE_VERSION);
	}

	public static MyDbOpenHelper getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context rather than the caller's, so the singleton does not
			// hold an activity alive.
			instance = new MyDbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	private static String getUserDatabaseName() {
		// A user name "abc" gives the file "abc_em.db".
		return EaseEmHelper.getInstance().getCurrentUsernName() + "_em.db";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		MyLog.i(TAG, "onCreate");
		db.execSQL(USERNAME_TABLE_CREATE);
		db.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
		db.execSQL(PREF_USERNAME_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		MyLog.i(TAG,
				String.format("oldVersion : %s, newVersion :%s", oldVersion,
						newVersion));
		
		// Any version up to 6 gets the same changes, since these columns and the pref table were
		// added at version 7.
		if (oldVersion <= 6) {
			db.execSQL("ALTER TABLE " + "uers"
					+ " ADD COLUMN " + "COLUMN_NAME_SEX" + " TEXT;");
			db.execSQL("ALTER TABLE " + "uers"
					+ " ADD COLUMN " + "COLUMN_NAME_TYPE" + " TEXT;");
			db.execSQL("ALTER TABLE " + "uers"
					+ " ADD COLUMN " + "COLUMN_NAME_DEPTNAME" + " TEXT;");
			db.execSQL(PREF_USERNAME_TABLE_CREATE);
		}
	}

	public void closeDB() {
		// The instance is cleared even if getting or closing the database throws, so the next
		// getInstance rebuilds it under the current user name.
		if (instance != null) {
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}
}
