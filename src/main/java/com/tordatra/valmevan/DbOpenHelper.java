package com.tordatra.valmevan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * "xfdb" 库的帮助类. 各采集表、chatmsg、cmdcache 等由 XfService 启动时和各 dao 按需建立;
 * 这里只建没有任何代码去建的表(XdrydjDao、qiandaoDao、renyuanqiandaoDao 的表, 语句同各 dao 的 createDB)。
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 1;

	public DbOpenHelper(Context context, String name) {
		super(context, name, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table db_xdrydj(id varchar(1024) primary key,user_id varchar(1024),"
				+ "drugName varchar(1024),drugSex varchar(1024),drugNation varchar(1024),drugBirthday varchar(1024),"
				+ "drugSfz varchar(1024),drugHousehold varchar(1024),drugTel varchar(1024),"
				+ "drugPoliticalIandscape varchar(1024),drugResidenceAddress varchar(1024),drugWorkUnit varchar(1024),"
				+ "isFamilyMember varchar(2048),familyMemberTotal varchar(1024),famelyMemberMessege varchar(1024), drugType varchar(1024),"
				+ "executionType varchar(1024),drugStatus varchar(1024),lon varchar(1024),lat varchar(1024),"
				+ "starttime varchar(1024),unitId varchar(1024),unitName varchar(1024),uuid varchar(1024),"
				+ "collecttime varchar(1024),creater varchar(1024),endtime varchar(1024),reporttime varchar(1024),"
				+ "drugAddress varchar(1024),drugRemark varchar(1024),personimg varchar(1024),cardimg varchar(1024),"
				+ "datetime varchar(1024))");
		db.execSQL("create table db_qiandao(id varchar(1024) primary key,user_id varchar(1024),"
				+ "visitName varchar(1024),visitSex varchar(1024),visitNation varchar(1024),visitBirthday varchar(1024),"
				+ "visitSfz varchar(1024),visitHousehold varchar(1024),isAddressChange varchar(1024),"
				+ "visitNewAddress varchar(1024),isTelChange varchar(1024),visitNewTel varchar(1024),"
				+ "visitPurpose varchar(2048),drugTest varchar(1024),visitAddress varchar(1024),lon varchar(1024),"
				+ "lat varchar(1024),unitId varchar(1024),unitName varchar(1024),uuid varchar(1024),"
				+ "collecttime varchar(1024),creater varchar(1024),visitRemark varchar(1024),personimg varchar(1024),"
				+ "cardimg varchar(1024),datetime varchar(1024))");
		db.execSQL("create table db_renyuanqiandao(id varchar(1024) primary key, user_id varchar(1024),"
				+ "sfz varchar(1024),datetime varchar(1024))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
