/*
 * Keeps checkpoint registration records in a local SQLite table and reads them back. It also
 * checks a record before use, sends it to the server as a multipart POST, and deletes its cached
 * media files. One set of string constants names both the table columns and the upload form
 * fields, so each value keeps the same key from the database to the request. save writes a row
 * keyed by the record's uuid with an insert-time stamp, and findLevel and getLevel rebuild records
 * through readLevelModle. levelUpload, dataValidation and the static deletePatrolImage work on a
 * LevelModel alone and never touch the database.
 */
package com.tordatra.dao;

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
import com.tordatra.util.DES3;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.SJJYUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * The only state is the Context and one helper, both set by the one-argument constructor. Only
 * findLevel uses the dbHelper field; the other database methods each open their own helper on the
 * same Context and database name "xfdb".
 */
public class LevelDao {

	/**
	 * Table name inside the "xfdb" database, used by createDB, save, findLevel and getLevel.
	 */
	public static final String DB_NAME = "db_Level";
	
	/**
	 * Each constant is both a column name in createDB, save and readLevelModle and a multipart
	 * part name in levelUpload. Renaming one changes the table schema and the server form field
	 * together.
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
	
	/**
	 * Ten fixed slots for vehicle picture file paths, each stored as its own column and sent as
	 * its own file part.
	 */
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
	
	/**
	 * Ten fixed slots for person picture file paths, treated the same way as the cardimg slots.
	 */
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
	
	/**
	 * Like the image fields, these hold file paths: levelUpload sends them through newFilePart and
	 * deletePatrolImage deletes them.
	 */
	public final String record = "record";
	public final String video = "video";
	
	/**
	 * Needed by every method that builds a DbOpenHelper; it stays null after the no-argument
	 * constructor.
	 */
	private Context context;
	private DbOpenHelper dbHelper = null;
	
	/**
	 * Sets up the helper that findLevel relies on; the database itself is opened only when a
	 * method asks for it.
	 */
	public LevelDao(Context context){
		this.context = context;
		dbHelper = new DbOpenHelper(context, "xfdb");
	}
	
	/**
	 * Leaves context and dbHelper null, so only levelUpload, dataValidation and the static
	 * deletePatrolImage can be used on such an instance.
	 */
	public LevelDao(){
		
	}
	
