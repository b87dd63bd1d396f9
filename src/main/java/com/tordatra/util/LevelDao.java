/*
 * Stores checkpoint records described by LevelModel in a local SQLite table, reads them back,
 * validates them, uploads them as a multipart POST, and deletes the files they point to. The
 * string constants serve as SQLite column names, ContentValues keys, cursor column lookups and
 * multipart part names, so save, readLevelModle and levelUpload all depend on the same spelling.
 * createDB must have run on the "xfdb" database before save, findLevel or getLevel can reach the
 * table. findLevel and getLevel both turn rows into models through readLevelModle. The row's id is
 * filled from the model's uuid, which is the key getLevel searches by.
 */
package com.tordatra.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.LevelModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.valmevan.DbOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * No database connection is held between calls: each database method opens its own and closes it
 * before returning.
 */
public class LevelDao
{
	/**
	 * Table name used by every SQL statement here; the database itself is chosen by the "xfdb"
	 * argument given to DbOpenHelper.
	 */
	public static final String DB_NAME = "db_Level";
	/**
	 * Each constant from here to video names a column in createDB and is reused as the key in
	 * save, the column lookup in readLevelModle and the part name in levelUpload. Renaming one
	 * changes all four uses at once, and rows stored under the old name can no longer be found by
	 * the cursor lookup.
	 */
	public final String user_id = "user_id";
	public final String postsCode = "postsCode";
	public final String postsName = "postsName";
	public final String carCode = "carCode";
	public final String carColor = "carColor";
	public final String isDriverSfz = "isDriverSfz";
	public final String driverSfz = "driverSfz";
	public final String driverName = "driverName";
	public final String driverSex = "driverSex";
	public final String driverNation = "driverNation";
	public final String driverBirthday = "driverBirthday";
	public final String driverHousehold = "driverHousehold";
	public final String driverTel = "driverTel";
	public final String isPassenger = "isPassenger";
	public final String passengerMessage = "passengerMessage";
	public final String passengerTotal = "passengerTotal";
	public final String carItems = "carItems";
	public final String carContraband = "carContraband";
	public final String driverLeaveAngle = "driverLeaveAngle";
	public final String postsAddress = "postsAddress";
	public final String lon = "lon";
	public final String lat = "lat";
	public final String postsRemarks = "postsRemarks";
	public final String unitId = "unitId";
	public final String unitName = "unitName";
	public final String uuid = "uuid";
	public final String collecttime = "collecttime";
	public final String creater = "creater";
	public final String carimg = "carimg";
	public final String drivercardimg = "drivercardimg";
	public final String driverimg = "driverimg";
	public final String contrabandimg = "contrabandimg";
	public final String cardimg1 = "cardimg1";
	public final String cardimg2 = "cardimg2";
	public final String cardimg3 = "cardimg3";
	public final String cardimg4 = "cardimg4";
	public final String cardimg5 = "cardimg5";
	public final String cardimg6 = "cardimg6";
	public final String cardimg7 = "cardimg7";
	public final String cardimg8 = "cardimg8";
	public final String cardimg9 = "cardimg9";
	public final String cardimg10 = "cardimg10";
	public final String personimg1 = "personimg1";
	public final String personimg2 = "personimg2";
	public final String personimg3 = "personimg3";
	public final String personimg4 = "personimg4";
	public final String personimg5 = "personimg5";
	public final String personimg6 = "personimg6";
	public final String personimg7 = "personimg7";
	public final String personimg8 = "personimg8";
	public final String personimg9 = "personimg9";
	public final String personimg10 = "personimg10";
	public final String record = "record";
	public final String video = "video";
	/**
	 * Needed by every method that builds its own DbOpenHelper; it stays null after the no-argument
	 * constructor.
	 */
	private Context context;
	/**
	 * Only findLevel uses this shared helper; createDB, save and getLevel each declare a local
	 * helper that shadows it.
	 */
	private DbOpenHelper dbHelper = null;

	/**
	 * Leaves context and dbHelper null, so such an instance fits only members that do not open the
	 * database: levelUpload, readLevelModle, dataValidation and the static deletePatrolImage.
	 * findLevel on such an instance throws a NullPointerException inside its try and returns an
	 * empty list.
	 */
	public LevelDao()
	{
	}
	public LevelDao(Context context)
	{
		this.context = context;
		dbHelper = new DbOpenHelper(this.context, "xfdb");
	}

	
	

