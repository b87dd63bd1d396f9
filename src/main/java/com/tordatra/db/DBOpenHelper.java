/*
 * Wraps one local SQLite file in short-lived connections: most calls build a fresh inner
 * SQLiteOpenHelper, open a writable database, run one statement or query, and close it again. The
 * constructor makes sure the upload and dispatch tables exist every time it runs. The inner
 * helper's create and upgrade hooks run only when the file is new or its stored version is below
 * DBVERSION. Upgrading from version 1 adds the six later upload columns one at a time.
 */
package com.tordatra.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tordatra.util.Trace;

public class DBOpenHelper {

	private static final String DATABASE_NAME = "tordatra.db";
	/**
	 * onUpgrade has a step only for version 1 to 2, so raising this number needs a matching new
	 * case there.
	 */
	private static final int DBVERSION = 2;
	private final Context cx;

	/**
	 * A fresh install gets upload_time through imageUrl from this statement, while older files get
	 * the same columns from the version 1 upgrade, so the two lists must stay in step.
	 */
	private static final String createUploadInfoSql = "CREATE TABLE IF NOT EXISTS uploadInfoTable ("
			+ "id integer primary key autoincrement, "
			+ "mapx varchar(50), "
			+ "mapy varchar(50), "
			+ "address varchar(50), "
			+ "buildingCode varchar(50), "
			+ "buildingType varchar(50), "
			+ "infoType varchar(10), "
			+ "telno varchar(50), "
			+ "note varchar(200),"
			+ "upload_time varchar(50),"
			+ "unit_uuid varchar(50),"
			+ "session_id varchar(50),"
			+ "is_success varchar(2),"
			+ "imageUrl varchar(200));";
	
	
	private static final String createDaiBanInfoSql = "CREATE TABLE IF NOT EXISTS daiBanInfoTable ("
			+ "id integer primary key autoincrement, "
			+ "time varchar(100), "
			+ "title varchar(100) "
			+ ");";

	
	private static final String createDiaoDuInfoSql = "CREATE TABLE IF NOT EXISTS diaoDuInfoTable ("
			+ "id integer primary key autoincrement, "
			+ "codeId varchar(100), "
			+ "userId varchar(100) "
			+ ");";
	/**
	 * Accepts null, so callers can close without checking whether opening succeeded.
	 */
	public static void closeDB(SQLiteDatabase db) {
		if (db != null)
			db.close();
	}

	public DBOpenHelper(Context context) {
		this.cx = context;
		SQLiteDatabase db = this.getDB();
		// IF NOT EXISTS turns these into no-ops once the tables exist; the dispatch table is
		// created only here, never in onCreate.
		db.execSQL(createUploadInfoSql);//创建上传快照表
		db.execSQL(createDiaoDuInfoSql);//创建调度表
		closeDB(db);
	}

	public SQLiteDatabase getDB() {
		// A new helper per call; getWritableDatabase is what triggers onCreate or onUpgrade on the
		// first open.
		DBHelper dbh = new DBHelper(this.cx);
		SQLiteDatabase db = dbh.getWritableDatabase();
		return db;
	}

	public void execSQL(String sql, Object[] bindArgs) {
		SQLiteDatabase db = this.getDB();
		db.execSQL(sql, bindArgs);
		closeDB(db);
	}

	/**
	 * The rows are read into the cursor before the database is closed, so the caller can move
	 * through them afterwards.
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		SQLiteDatabase db = this.getDB();
		Cursor c = db.rawQuery(sql, selectionArgs);
		c.getCount();
		closeDB(db);
		return c;
	}

	/**
	 * Unlike the two-argument overload, this one leaves the connection open after running the
	 * statement.
	 */
	public void execSQL(String createStatSql) {
		DBHelper dbh = new DBHelper(this.cx);
		SQLiteDatabase db = dbh.getWritableDatabase();
		db.execSQL(createStatSql);
	}

	private class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context) {
			super(context, DATABASE_NAME, null, DBVERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(createUploadInfoSql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Trace.i("当前版本++"+newVersion+"++老版本++++"+oldVersion);
			// Applies one step per version, so old 1 and new 2 runs case 1 once; versions without
			// a case fall through to default.
			for (int i = oldVersion; i < newVersion; ++i) {
				// 从版本i到版本i+1的修改
				switch (i) {
				case 1:
					// The defaults fill these columns in rows that already exist, since ALTER
					// TABLE adds columns to every old row.
					String add_sql_first = "ALTER TABLE uploadInfoTable ADD COLUMN upload_time VARCHAR(50) DEFAULT '2014-01-01 00:00:00'";
					db.execSQL(add_sql_first);
					
					add_sql_first = "ALTER TABLE uploadInfoTable ADD COLUMN unit_uuid VARCHAR(50)   DEFAULT '0'";
					db.execSQL(add_sql_first);
					
					add_sql_first = "ALTER TABLE uploadInfoTable ADD COLUMN session_id VARCHAR(50)  DEFAULT '0'";
					db.execSQL(add_sql_first);
					
					add_sql_first = "ALTER TABLE uploadInfoTable ADD COLUMN is_success VARCHAR(2)   DEFAULT '0'";
					db.execSQL(add_sql_first);
					
					add_sql_first = "ALTER TABLE uploadInfoTable ADD COLUMN infoType varchar(10)    DEFAULT '0'";
					db.execSQL(add_sql_first);
					
					add_sql_first = "ALTER TABLE uploadInfoTable ADD COLUMN imageUrl varchar(200)    DEFAULT '0'";
					db.execSQL(add_sql_first);
					break;
				default:
					break;
				}
			}
		}
	}
}