	/**
	 * Creates the table once. The statement has no existence check, so a second call on the same
	 * database throws an SQLiteException because the table already exists.
	 */
	public void createDB() {
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Every column is varchar(1024), including datetime, which save fills with a millisecond
		// count. SQLite stores that number as text under this declared type, and that matters for
		// the ordering in findLevel.
		db.execSQL("create table "
				+ DB_NAME 
				+ "(id varchar(1024) primary key"
				+ "," +user_id +" varchar(1024)"
				+ "," +postsCode +" varchar(1024)"
				+ "," +postsName +" varchar(1024)"
				+ "," +carCode +" varchar(1024)"
				+ "," +carColor +" varchar(1024)"
				+ "," +isDriverSfz +" varchar(1024)"
				+ "," +driverSfz +" varchar(1024)"
				+ "," +driverName +" varchar(1024)"
				+ "," +driverSex +" varchar(1024)"
				+ "," +driverNation +" varchar(1024)"
				+ "," +driverBirthday +" varchar(1024)"
				+ "," +driverHousehold +" varchar(1024)"
				+ "," +driverTel +" varchar(1024)"
				+ "," +isPassenger + " varchar(1024)"
				+ "," +passengerMessage + " varchar(1024)"
				+ "," +passengerTotal + " varchar(1024)"
				+ "," +carItems + " varchar(1024)"
				+ "," +carContraband + " varchar(1024)"
				+ "," +driverLeaveAngle + " varchar(1024)"
				+ "," +postsAddress + " varchar(1024)"
				+ "," +lon + " varchar(1024)"
				+ "," +lat + " varchar(1024)"
				+ "," +postsRemarks + " varchar(1024)"
				+ "," + unitId + " varchar(1024)"
				+ "," + unitName +" varchar(1024)"
				+ "," + uuid +" varchar(1024)"
				+ "," + collecttime +" varchar(1024)"
				+ "," + creater +" varchar(1024)"
				+ "," + carimg +" varchar(1024)"
				+ "," + drivercardimg +" varchar(1024)"
				+ "," + driverimg +" varchar(1024)"
				+ "," + contrabandimg +" varchar(1024)"
				+ "," + cardimg1 +" varchar(1024)"
				+ "," + cardimg2 +" varchar(1024)"
				+ "," + cardimg3 +" varchar(1024)"
				+ "," + cardimg4 +" varchar(1024)"
				+ "," + cardimg5 +" varchar(1024)"
				+ "," + cardimg6 +" varchar(1024)"
				+ "," + cardimg7 +" varchar(1024)"
				+ "," + cardimg8 +" varchar(1024)"
				+ "," + cardimg9 +" varchar(1024)"
				+ "," + cardimg10 +" varchar(1024)"
				+ "," + personimg1 +" varchar(1024)"
				+ "," + personimg2 +" varchar(1024)"
				+ "," + personimg3 +" varchar(1024)"
				+ "," + personimg4 +" varchar(1024)"
				+ "," + personimg5 +" varchar(1024)"
				+ "," + personimg6 +" varchar(1024)"
				+ "," + personimg7 +" varchar(1024)"
				+ "," + personimg8 +" varchar(1024)"
				+ "," + personimg9 +" varchar(1024)"
				+ "," + personimg10 +" varchar(1024)"
				+ "," + record +" varchar(1024)"
				+ "," + video +" varchar(1024)"
				+ "," + "datetime varchar(1024)" + ")");
		// Closes the connection opened just above so no handle is left open after the schema is
		// created.
		db.close();
	}

