/*
 * Reads and deletes cached rows of uploadInfoTable through DBOpenHelper. getCacheUploadInfo turns
 * every row whose is_success is '0' into an UploadInfo, and updateCaijiInfo deletes rows matching
 * a building code and unit uuid. Each call opens its own database handle and closes it before
 * returning.
 */
package com.tordatra.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordatra.bean.UploadInfo;
import com.tordatra.db.DBOpenHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class BendiUtil {

	
	/**
	 * 获取数据库中缓存的采集信息
	 * @param context
	 * @return
	 */
	public static List<UploadInfo> getCacheUploadInfo(Context context) {
		List<UploadInfo> uploadInfos = new ArrayList<UploadInfo>();
		DBOpenHelper dbOpenHelp = new DBOpenHelper(context);
		String sql = "select * from uploadInfoTable where is_success='0'";
		SQLiteDatabase db = dbOpenHelp.getDB();
		Cursor cs = db.rawQuery(sql, null);
		if (cs != null) {
			while (cs.moveToNext()) {
				UploadInfo uploadInfo = new UploadInfo();
				// Columns are read by position, 1 (mapx) through 13 (imageUrl), skipping column 0.
				// The mapping therefore depends on the table's column order, and reordering
				// columns shifts values into the wrong fields.
				uploadInfo.mapx = cs.getString(1);
				uploadInfo.mapy = cs.getString(2);
				uploadInfo.address = cs.getString(3);
				uploadInfo.buildingCode = cs.getString(4);
				uploadInfo.buildingType = cs.getString(5);
				uploadInfo.infoType = cs.getString(6);
				uploadInfo.telno = cs.getString(7);
				uploadInfo.note = cs.getString(8);
				uploadInfo.upload_time = cs.getString(9);
				uploadInfo.unit_uuid = cs.getString(10);
				uploadInfo.session_id = cs.getString(11);
				uploadInfo.is_success = cs.getString(12);
				uploadInfo.imageUrl = cs.getString(13);
				uploadInfos.add(uploadInfo);
			}
			
		}
		cs.close();
		DBOpenHelper.closeDB(db);
		return uploadInfos;
	}


	/**
	 * 删除缓存的实有房屋采集信息
	 * @param context
	 * @param buildingCode
	 * @param unit_uuid
	 */
	public static void updateCaijiInfo(Context context, String buildingCode,String unit_uuid) {
		DBOpenHelper dbOpenHelp = new DBOpenHelper(context);
		SQLiteDatabase db = dbOpenHelp.getDB();
		// All rows matching both keys are deleted. String.valueOf turns a null argument into the
		// text "null", so a null key matches only rows holding that literal text.
		db.delete("uploadInfoTable", "buildingCode=? and unit_uuid=?",
				new String[] { String.valueOf(buildingCode), String.valueOf(unit_uuid) });
		if (db != null) {
			db.close();
		}
	}


}