	/*
	 * 创建数据表
	 */
	public void createDB()
	{
    	DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Every column, including the primary key id and the trailing datetime column, is declared
		// varchar(1024), which gives SQLite TEXT affinity; numbers written here, such as the
		// millisecond value from save, are stored as text.
		String sql = "create table " + DB_NAME + "(" 
               + "id"+" varchar(1024) primary key," 
               + user_id+" varchar(1024),"
               + postsCode+" varchar(1024),"
               + postsName+" varchar(1024),"
               + carCode+" varchar(1024),"
               + carColor+" varchar(1024),"
               + isDriverSfz+" varchar(1024),"
               + driverSfz+" varchar(1024),"
               + driverName+" varchar(1024),"
               + driverSex+" varchar(1024),"
               + driverNation+" varchar(1024),"
               + driverBirthday+" varchar(1024),"
               + driverHousehold+" varchar(1024),"
               + driverTel+" varchar(1024),"
               + isPassenger+" varchar(1024),"
               + passengerMessage+" varchar(1024),"
               + passengerTotal+" varchar(1024),"
               + carItems+" varchar(1024),"
               + carContraband+" varchar(1024),"
               + driverLeaveAngle+" varchar(1024),"
               + postsAddress+" varchar(1024),"
               + lon+" varchar(1024),"
               + lat+" varchar(1024),"
               + postsRemarks+" varchar(1024),"
               + unitId+" varchar(1024),"
               + unitName+" varchar(1024),"
               + uuid+" varchar(1024),"
               + collecttime+" varchar(1024),"
               + creater+" varchar(1024),"
               + carimg+" varchar(1024),"
               + drivercardimg+" varchar(1024),"
               + driverimg+" varchar(1024),"
               + contrabandimg+" varchar(1024),"
               + cardimg1+" varchar(1024),"
               + cardimg2+" varchar(1024),"
               + cardimg3+" varchar(1024),"
               + cardimg4+" varchar(1024),"
               + cardimg5+" varchar(1024),"
               + cardimg6+" varchar(1024),"
               + cardimg7+" varchar(1024),"
               + cardimg8+" varchar(1024),"
               + cardimg9+" varchar(1024),"
               + cardimg10+" varchar(1024),"
               + personimg1+" varchar(1024),"
               + personimg2+" varchar(1024),"
               + personimg3+" varchar(1024),"
               + personimg4+" varchar(1024),"
               + personimg5+" varchar(1024),"
               + personimg6+" varchar(1024),"
               + personimg7+" varchar(1024),"
               + personimg8+" varchar(1024),"
               + personimg9+" varchar(1024),"
               + personimg10+" varchar(1024),"
               + record+" varchar(1024),"
               + video+" varchar(1024),"
               + "datetime"
               + " varchar(1024)" + ")";
		// The statement has no IF NOT EXISTS, so running it against a database that already has
		// this table throws from execSQL, and nothing in this method catches that.
		db.execSQL(sql);
		db.close();
	}

	
	/*
	 * 添加实体
	 */
	public boolean save(LevelModel Level)
	{
    	// The database is opened before the try, so a failure to open propagates to the caller
    	// instead of producing false.
    	DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try
		{
			ContentValues values = new ContentValues();
			// The primary key id is the model's uuid, which is also written to the uuid column
			// below. A second save with the same uuid breaks the key; SQLiteDatabase.insert
			// reports that by returning -1 rather than throwing, the result is not checked, and
			// the method still returns true.
			values.put("id", Level.getUuid());
			values.put(user_id, Level.getUser_id());
			values.put(postsCode, Level.getPostsCode());
			values.put(postsName, Level.getPostsName());
			values.put(carCode, Level.getCarCode());
			values.put(carColor, Level.getCarColor());
			values.put(isDriverSfz, Level.getIsDriverSfz());
			values.put(driverSfz, Level.getDriverSfz());
			values.put(driverName, Level.getDriverName());
			values.put(driverSex, Level.getDriverSex());
			values.put(driverNation, Level.getDriverNation());
			values.put(driverBirthday, Level.getDriverBirthday());
			values.put(driverHousehold, Level.getDriverHousehold());
			values.put(driverTel, Level.getDriverTel());
			values.put(isPassenger, Level.getIsPassenger());
			values.put(passengerMessage, Level.getPassengerMessage());
			values.put(passengerTotal, Level.getPassengerTotal());
			values.put(carItems, Level.getCarItems());
			values.put(lon, Level.getLon());
			values.put(lat, Level.getLat());
			values.put(carContraband, Level.getCarContraband());
			values.put(driverLeaveAngle, Level.getDriverLeaveAngle());
			values.put(postsAddress, Level.getPostsAddress());
			values.put(postsRemarks, Level.getPostsRemarks());
			values.put(carimg, Level.getCarimg());
			values.put(drivercardimg, Level.getDrivercardimg());
			values.put(driverimg, Level.getDriverimg());
			values.put(contrabandimg, Level.getContrabandimg());
			values.put(unitId, Level.getUnitId());
			values.put(unitName, Level.getUnitName());
			values.put(uuid, Level.getUuid());
			values.put(collecttime, Level.getCollecttime());
			values.put(creater, Level.getCreater());
			// Both keys were already put above; ContentValues keeps one entry per key, so these
			// calls replace the earlier entries with the same values.
			values.put(drivercardimg, Level.getDrivercardimg());
			values.put(driverimg, Level.getDriverimg());
			values.put(cardimg1, Level.getCardimg1());
			values.put(cardimg2, Level.getCardimg2());
			values.put(cardimg3, Level.getCardimg3());
			values.put(cardimg4, Level.getCardimg4());
			values.put(cardimg5, Level.getCardimg5());
			values.put(cardimg6, Level.getCardimg6());
			values.put(cardimg7, Level.getCardimg7());
			values.put(cardimg8, Level.getCardimg8());
			values.put(cardimg9, Level.getCardimg9());
			values.put(cardimg10, Level.getCardimg10());
			values.put(personimg1, Level.getPersonimg1());
			values.put(personimg2, Level.getPersonimg2());
			values.put(personimg3, Level.getPersonimg3());
			values.put(personimg4, Level.getPersonimg4());
			values.put(personimg5, Level.getPersonimg5());
			values.put(personimg6, Level.getPersonimg6());
			values.put(personimg7, Level.getPersonimg7());
			values.put(personimg8, Level.getPersonimg8());
			values.put(personimg9, Level.getPersonimg9());
			values.put(personimg10, Level.getPersonimg10());
			values.put(record, Level.getRecord());
			values.put(video, Level.getVideo());
			// Time of saving in milliseconds, used by findLevel for ordering. Because of TEXT
			// affinity it is stored as a digit string, and digit strings of equal length sort in
			// numeric order, e.g. "1000000000000" before "1000000000001".
			values.put("datetime", System.currentTimeMillis());
			db.insert(DB_NAME, null, values);
			db.close();
		}
		catch (Exception e)
		{
			// db was opened before the try, so it is non-null in this branch; the branch closes it
			// and returns false.
			e.printStackTrace();
			if (db != null)
			{
				db.close();
				return false;
			}
		}
		return true;
	}