	/**
	 * 保存到本地数据库
	 */
	public boolean save(LevelModel Level){
		// Opens its own helper instead of the field, so save needs only the Context.
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			// The primary key and the uuid column both come from getUuid. Saving two records with
			// the same uuid makes the second insert fail, which this method reports as false.
			values.put("id",Level.getUuid());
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
			// The insert-time stamp in milliseconds, for example 1700000000000. findLevel sorts by
			// it, and readLevelModle never reads it back.
			values.put("datetime", System.currentTimeMillis());
			// SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be written,
			// such as on a duplicate id, so that value is checked below.
			long rowId = db.insert(DB_NAME, null, values);
			db.close();
			// A positive row id falls through to return true; only the -1 case reports failure
			// here.
			if (rowId == -1) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A thrown exception prints the stack trace, closes the database and returns false.
			if(db!= null){	
				db.close();
				return false;
			}
		}
		return true;
	}

	/**
	 * 读取数据库数据
	 */
	public LevelModel readLevelModle(Cursor cursor){
		// The caller must have the cursor on a row and must have selected every named column; the
		// select-star queries in this class do both. The id and datetime columns are not copied,
		// but uuid holds the same value as id.
		LevelModel Level = new LevelModel();
		// getColumnIndex looks up each column by name, so the column order of the table does not
		// matter here.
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
	 * 上传卡点登记信息
	 * @param leve
	 * @return 服务器返回结果
	 */
	public JWTResponse levelUpload(LevelModel leve){
		// The shared client comes from JWTHttpClient; this method only builds and runs one POST on
		// it.
		HttpClient client  =JWTHttpClient.getClient();
		PostMethod postMethod = null;
		JWTResponse respense = new  JWTResponse();
		Part[] parts = null;
		try {
			// The endpoint is the configured server address with the fixed path appended, so
			// server_ip must already end where the path can follow directly.
			postMethod = new PostMethod(QfyApplication.server_ip+"CheckedPosts/CreateEntity.do");
			// Part names reuse the column constants, so the server receives the same keys the
			// table uses. driverSfz, driverTel and passengerMessage go through DES3.encryptMode
			// before sending; every other text field is sent as stored. The extra isEncryption
			// part is sent with the value "1".
			parts = new Part[]{
					JWTHttpClient.newStringPart(user_id,leve.getUser_id()),//用户id
					JWTHttpClient.newStringPart(postsCode,leve.getPostsCode()),//检查站编码
					JWTHttpClient.newStringPart(postsName,leve.getPostsName()),//检查站名称
					JWTHttpClient.newStringPart(carCode,leve.getCarCode()),//车牌号码
					JWTHttpClient.newStringPart(carColor,leve.getCarColor()),//车辆颜色
					JWTHttpClient.newStringPart(isDriverSfz,leve.getIsDriverSfz()),//身份证状态
					JWTHttpClient.newStringPart(driverSfz,DES3.encryptMode(leve.getDriverSfz())),//驾驶人身份证号码
					JWTHttpClient.newStringPart(driverName,leve.getDriverName()),//驾驶人姓名
					JWTHttpClient.newStringPart(driverSex,leve.getDriverSex()),//驾驶人性别
					JWTHttpClient.newStringPart(driverNation,leve.getDriverNation()),//驾驶人民族
					JWTHttpClient.newStringPart(driverBirthday,leve.getDriverBirthday()),//驾驶人出生日期
					JWTHttpClient.newStringPart(driverHousehold,leve.getDriverHousehold()),//驾驶人户籍地
					JWTHttpClient.newStringPart(driverTel,DES3.encryptMode(leve.getDriverTel())),//驾驶人电话
					JWTHttpClient.newStringPart(isPassenger,leve.getIsPassenger()),//是否有乘客
					JWTHttpClient.newStringPart(passengerMessage,DES3.encryptMode(leve.getPassengerMessage())),//乘客信息
					JWTHttpClient.newStringPart(passengerTotal,leve.getPassengerTotal()),//乘客人数
					JWTHttpClient.newStringPart(carItems,leve.getCarItems()),//车辆随带物品
					JWTHttpClient.newStringPart(carContraband,leve.getCarContraband()),//违禁物品
					JWTHttpClient.newStringPart(driverLeaveAngle,leve.getDriverLeaveAngle()),//驾驶人来自何地
					
					JWTHttpClient.newStringPart(postsAddress,leve.getPostsAddress()),//检查站地址
					JWTHttpClient.newStringPart("lon",leve.getLon()),//经度
					JWTHttpClient.newStringPart(lat,leve.getLat()),//纬度
					
					JWTHttpClient.newStringPart(postsRemarks,leve.getPostsRemarks()),
					JWTHttpClient.newStringPart(unitId,leve.getUnitId()),//单位id
					JWTHttpClient.newStringPart(unitName,leve.getUnitName()),//单位名称
					JWTHttpClient.newStringPart(uuid,leve.getUuid()),//唯一标识
					JWTHttpClient.newStringPart(collecttime,leve.getCollecttime()),//采集时间
					
					JWTHttpClient.newStringPart(creater,leve.getCreater()),//采集人id
					JWTHttpClient.newFilePart(carimg,leve.getCarimg()),//车辆照片
					
					JWTHttpClient.newFilePart(drivercardimg,leve.getDrivercardimg()),//身份证照片
					JWTHttpClient.newFilePart(driverimg,leve.getDriverimg()),//驾驶人照片
					
					JWTHttpClient.newFilePart(contrabandimg,leve.getContrabandimg()),//违禁物品照片
					//车的图片
					JWTHttpClient.newFilePart(cardimg1,leve.getCardimg1()),
					JWTHttpClient.newFilePart(cardimg2,leve.getCardimg2()),
					JWTHttpClient.newFilePart(cardimg3,leve.getCardimg3()),
					JWTHttpClient.newFilePart(cardimg4,leve.getCardimg4()),
					JWTHttpClient.newFilePart(cardimg5,leve.getCardimg5()),
					JWTHttpClient.newFilePart(cardimg6,leve.getCardimg6()),
					JWTHttpClient.newFilePart(cardimg7,leve.getCardimg7()),
					JWTHttpClient.newFilePart(cardimg8,leve.getCardimg8()),
					JWTHttpClient.newFilePart(cardimg9,leve.getCardimg9()),
					JWTHttpClient.newFilePart(cardimg10,leve.getCardimg10()),
					//人的图片
					JWTHttpClient.newFilePart(personimg1,leve.getPersonimg1()),
					JWTHttpClient.newFilePart(personimg2,leve.getPersonimg2()),
					JWTHttpClient.newFilePart(personimg3,leve.getPersonimg3()),
					JWTHttpClient.newFilePart(personimg4,leve.getPersonimg4()),
					JWTHttpClient.newFilePart(personimg5,leve.getPersonimg5()),
					JWTHttpClient.newFilePart(personimg6,leve.getPersonimg6()),
					JWTHttpClient.newFilePart(personimg7,leve.getPersonimg7()),
					JWTHttpClient.newFilePart(personimg8,leve.getPersonimg8()),
					JWTHttpClient.newFilePart(personimg9,leve.getPersonimg9()),
					JWTHttpClient.newFilePart(personimg10,leve.getPersonimg10()),
					JWTHttpClient.newStringPart("isEncryption", "1"),
					JWTHttpClient.newFilePart(record,leve.getRecord()),//录音
					JWTHttpClient.newFilePart(video,leve.getVideo()),//录像
			};
			// The multipart entity takes the method's own parameters, so any settings already on
			// postMethod apply to how the body is written.
			postMethod.setRequestEntity(new MultipartRequestEntity(parts,postMethod.getParams()));
			// The HTTP status is not read; the outcome is judged only from the JSON body parsed
			// below.
			client.executeMethod(postMethod);
			String result = postMethod.getResponseBodyAsString();
			// The raw body goes through huanHangChuLi before parsing, and the parsing below works
			// on its return value.
			result = JWTHttpClient.huanHangChuLi(result);
			// The code is read first and unboxed to int, so a body without a code field throws
			// here before setResult or setMsg runs, and the response comes back with neither set.
			int code = JSON.parseObject(result).getInteger("code");
			// The data field is kept as a raw string; any further parsing of it happens outside
			// this method.
			respense.setResult(JSON.parseObject(result).getString("data"));
			respense.setCode(code);
			respense.setMsg(JSON.parseObject(result).getString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The connection goes back to the client whether the request succeeded or not;
			// postMethod is null only if building the method itself failed.
			if(postMethod !=null){
				postMethod.releaseConnection();
			}
		}
		return respense;
	}
	/**
	 * 删除缓存图片
	 */
	public static void deletePatrolImage(LevelModel levelModel) {
	
		// Covers the same 26 file paths that levelUpload sends as file parts: ten cardimg, ten
		// personimg, drivercardimg, driverimg, record, video, carimg and contrabandimg.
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
		
		// Recordings and video go through the same deleteTempFile call as the images, so any file
		// field is deleted the same way whatever its type.
		ImageProcessingUtil.deleteTempFile(levelModel.getDrivercardimg());
		ImageProcessingUtil.deleteTempFile(levelModel.getDriverimg());
		ImageProcessingUtil.deleteTempFile(levelModel.getRecord());
		ImageProcessingUtil.deleteTempFile(levelModel.getVideo());
		
		ImageProcessingUtil.deleteTempFile(levelModel.getCarimg());
		ImageProcessingUtil.deleteTempFile(levelModel.getContrabandimg());
	}

	/**
	 * 读取数据库里的所有情报信息
	 */
	public List<LevelModel> findLevel(){
		// The list is created first, so an empty table or a failed query returns an empty list,
		// never null.
		List<LevelModel> list = new  ArrayList<LevelModel>();
		SQLiteDatabase db = null ;
		// Because datetime holds millisecond stamps stored as text, ascending order is oldest
		// first only while all stamps have the same number of digits, such as 13 for current
		// times.
		String sql = "select * from "+ DB_NAME +" order by datetime asc";
		try {
			// Uses the field helper, so this needs an instance built with the one-argument
			// constructor.
			db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				// Each row becomes one LevelModel through readLevelModle, in the order the query
				// returns them.
				while (cursor.moveToNext()) {
					LevelModel levelModel = readLevelModle(cursor);
					list.add(levelModel);
				}
				cursor.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The database is closed in finally so a failure while reading rows does not leave it
			// open.
			if(db != null){
				db.close();
			}
		}
		return list;
	}
	
	/**
	 * 根据id 获取情报信息
	 * @param id
	 * @return
	 */
	public LevelModel getLevel(String id){
		// Stays null when no row matches, when id is null or when the query fails, so callers must
		// check for null.
		LevelModel levelModel = null;
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = null ;
		// The id is bound as a parameter instead of joined into the SQL text, so any characters in
		// it are passed as data.
		String sql = "select * from "+ DB_NAME +" where id=?";
		try {
			db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, new String[]{id});
			if (cursor != null) {
				// The loop keeps the last row read, but with id as primary key at most one row can
				// match.
				while (cursor.moveToNext()) {
					levelModel = readLevelModle(cursor);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(db != null){
				db.close();
			}
		}
		return levelModel;
	}
	
	/**
	 * 数据校验
	 * @param levelModel
	 * @return
	 */
	public SJJYBean dataValidation(LevelModel levelModel){
		// Starts as not valid, so only the final else branch can mark the record as valid.
		SJJYBean sjjyBean = new SJJYBean();
		sjjyBean.setIsTrue(false);
		String msg = "";
		// The checks run in a fixed order and only the first failure sets the message. A record
		// with a name but a six-character plate, for example, stops at the plate check even if its
		// driver photo is also missing.
		if(TextUtils.isEmpty(levelModel.getPostsName())){
			msg = "请输入卡点名称";
		}else if(SJJYUtil.strPanDuan(levelModel.getCarCode()) || levelModel.getCarCode().length() != 7 || SJJYUtil.isChineseChar(levelModel.getCarCode())){
			// Reached when strPanDuan or isChineseChar returns true for the plate, or when the
			// plate is not exactly 7 characters; "ABC123" with 6 fails on length alone.
			msg = "请填写正确的车牌号码";
		}else if(levelModel.getIsDriverSfz().equals("1") && TextUtils.isEmpty(levelModel.getDriverName())){
			// Reached only when isDriverSfz is "1" and no driver name is filled in; isDriverSfz
			// must be non-null by this point because equals is called on it.
			msg = "请扫描身份证";
		}else if(TextUtils.isEmpty(levelModel.getDriverSfz()) || 18 != levelModel.getDriverSfz().length()){
			// The ID number must be exactly 18 characters, so both 17 and 19 fail here.
			msg = "请输入正确的身份证号";
		}else if(!TextUtils.isEmpty(levelModel.getCarContraband()) && TextUtils.isEmpty(levelModel.getContrabandimg())){
			// A contraband photo is required only when contraband text has been entered.
			msg = "请拍摄违禁物品";
		}else if(TextUtils.isEmpty(levelModel.getCarimg())){
			msg = "车辆图片不能为空";
		}else if(TextUtils.isEmpty(levelModel.getDrivercardimg())){
			msg = "驾驶人身份证照片不能为空";
		}else if(TextUtils.isEmpty(levelModel.getDriverimg())){
			msg = "驾驶人照片不能为空";
		}else if(TextUtils.isEmpty(levelModel.getDriverTel()) || levelModel.getDriverTel().length() < 11){
			// Only a minimum length is checked: "13800000000" with 11 characters passes, and so
			// does any longer value.
			msg = "请输入正确的驾驶人手机号码";
		}else{
			// Reached only when every check above passed, and in this case no branch assigns a
			// message.
			sjjyBean.setIsTrue(true);
		}
		// The message is set in every case, so callers read it together with isTrue to learn which
		// check failed.
		sjjyBean.setMsg(msg);
		return sjjyBean;
	}
}
