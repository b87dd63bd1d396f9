/*
 * Keeps sign-in records in a local SQLite table that holds only the current day's entries. The
 * constructor creates the table if sqlite_master does not list it, saveSign() inserts a row
 * stamped with the current time, and inquire() reads rows newest first. While reading, getData()
 * deletes any row whose day tag is not today, together with its image file, so old sign-ins are
 * cleared whenever the list is read.
 */
package com.tordatra.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tordatra.QfyApplication;
import com.tordatra.bean.SignInfo;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.util.ImageProcessingUtil;

import java.util.ArrayList;

public class SignDao {
	private Context context;
	/**
	 * One helper opened on the same database file as ReturningOfficersDao; each method opens and
	 * closes its own connection.
	 */
	private SQLiteOpenHelper dbHelper;
	public static final String TABLE = "signannal";
	public static final String TIME = "time";
	public static final String ADDRESS = "address";
	public static final String ID = "id";
	public static final String POSITIOM_X = "position_x";
	public static final String POSITION_Y = "position_y";
	public static final String IMAGEVIEW = "imageview";
	public static final String TAG = "tag";

	public SignDao(Context context) {
		this.context = context;
		dbHelper = new DbOpenHelper(this.context, "xfdb");
		// Checks for the table first because createSignTable has no IF NOT EXISTS clause.
		if (!tabbleIsExist(TABLE)) {
			createSignTable();
		}

	}

	public void createSignTable() {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.execSQL("create table " + TABLE
					+ "(id nvarchar(64) primary key," + POSITIOM_X
					+ " nvarchar(32)," + POSITION_Y + " nvarchar(32),"
					+ ADDRESS + " nvarchar(32)," + TIME + " nvarchar(32),"
					+ IMAGEVIEW + " nvarchar(64),"+"datetime"+" integer,"+TAG+" nvarchar(31))");
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false only when something throws; the insert's return value is not checked, so a row
	 * SQLite refuses to insert still yields true.
	 */
	public boolean saveSign(String id, String position_x, String position_y,
			String address, String imageview) {
		boolean bln = true;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// One timestamp feeds all three time columns: time as "yyyy-MM-dd HH:mm:ss" for
			// display, tag as "yyyy-MM-dd" for the same-day filter, and datetime in milliseconds
			// for sorting.
			long time = System.currentTimeMillis();
			String date = QfyApplication.TimeStamp2Date(time,
					"yyyy-MM-dd HH:mm:ss");
			String date2 = QfyApplication.TimeStamp2Date(time, "yyyy-MM-dd");
			ContentValues cv = new ContentValues();
			cv.put(ID, id);
			cv.put(POSITIOM_X, position_x);
			cv.put(POSITION_Y, position_y);
			cv.put(ADDRESS, address);
			cv.put(IMAGEVIEW, imageview);
			cv.put(TIME, date);
			cv.put(TAG, date2);
			cv.put("datetime", time);
			db.insert(TABLE, null, cv);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			bln = false;
			db.close();
		}
		return bln;
	}

	/**
	 * Deletes the row only; the image file at imageview stays on disk.
	 */
	public void delete(String id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.delete(TABLE, ID + "=?", new String[] { String.valueOf(id) });
		db.close();
	}

	/**
	 * Returns today's sign-ins, newest first; rows from other days are deleted during the read and
	 * left out.
	 */
	public ArrayList<SignInfo> inquire() {
		ArrayList<SignInfo> list = new ArrayList<SignInfo>();
		SQLiteDatabase db = null;
		String sql = "select * from " + TABLE+" order by datetime desc";
		try {
			db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					SignInfo info = getData(cursor);
					// getData is called a second time on the same cursor row, so the row is
					// rebuilt from the same data before being added.
					if (info != null) {
						list.add(getData(cursor));
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	// Records not from today are deleted together with their image and yield null.
	private SignInfo getData(Cursor cursor) {
		SignInfo info = new SignInfo();
		info.address = cursor.getString(cursor.getColumnIndex(ADDRESS));
		info.id = cursor.getString(cursor.getColumnIndex(ID));
		info.imageview = cursor.getString(cursor.getColumnIndex(IMAGEVIEW));
		info.position_x = cursor.getString(cursor.getColumnIndex(POSITIOM_X));
		info.position_y = cursor.getString(cursor.getColumnIndex(POSITION_Y));
		info.time = cursor.getString(cursor.getColumnIndex(TIME));
		// The current date is formatted as "yyyy-MM-dd" and compared as a string with the stored
		// tag written by saveSign.
		long time2 = System.currentTimeMillis();
		String tag = QfyApplication.TimeStamp2Date(time2, "yyyy-MM-dd");
		String tag2 = cursor.getString(cursor.getColumnIndex(TAG));
		// A row saved yesterday has a different tag from today's date, so it is removed with its
		// image and null is returned.
		if(!tag.equals(tag2)){
			ImageProcessingUtil.deleteTempFile(info.imageview);
			dbHelper.getWritableDatabase().delete(TABLE, ID + "=?", new String[] { String.valueOf(info.id) });
			return null;
		}
		return info;
	}
	
	/**
	 * Returns true when sqlite_master lists a table with the trimmed name; null input or any error
	 * gives false.
	 */
	public boolean tabbleIsExist(String tableName) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
			Cursor cursor = db.rawQuery(sql, new String[] { tableName.trim() });
			// count(*) always returns one row, so this branch runs whenever the query succeeds.
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
				cursor.close();
			}
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