	/*
	 * 从游标读取实体
	 */
	public LevelModel readLevelModle(Cursor cursor)
	{
		// Maps the cursor's current row into a new model; the caller must have moved the cursor
		// onto a row and still owns it, since this method neither moves nor closes it. The id and
		// datetime columns are not read; uuid carries the same value as id. getColumnIndex gives
		// -1 for a column absent from the result and getString(-1) then throws, so the query must
		// return all these columns, as select * does.
		LevelModel Level = new LevelModel();
		Level.setUser_id(cursor.getString(cursor.getColumnIndex(user_id)));
		Level.setPostsCode(cursor.getString(cursor.getColumnIndex(postsCode)));
		Level.setPostsName(cursor.getString(cursor.getColumnIndex(postsName)));
		Level.setCarCode(cursor.getString(cursor.getColumnIndex(carCode)));
		Level.setCarColor(cursor.getString(cursor.getColumnIndex(carColor)));
		Level.setIsDriverSfz(cursor.getString(cursor.getColumnIndex(isDriverSfz)));
		Level.setDriverSfz(cursor.getString(cursor.getColumnIndex(driverSfz)));
		Level.setDriverName(cursor.getString(cursor.getColumnIndex(driverName)));
		Level.setDriverSex(cursor.getString(cursor.getColumnIndex(driverSex)));
		Level.setDriverNation(cursor.getString(cursor.getColumnIndex(driverNation)));
		Level.setDriverBirthday(cursor.getString(cursor.getColumnIndex(driverBirthday)));
		Level.setDriverHousehold(cursor.getString(cursor.getColumnIndex(driverHousehold)));
		Level.setDriverTel(cursor.getString(cursor.getColumnIndex(driverTel)));
		Level.setIsPassenger(cursor.getString(cursor.getColumnIndex(isPassenger)));
		Level.setPassengerMessage(cursor.getString(cursor.getColumnIndex(passengerMessage)));
		Level.setPassengerTotal(cursor.getString(cursor.getColumnIndex(passengerTotal)));
		Level.setCarItems(cursor.getString(cursor.getColumnIndex(carItems)));
		Level.setLon(cursor.getString(cursor.getColumnIndex(lon)));
		Level.setLat(cursor.getString(cursor.getColumnIndex(lat)));
		Level.setCarContraband(cursor.getString(cursor.getColumnIndex(carContraband)));
		Level.setDriverLeaveAngle(cursor.getString(cursor.getColumnIndex(driverLeaveAngle)));
		Level.setPostsAddress(cursor.getString(cursor.getColumnIndex(postsAddress)));
		Level.setPostsRemarks(cursor.getString(cursor.getColumnIndex(postsRemarks)));
		Level.setContrabandimg(cursor.getString(cursor.getColumnIndex(contrabandimg)));
		Level.setUnitId(cursor.getString(cursor.getColumnIndex(unitId)));
		Level.setUnitName(cursor.getString(cursor.getColumnIndex(unitName)));
		Level.setUuid(cursor.getString(cursor.getColumnIndex(uuid)));
		Level.setCarimg(cursor.getString(cursor.getColumnIndex(carimg)));
		Level.setCollecttime(cursor.getString(cursor.getColumnIndex(collecttime)));
		Level.setCreater(cursor.getString(cursor.getColumnIndex(creater)));
		Level.setDrivercardimg(cursor.getString(cursor.getColumnIndex(drivercardimg)));
		Level.setDriverimg(cursor.getString(cursor.getColumnIndex(driverimg)));
		Level.setCardimg1(cursor.getString(cursor.getColumnIndex(cardimg1)));
		Level.setCardimg2(cursor.getString(cursor.getColumnIndex(cardimg2)));
		Level.setCardimg3(cursor.getString(cursor.getColumnIndex(cardimg3)));
		Level.setCardimg4(cursor.getString(cursor.getColumnIndex(cardimg4)));
		Level.setCardimg5(cursor.getString(cursor.getColumnIndex(cardimg5)));
		Level.setCardimg6(cursor.getString(cursor.getColumnIndex(cardimg6)));
		Level.setCardimg7(cursor.getString(cursor.getColumnIndex(cardimg7)));
		Level.setCardimg8(cursor.getString(cursor.getColumnIndex(cardimg8)));
		Level.setCardimg9(cursor.getString(cursor.getColumnIndex(cardimg9)));
		Level.setCardimg10(cursor.getString(cursor.getColumnIndex(cardimg10)));
		Level.setPersonimg1(cursor.getString(cursor.getColumnIndex(personimg1)));
		Level.setPersonimg2(cursor.getString(cursor.getColumnIndex(personimg2)));
		Level.setPersonimg3(cursor.getString(cursor.getColumnIndex(personimg3)));
		Level.setPersonimg4(cursor.getString(cursor.getColumnIndex(personimg4)));
		Level.setPersonimg5(cursor.getString(cursor.getColumnIndex(personimg5)));
		Level.setPersonimg6(cursor.getString(cursor.getColumnIndex(personimg6)));
		Level.setPersonimg7(cursor.getString(cursor.getColumnIndex(personimg7)));
		Level.setPersonimg8(cursor.getString(cursor.getColumnIndex(personimg8)));
		Level.setPersonimg9(cursor.getString(cursor.getColumnIndex(personimg9)));
		Level.setPersonimg10(cursor.getString(cursor.getColumnIndex(personimg10)));
		Level.setRecord(cursor.getString(cursor.getColumnIndex(record)));
		Level.setVideo(cursor.getString(cursor.getColumnIndex(video)));
		return Level;
	}
	
