/*
 * Keeps a store record in two places. http posts it as a multipart form to Store/CreateStore.do
 * and returns the server's code and msg. createDB, save, find, getCzwhcBean and read keep a copy
 * in the StoreDao table of the local xfdb SQLite database. Both paths use the same private key
 * fields, so each string is both a form field name and a column name. sjjy checks the required
 * fields before a record is used, and deletImg removes the eight image files the record points to.
 */
package com.tordatra.http;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.StoreModel;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.util.DES3;
import com.tordatra.util.ImageProcessingUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class StoreDao {

	/* 商家联网 */
	public JWTResponse http(final StoreModel edm) throws HttpException,
			IOException {
		// The result only carries code and msg parsed from the reply. Network and HTTP failures
		// are not caught here; they propagate to the caller as HttpException or IOException.
		final JWTResponse result = new JWTResponse();
		// HttpClient 对象,生成
		HttpClient httpClient = JWTHttpClient.getClient();
		// The shared client from JWTHttpClient.getClient is reused for this POST rather than a new
		// HttpClient being built.
		PostMethod postMethod = new PostMethod(QfyApplication.server_ip
				+ "Store/CreateStore.do");
		// 参数,文本及图片文件
		Part[] part = {
				// POST请求中的key和value及类型
				JWTHttpClient.newStringPart(user_id, edm.getUser_id()),
				JWTHttpClient.newStringPart(storename, edm.getStorename()),
				JWTHttpClient.newStringPart(address, edm.getAddress()),
				JWTHttpClient.newStringPart(lon, edm.getLon()),
				JWTHttpClient.newStringPart(lat, edm.getLat()),
				JWTHttpClient.newStringPart(buildingcode, edm.getBuildingcode()),
				JWTHttpClient.newStringPart(storetype, edm.getStoretype()),
				JWTHttpClient.newStringPart(operatingRange,
						edm.getOperatingRange()),
				JWTHttpClient.newStringPart(securityLeader,
						edm.getSecurityLeader()),
				// 联系人电话
				JWTHttpClient.newStringPart(leaderTelnumber,
						DES3.encryptMode(edm.getLeaderTelnumber())),
				JWTHttpClient.newStringPart(serviceTelnumber,
						DES3.encryptMode(edm.getServiceTelnumber())),
				JWTHttpClient.newStringPart(cameraStatus,
						edm.getCameraStatus()),
				JWTHttpClient.newStringPart(camerahousecode,
						edm.getCamerahousecode()),
				JWTHttpClient.newStringPart(cameraNum, edm.getCameraNum()),
				JWTHttpClient.newStringPart(cameraNurmalNum,
						edm.getCameraNurmalNum()),
				JWTHttpClient.newStringPart(doorcameraNum,
						edm.getDoorcameraNum()),
				JWTHttpClient.newStringPart(doorcameraNurmalNum,
						edm.getDoorcameraNurmalNum()),
				JWTHttpClient.newStringPart(savetime, edm.getSavetime()),
				JWTHttpClient.newStringPart(buildattic, edm.getBuildattic()),
				JWTHttpClient.newStringPart(wireDisorderlyPull,
						edm.getWireDisorderlyPull()),
				JWTHttpClient.newStringPart(fireExtinguisher,
						edm.getFireExtinguisher()),
				JWTHttpClient.newStringPart(extinguisherNum,
						edm.getExtinguisherNum()),
				JWTHttpClient.newStringPart(extinguisherNurmalNum,
						edm.getExtinguisherNurmalNum()),
				JWTHttpClient.newStringPart(expirationTime,
						edm.getExpirationTime()),
				JWTHttpClient.newStringPart(fjid, edm.getFjid()),
				JWTHttpClient.newStringPart(pcsid, edm.getPcsid()),
				JWTHttpClient.newStringPart(jqid, edm.getJqid()),
				// 是否加密,1：需要
				JWTHttpClient.newStringPart("isEncryption", "1"),
				// 值班民警
				JWTHttpClient.newStringPart(dutyPolice, edm.getDutyPolice()),
				JWTHttpClient.newFilePart(img1, edm.getImg1()),
				JWTHttpClient.newFilePart(img2, edm.getImg2()),
				JWTHttpClient.newFilePart(img3, edm.getImg3()),
				JWTHttpClient.newFilePart(img4, edm.getImg4()),
				JWTHttpClient.newFilePart(img5, edm.getImg5()),
				JWTHttpClient.newFilePart(img6, edm.getImg6()),
				JWTHttpClient.newFilePart(img7, edm.getImg7()),
				JWTHttpClient.newFilePart(img8, edm.getImg8()),
				JWTHttpClient.newStringPart(collecttime, edm.getCollecttime()),
				JWTHttpClient.newStringPart(uuid, edm.getUuid()),
				JWTHttpClient.newStringPart(creater, edm.getCreater()),
				JWTHttpClient.newStringPart(normalBusiness,
						edm.getNormalBusiness()),
				JWTHttpClient.newStringPart("sjid",
						QfyApplication.getInstance().getSJid()) };
		// The part array becomes a multipart body, so the text fields and the eight image files
		// travel in one request. Only the two phone numbers are passed through DES3.encryptMode,
		// and the fixed isEncryption part is sent alongside them. sjid is read from the
		// application instance at call time, not from the model.
		postMethod.setRequestEntity(new MultipartRequestEntity(part, postMethod
				.getParams()));
			httpClient.executeMethod(postMethod);
			String json = postMethod.getResponseBodyAsString();
			// The body is passed through JWTHttpClient.huanHangChuLi before it is parsed as JSON.
			json =JWTHttpClient.huanHangChuLi(json);
			// The reply must be a JSON object with an integer "code" and a string "msg". It is
			// parsed twice, once for each value.
			result.setCode(JSON.parseObject(json).getInteger("code"));
			result.setMsg(JSON.parseObject(json).getString("msg"));
		return result;
	}

	/**
	 * These strings double as multipart field names in http and as column names in createDB, save
	 * and read. Renaming one changes both the request and the table schema, so an existing table
	 * would no longer match.
	 */
	private String user_id = "user_id";
	private String storename = "storename";
	private String address = "address";
	private String lon = "lon";
	private String lat = "lat";
	private String buildingcode = "buildingcode";
	private String storetype = "storetype";
	private String operatingRange = "operatingRange";
	private String securityLeader = "securityLeader";
	private String leaderTelnumber = "leaderTelnumber";
	private String serviceTelnumber = "serviceTelnumber";
	private String cameraStatus = "cameraStatus";
	private String camerahousecode = "camerahousecode";
	private String cameraNum = "cameraNum";
	private String cameraNurmalNum = "cameraNurmalNum";
	private String doorcameraNum = "doorcameraNum";
	private String doorcameraNurmalNum = "doorcameraNurmalNum";
	private String savetime = "savetime";
	private String buildattic = "buildattic";
	private String wireDisorderlyPull = "wireDisorderlyPull";
	private String fireExtinguisher = "fireExtinguisher";
	private String extinguisherNum = "extinguisherNum";
	private String extinguisherNurmalNum = "extinguisherNurmalNum";
	private String expirationTime = "expirationTime";
	private String fjid = "fjid";
	private String pcsid = "pcsid";
	private String jqid = "jqid";
	private String dutyPolice = "dutyPolice";
	private String img1 = "img1";
	private String img2 = "img2";
	private String img3 = "img3";
	private String img4 = "img4";
	private String img5 = "img5";
	private String img6 = "img6";
	private String img7 = "img7";
	private String img8 = "img8";
	private String collecttime = "collecttime";
	private String uuid = "uuid";
	private String creater = "creater";
	private String normalBusiness = "normalBusiness";

	// 表名
	public static final String DB_NAME = "StoreDao";

	private DbOpenHelper dbHelper;
	/**
	 * The database methods pass this context to DbOpenHelper. Build the DAO with the Context
	 * constructor before calling createDB, save, find or getCzwhcBean.
	 */
	private Context context;

	// 创建表
	public void createDB() {
		// Opens the xfdb database; every method in this class that touches SQLite uses that same
		// database name.
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The create runs without an "if not exists" clause, so it must only run when the table is
		// absent; a second call makes execSQL throw, and nothing here catches it. Every column is
		// varchar(1024). There is an id primary key plus a datetime column that read never maps
		// back onto the model.
		db.execSQL("create table " + DB_NAME + "(" + "id" + " varchar("
				+ 1024 + ") primary key," + user_id + " varchar(" + 1024 + ")," + storename
				+ " varchar(" + 1024 + ")," + address + " varchar(" + 1024 + ")," + lon
				+ " varchar(" + 1024 + ")," + lat + " varchar(" + 1024 + ")," + buildingcode
				+ " varchar(" + 1024 + ")," + storetype + " varchar(" + 1024 + ")," + operatingRange
				+ " varchar(" + 1024 + ")," + securityLeader + " varchar(" + 1024 + ")," + leaderTelnumber
				+ " varchar(" + 1024 + ")," + serviceTelnumber + " varchar(" + 1024 + ")," + cameraStatus
				+ " varchar(" + 1024 + ")," + camerahousecode + " varchar(" + 1024 + ")," + cameraNum
				+ " varchar(" + 1024 + ")," + cameraNurmalNum + " varchar(" + 1024 + ")," + doorcameraNum
				+ " varchar(" + 1024 + ")," + doorcameraNurmalNum + " varchar(" + 1024 + ")," + savetime
				+ " varchar(" + 1024 + ")," + buildattic + " varchar(" + 1024 + ")," + wireDisorderlyPull
				+ " varchar(" + 1024 + ")," + fireExtinguisher + " varchar(" + 1024 + ")," + extinguisherNum
				+ " varchar(" + 1024 + ")," + extinguisherNurmalNum + " varchar(" + 1024 + ")," + expirationTime
				+ " varchar(" + 1024 + ")," + fjid + " varchar(" + 1024 + ")," + pcsid
				+ " varchar(" + 1024 + ")," + jqid + " varchar(" + 1024 + ")," + dutyPolice
				+ " varchar(" + 1024 + ")," + img1 + " varchar(" + 1024 + ")," + img2 + " varchar(" + 1024 + ")," + img3
				+ " varchar(" + 1024 + ")," + img4 + " varchar(" + 1024 + ")," + img5
				+ " varchar(" + 1024 + ")," + img6 + " varchar(" + 1024 + ")," + img7 + " varchar(" + 1024 + ")," + img8
				+ " varchar(" + 1024 + ")," + collecttime + " varchar(" + 1024 + ")," + uuid
				+ " varchar(" + 1024 + ")," + creater + " varchar(" + 1024 + ")," + normalBusiness
				+ " varchar(" + 1024 + ")," + "datetime" + " varchar(" + 1024 + "))");
		// Closes the handle opened above; the table persists in the xfdb file.
		db.close();
	}

	/**
	 * Returns every stored record, ordered by the datetime that save stamps. If the query throws,
	 * the exception is printed and the list holds whatever rows were read before the failure.
	 */
	public List<StoreModel> find() {
		List<StoreModel> list = new ArrayList<StoreModel>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		// datetime holds System.currentTimeMillis from save. Ascending order therefore lists
		// records from the oldest saved to the newest.
		final String sql = "select * from " + DB_NAME + " order by datetime asc";
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			// The cursor is closed only after the loop finishes normally; the finally block closes
			// the database in both outcomes.
			if (cursor != null) {
				while (cursor.moveToNext()) {
					list.add(read(cursor));
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		return list;
	}

	/**
	 * Looks up a single record by its id column, which save fills with the model's uuid. It
	 * returns null when no row matches or the query throws.
	 */
	public StoreModel getCzwhcBean(String rid) {
		StoreModel edm = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		// rid is bound as a query argument rather than concatenated into the SQL string.
		final String sql = "select * from " + DB_NAME + " where id=?";
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[] { rid });
			if (cursor != null) {
				// id is the primary key, so at most one row matches; the loop would keep the last
				// row if there were more.
				while (cursor.moveToNext()) {
					edm = read(cursor);
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		return edm;
	}

	/**
	 * Inserts the model as a new row and returns true only when SQLite reports a row id. Each call
	 * opens and closes its own writable handle.
	 */
	public boolean save(StoreModel edm) {
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			// The uuid fills both the id primary key and the uuid column. Saving a model whose
			// uuid is already stored makes insert return -1, so save returns false.
			values.put("id", edm.getUuid());
			values.put(user_id, edm.getUser_id());
			values.put(storename, edm.getStorename());
			values.put(address, edm.getAddress());
			values.put(lon, edm.getLon());
			values.put(lat, edm.getLat());
			values.put(buildingcode, edm.getBuildingcode());
			values.put(storetype, edm.getStoretype());
			values.put(operatingRange, edm.getOperatingRange());
			values.put(securityLeader, edm.getSecurityLeader());
			// Phone numbers are stored as given; only http passes them through DES3.encryptMode.
			values.put(leaderTelnumber, edm.getLeaderTelnumber());
			values.put(serviceTelnumber, edm.getServiceTelnumber());
			values.put(cameraStatus, edm.getCameraStatus());
			values.put(camerahousecode, edm.getCamerahousecode());
			values.put(cameraNum, edm.getCameraNum());
			values.put(cameraNurmalNum, edm.getCameraNurmalNum());
			values.put(doorcameraNum, edm.getDoorcameraNum());
			values.put(doorcameraNurmalNum, edm.getDoorcameraNurmalNum());
			values.put(savetime, edm.getSavetime());
			values.put(buildattic, edm.getBuildattic());
			values.put(wireDisorderlyPull, edm.getWireDisorderlyPull());
			values.put(fireExtinguisher, edm.getFireExtinguisher());
			values.put(extinguisherNum, edm.getExtinguisherNum());
			values.put(extinguisherNurmalNum, edm.getExtinguisherNurmalNum());
			values.put(expirationTime, edm.getExpirationTime());
			values.put(fjid, edm.getFjid());
			values.put(pcsid, edm.getPcsid());
			values.put(jqid, edm.getJqid());
			values.put(dutyPolice, edm.getDutyPolice());
			values.put(img1, edm.getImg1());
			values.put(img2, edm.getImg2());
			values.put(img3, edm.getImg3());
			values.put(img4, edm.getImg4());
			values.put(img5, edm.getImg5());
			values.put(img6, edm.getImg6());
			values.put(img7, edm.getImg7());
			values.put(img8, edm.getImg8());
			values.put(collecttime, edm.getCollecttime());
			values.put(uuid, edm.getUuid());
			values.put(creater, edm.getCreater());
			values.put(normalBusiness, edm.getNormalBusiness());
			// Stamps the save time in milliseconds; find sorts on this value.
			values.put("datetime", System.currentTimeMillis());
			// insert reports failure as -1 rather than throwing, which is why the return value
			// below compares against -1.
			long rowId = db.insert(DB_NAME, null, values);
			db.close();
			return rowId != -1;
		} catch (Exception ex) {
			ex.printStackTrace();
			// On an exception the handle is closed here, because the normal close above was
			// skipped.
			if (db != null)
				db.close();
		}
		return false;
	}

	/**
	 * Builds a model from the cursor's current row by column name, so column order in the table
	 * does not matter. The id and datetime columns are not copied; the key comes back through the
	 * uuid column instead. The caller owns the cursor and must position it on a row first.
	 */
	public StoreModel read(Cursor cursor) {
		StoreModel entry = new StoreModel();
		entry.setUser_id(cursor.getString(cursor.getColumnIndex(user_id)));
		entry.setStorename(cursor.getString(cursor.getColumnIndex(storename)));
		entry.setAddress(cursor.getString(cursor.getColumnIndex(address)));
		entry.setLon(cursor.getString(cursor.getColumnIndex(lon)));
		entry.setLat(cursor.getString(cursor.getColumnIndex(lat)));
		entry.setBuildingcode(cursor.getString(cursor.getColumnIndex(buildingcode)));
		entry.setStoretype(cursor.getString(cursor.getColumnIndex(storetype)));
		entry.setOperatingRange(cursor.getString(cursor.getColumnIndex(operatingRange)));
		entry.setSecurityLeader(cursor.getString(cursor.getColumnIndex(securityLeader)));
		entry.setLeaderTelnumber(cursor.getString(cursor.getColumnIndex(leaderTelnumber)));
		entry.setServiceTelnumber(cursor.getString(cursor.getColumnIndex(serviceTelnumber)));
		entry.setCameraStatus(cursor.getString(cursor.getColumnIndex(cameraStatus)));
		entry.setCamerahousecode(cursor.getString(cursor.getColumnIndex(camerahousecode)));
		entry.setCameraNum(cursor.getString(cursor.getColumnIndex(cameraNum)));
		entry.setCameraNurmalNum(cursor.getString(cursor.getColumnIndex(cameraNurmalNum)));
		entry.setDoorcameraNum(cursor.getString(cursor.getColumnIndex(doorcameraNum)));
		entry.setDoorcameraNurmalNum(cursor.getString(cursor.getColumnIndex(doorcameraNurmalNum)));
		entry.setSavetime(cursor.getString(cursor.getColumnIndex(savetime)));
		entry.setBuildattic(cursor.getString(cursor.getColumnIndex(buildattic)));
		entry.setWireDisorderlyPull(cursor.getString(cursor.getColumnIndex(wireDisorderlyPull)));
		entry.setFireExtinguisher(cursor.getString(cursor.getColumnIndex(fireExtinguisher)));
		entry.setExtinguisherNum(cursor.getString(cursor.getColumnIndex(extinguisherNum)));
		entry.setExtinguisherNurmalNum(cursor.getString(cursor.getColumnIndex(extinguisherNurmalNum)));
		entry.setExpirationTime(cursor.getString(cursor.getColumnIndex(expirationTime)));
		entry.setFjid(cursor.getString(cursor.getColumnIndex(fjid)));
		entry.setPcsid(cursor.getString(cursor.getColumnIndex(pcsid)));
		entry.setJqid(cursor.getString(cursor.getColumnIndex(jqid)));
		entry.setDutyPolice(cursor.getString(cursor.getColumnIndex(dutyPolice)));
		entry.setImg1(cursor.getString(cursor.getColumnIndex(img1)));
		entry.setImg2(cursor.getString(cursor.getColumnIndex(img2)));
		entry.setImg3(cursor.getString(cursor.getColumnIndex(img3)));
		entry.setImg4(cursor.getString(cursor.getColumnIndex(img4)));
		entry.setImg5(cursor.getString(cursor.getColumnIndex(img5)));
		entry.setImg6(cursor.getString(cursor.getColumnIndex(img6)));
		entry.setImg7(cursor.getString(cursor.getColumnIndex(img7)));
		entry.setImg8(cursor.getString(cursor.getColumnIndex(img8)));
		entry.setCollecttime(cursor.getString(cursor.getColumnIndex(collecttime)));
		// uuid is the value that getCzwhcBean matches on through the id column.
		entry.setUuid(cursor.getString(cursor.getColumnIndex(uuid)));
		entry.setCreater(cursor.getString(cursor.getColumnIndex(creater)));
		entry.setNormalBusiness(cursor.getString(cursor.getColumnIndex(normalBusiness)));
		return entry;
	}

	/**
	 * Leaves context null; this form is only enough for http and the static helpers.
	 */
	public StoreDao() {

	}

	/**
	 * Supplies the context that every local-database method hands to DbOpenHelper.
	 */
	public StoreDao(Context context) {
		this.context = context;
	}

	/** 数据校验 **/
	public static SJJYBean sjjy(StoreModel edm) {
		// The bean starts out marked invalid. Only the final else marks it valid, so exactly one
		// outcome is set per call.
		SJJYBean sjjy = new SJJYBean();
		sjjy.setIsTrue(false);
		// Checks run in a fixed order and the first empty field decides the message. For example,
		// a model with a store name but an empty lat gets the refresh-address message, even if the
		// leader phone is also empty.
		if (TextUtils.isEmpty(edm.getStorename())) {
			sjjy.setMsg("请输入门店名称");
		} else if (TextUtils.isEmpty(edm.getAddress())
				|| TextUtils.isEmpty(edm.getLat())
				|| TextUtils.isEmpty(edm.getLon())) {
			sjjy.setMsg("请刷新获取地址");
		} else if (TextUtils.isEmpty(edm.getLeaderTelnumber())) {
			sjjy.setMsg("请输入责任人电话");
		} else if (TextUtils.isEmpty(edm.getSecurityLeader())) {
			sjjy.setMsg("请输入责任人");
		} else if (TextUtils.isEmpty(edm.getFjid())) {
			sjjy.setMsg("请选择所属派出所");
		} else {
			// Reached only when the store name, address, lat, lon, leader phone, leader and fjid
			// are all non-empty; no other field is checked.
			sjjy.setIsTrue(true);
		}

		return sjjy;
	}

	/** 删除图片 */
	public static void deletImg(StoreModel edm) {
		// All eight image paths from the model are handed to ImageProcessingUtil.deleteTempFile
		// one by one.
		ImageProcessingUtil.deleteTempFile(edm.getImg1());
		ImageProcessingUtil.deleteTempFile(edm.getImg2());
		ImageProcessingUtil.deleteTempFile(edm.getImg3());
		ImageProcessingUtil.deleteTempFile(edm.getImg4());
		ImageProcessingUtil.deleteTempFile(edm.getImg5());
		ImageProcessingUtil.deleteTempFile(edm.getImg6());
		ImageProcessingUtil.deleteTempFile(edm.getImg7());
		ImageProcessingUtil.deleteTempFile(edm.getImg8());
	}
}