	/**
	 * 卡点数据上传
	 * @param leve
	 * @return JWTResponse
	 */
	public JWTResponse levelUpload(LevelModel leve)
	{
		HttpClient httpClient = JWTHttpClient.getClient();
		PostMethod method = null;
		JWTResponse respense;
		// Created before the try so a failed request still returns an object. On failure it keeps
		// only what JWTResponse's constructor set, because a failure in executeMethod or in
		// reading code comes before any setter runs.
		respense = new JWTResponse();
		try
		{
			// server_ip is used as a prefix with no separator added, so it has to end where this
			// path begins.
			String url = QfyApplication.server_ip + "CheckedPosts/CreateEntity.do";
			method = new PostMethod(url);

			// 28 text parts followed by 26 file parts, each named by its column constant; the 26
			// file fields are the same set that deletePatrolImage deletes.
			Part[] parts = new Part[]
			{
				JWTHttpClient.newStringPart(user_id, leve.getUser_id()),
				JWTHttpClient.newStringPart(postsCode, leve.getPostsCode()),
				JWTHttpClient.newStringPart(postsName, leve.getPostsName()),
				JWTHttpClient.newStringPart(carCode, leve.getCarCode()),
				JWTHttpClient.newStringPart(carColor, leve.getCarColor()),
				JWTHttpClient.newStringPart(isDriverSfz, leve.getIsDriverSfz()),
				JWTHttpClient.newStringPart(driverSfz, leve.getDriverSfz()),
				JWTHttpClient.newStringPart(driverName, leve.getDriverName()),
				JWTHttpClient.newStringPart(driverSex, leve.getDriverSex()),
				JWTHttpClient.newStringPart(driverNation, leve.getDriverNation()),
				JWTHttpClient.newStringPart(driverBirthday, leve.getDriverBirthday()),
				JWTHttpClient.newStringPart(driverHousehold, leve.getDriverHousehold()),
				JWTHttpClient.newStringPart(driverTel, leve.getDriverTel()),
				JWTHttpClient.newStringPart(isPassenger, leve.getIsPassenger()),
				JWTHttpClient.newStringPart(passengerMessage, leve.getPassengerMessage()),
				JWTHttpClient.newStringPart(passengerTotal, leve.getPassengerTotal()),
				JWTHttpClient.newStringPart(carItems, leve.getCarItems()),
				JWTHttpClient.newStringPart(carContraband, leve.getCarContraband()),
				JWTHttpClient.newStringPart(driverLeaveAngle, leve.getDriverLeaveAngle()),
				JWTHttpClient.newStringPart(postsAddress, leve.getPostsAddress()),
				JWTHttpClient.newStringPart(lon, leve.getLon()),
				JWTHttpClient.newStringPart(lat, leve.getLat()),
				JWTHttpClient.newStringPart(postsRemarks, leve.getPostsRemarks()),
				JWTHttpClient.newStringPart(unitId, leve.getUnitId()),
				JWTHttpClient.newStringPart(unitName, leve.getUnitName()),
				JWTHttpClient.newStringPart(uuid, leve.getUuid()),
				JWTHttpClient.newStringPart(collecttime, leve.getCollecttime()),
				JWTHttpClient.newStringPart(creater, leve.getCreater()),

				JWTHttpClient.newFilePart(carimg, leve.getCarimg()),
				JWTHttpClient.newFilePart(drivercardimg, leve.getDrivercardimg()),
				JWTHttpClient.newFilePart(driverimg, leve.getDriverimg()),
				JWTHttpClient.newFilePart(contrabandimg, leve.getContrabandimg()),
				JWTHttpClient.newFilePart(cardimg1, leve.getCardimg1()),
				JWTHttpClient.newFilePart(cardimg2, leve.getCardimg2()),
				JWTHttpClient.newFilePart(cardimg3, leve.getCardimg3()),
				JWTHttpClient.newFilePart(cardimg4, leve.getCardimg4()),
				JWTHttpClient.newFilePart(cardimg5, leve.getCardimg5()),
				JWTHttpClient.newFilePart(cardimg6, leve.getCardimg6()),
				JWTHttpClient.newFilePart(cardimg7, leve.getCardimg7()),
				JWTHttpClient.newFilePart(cardimg8, leve.getCardimg8()),
				JWTHttpClient.newFilePart(cardimg9, leve.getCardimg9()),
				JWTHttpClient.newFilePart(cardimg10, leve.getCardimg10()),
				JWTHttpClient.newFilePart(personimg1, leve.getPersonimg1()),
				JWTHttpClient.newFilePart(personimg2, leve.getPersonimg2()),
				JWTHttpClient.newFilePart(personimg3, leve.getPersonimg3()),
				JWTHttpClient.newFilePart(personimg4, leve.getPersonimg4()),
				JWTHttpClient.newFilePart(personimg5, leve.getPersonimg5()),
				JWTHttpClient.newFilePart(personimg6, leve.getPersonimg6()),
				JWTHttpClient.newFilePart(personimg7, leve.getPersonimg7()),
				JWTHttpClient.newFilePart(personimg8, leve.getPersonimg8()),
				JWTHttpClient.newFilePart(personimg9, leve.getPersonimg9()),
				JWTHttpClient.newFilePart(personimg10, leve.getPersonimg10()),
				JWTHttpClient.newFilePart(record, leve.getRecord()),
				JWTHttpClient.newFilePart(video, leve.getVideo()) };

			method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));

			// The HTTP status returned here is ignored; the body is read and parsed whatever the
			// status.
			httpClient.executeMethod(method);

			String responseBodyAsString = method.getResponseBodyAsString();
			
			responseBodyAsString = JWTHttpClient.huanHangChuLi(responseBodyAsString);
			// The body is parsed once for each field, after passing through
			// JWTHttpClient.huanHangChuLi. getInteger returns an Integer; if code is absent it is
			// null, unboxing it into an int throws, and the catch leaves result, code and msg
			// unset. A body that does not parse to an object ends in the catch the same way.
			int invoke = JSON.parseObject(responseBodyAsString).getInteger("code");
			
			respense.setResult(JSON.parseObject(responseBodyAsString).getString("data"));
			respense.setCode(invoke);
			respense.setMsg(JSON.parseObject(responseBodyAsString).getString("msg"));
		}
		catch (Exception e)
		{
			// Network, file and parse errors all end here; the caller can notice them only through
			// the unset fields of the returned response.
			e.printStackTrace();
		}
		finally
		{
			if (method != null)
			{
				// Runs after an exception as well, so the connection goes back to the shared
				// client from JWTHttpClient.getClient.
				method.releaseConnection();
			}
		}
		return respense;
	}

	/**
	 * 删除图片
	 * @param levelModel
	 */
	public static void deletePatrolImage(LevelModel levelModel)
	{
		// Passes the model's 26 file paths to ImageProcessingUtil.deleteTempFile: ten card images,
		// ten person images, the driver card and driver images, record, video, car image and
		// contraband image. The model's text fields and any stored database row are left
		// unchanged.
		ImageProcessingUtil.deleteTempFile(levelModel.getCardimg1());
		ImageProcessingUtil.deleteTempFile(levelModel.getCardimg2());
		ImageProcessingUtil.deleteTempFile(levelModel.getCardimg3());
		ImageProcessingUtil.deleteTempFile(levelModel.getCardimg4());
		ImageProcessingUtil.deleteTempFile(levelModel.getCardimg5());
		ImageProcessingUtil.deleteTempFile(levelModel.getCardimg6());
		ImageProcessingUtil.deleteTempFile(levelModel.getCardimg7());
		ImageProcessingUtil.deleteTempFile(levelModel.getCardimg8());
		ImageProcessingUtil.deleteTempFile(levelModel.getCardimg9());
		ImageProcessingUtil.deleteTempFile(levelModel.getCardimg10());
		ImageProcessingUtil.deleteTempFile(levelModel.getPersonimg1());
		ImageProcessingUtil.deleteTempFile(levelModel.getPersonimg2());
		ImageProcessingUtil.deleteTempFile(levelModel.getPersonimg3());
		ImageProcessingUtil.deleteTempFile(levelModel.getPersonimg4());
		ImageProcessingUtil.deleteTempFile(levelModel.getPersonimg5());
		ImageProcessingUtil.deleteTempFile(levelModel.getPersonimg6());
		ImageProcessingUtil.deleteTempFile(levelModel.getPersonimg7());
		ImageProcessingUtil.deleteTempFile(levelModel.getPersonimg8());
		ImageProcessingUtil.deleteTempFile(levelModel.getPersonimg9());
		ImageProcessingUtil.deleteTempFile(levelModel.getPersonimg10());
		ImageProcessingUtil.deleteTempFile(levelModel.getDrivercardimg());
		ImageProcessingUtil.deleteTempFile(levelModel.getDriverimg());
		ImageProcessingUtil.deleteTempFile(levelModel.getRecord());
		ImageProcessingUtil.deleteTempFile(levelModel.getVideo());
		ImageProcessingUtil.deleteTempFile(levelModel.getCarimg());
		ImageProcessingUtil.deleteTempFile(levelModel.getContrabandimg());
	}
	
	/**
	 * 获取所有卡点信息
	 * 
	 * @return List<LevelModel>
	 */
	public List<LevelModel> findLevel()
	{
		// Returned on every path, so callers get an empty or partly filled list rather than null.
		List<LevelModel> Levels = new ArrayList<LevelModel>();
		SQLiteDatabase db = null;
		// Ascending datetime returns the earliest saved record first.
		String sql = "select * from " + DB_NAME + " order by datetime asc";
		try
		{
			// Uses the dbHelper field, so this needs an instance built with the Context
			// constructor.
			db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, null);

			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					Levels.add(readLevelModle(cursor));
				}
				cursor.close();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if (db != null)
			{
				db.close();
			}
		}
		return Levels;
	}

	
	/**
	 * 获取指定id卡点信息
	 * 
	 * @param id
	 * @return LevelModel
	 */
	public LevelModel getLevel(String id)
	{
		LevelModel Level = null;
    	DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = null;
		String sql = "select * from " + DB_NAME + " where id=?";
		try
		{
			db = dbHelper.getReadableDatabase();
			// String.valueOf on a null id gives the text "null", so a null id searches for that
			// string.
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(id) });

			if (cursor != null)
			{
				// id is the primary key, so at most one row matches; the loop keeps the last row
				// read, and Level stays null when nothing matches or the query fails.
				while (cursor.moveToNext())
				{
					Level = readLevelModle(cursor);
				}
				cursor.close();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if (db != null)
			{
				db.close();
			}
		}
		return Level;
	}
	
	//数据验证
	public SJJYBean dataValidation(LevelModel levelModel){
		// Starts as a failure; only the innermost branch, reached after every check passes, sets
		// isTrue, and msg is then empty. The first unmet rule sets the message, checked in this
		// order: posts name, car code, ID scan, ID number, contraband photo, car photo, ID card
		// photo, driver photo, phone number.
		SJJYBean sjjyBean=new SJJYBean();
		sjjyBean.setIsTrue(false);
		String msg="";
		if (TextUtils.isEmpty(levelModel.getPostsName()))
		{
			msg="请输入卡点名称";
		}else if(!SJJYUtil.strPanDuan(levelModel.getCarCode())&&levelModel.getCarCode().length()==7){
			// A code for which SJJYUtil.isChineseChar returns true is rejected with the same plate
			// message as a failed length check.
			if(SJJYUtil.isChineseChar(levelModel.getCarCode())){
				msg = "请填写正确的车牌号码";
			}else{
				// isDriverSfz must be non-null here because equals is called on it. With "1" a
				// driver name is required; any other value skips this check.
				if (levelModel.getIsDriverSfz().equals("1")&&TextUtils.isEmpty(levelModel.getDriverName()))
				{
					msg="请扫描身份证";
				}else if(!TextUtils.isEmpty(levelModel.getDriverSfz())&&levelModel.getDriverSfz().length()==18){
					// A contraband photo is required only when contraband text has been entered.
					if(!TextUtils.isEmpty(levelModel.getCarContraband())&&TextUtils.isEmpty(levelModel.getContrabandimg()))
					{
						msg="请拍摄违禁物品";
					}else if(TextUtils.isEmpty(levelModel.getCarimg())){
						msg="车辆图片不能为空";
					}else if(TextUtils.isEmpty(levelModel.getDrivercardimg())){
						msg="驾驶人身份证照片不能为空";
					}else if(TextUtils.isEmpty(levelModel.getDriverimg())){
						msg="驾驶人照片不能为空";
					}else if(!TextUtils.isEmpty(levelModel.getDriverTel())&&levelModel.getDriverTel().length()>=11){
						sjjyBean.setIsTrue(true);
					}else{
						msg="请输入正确的驾驶人手机号码";
					}
				}else {
					msg="请输入正确的身份证号";
				}
			}
		}else {
			msg="请填写正确的车牌号码";
		}
		// Set on every path, so callers can show msg directly; it stays empty only on success.
		sjjyBean.setMsg(msg);
		return sjjyBean;
	}
	
}
