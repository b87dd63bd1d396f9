/*
 * Keeps express delivery site records in a local SQLite table and fetches site lists and site
 * details from the server. createDB must run once before save, find or getExpressDeliveryModle can
 * work. save turns a model into one row and read turns a row back into a model using the same
 * column-to-getter pairing, so the two must be changed together. Each database method opens its
 * own DbOpenHelper on "xfdb" and closes the database before returning. getList and getJQCJDetail
 * post form fields through the shared JWTHttpClient, clean the body with huanHangChuLi, and wrap
 * either the parsed data or the server message in a JWTResponse.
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
import com.tordatra.bean.ExpressDeliveryBean;
import com.tordatra.bean.ExpressDeliveryModle;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.UpdateExpressDeliveryModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.valmevan.DbOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

public class ExpressDeliveryDao {
	/**
	 * Table name used by every SQL statement and insert in this class.
	 */
	public final static String DB_NAME = "ExpressDelivery";
	/**
	 * Column names shared by createDB, save and read; renaming one here changes the schema and
	 * both mappings at once, so existing databases would no longer match.
	 */
	public final String user_id = "user_id";
	public final String sitetype = "sitetype";
	public final String lon = "lon";
	public final String lat = "lat";
	public final String ownedEnterprise = "ownedEnterprise";
	public final String enterprisename = "enterprisename";
	public final String networkname = "networkname";
	public final String networktype = "networktype";
	public final String networkaddress = "networkaddress";
	public final String siteaddress = "siteaddress";
	public final String operatingRange = "operatingRange";
	public final String cameranum = "cameranum";
	public final String savedays = "savedays";
	public final String postNotices = "postNotices";
	public final String xOptical = "xOptical";
	public final String securitySystem = "securitySystem";
	public final String realnameRegistration = "realnameRegistration";
	public final String safetySystem = "safetySystem";
	public final String unpackingSystem = "unpackingSystem";
	public final String banItems = "banItems";
	public final String simulationgun = "simulationgun";
	public final String contraltool = "contraltool";
	public final String pcs = "pcs";
	public final String deputyDirector = "deputyDirector";
	public final String installCamera = "installCamera";
	public final String collecttime = "collecttime";
	public final String creater = "creater";
	public final String uuid = "uuid";
	public final String img1 = "img1";
	public final String img2 = "img2";
	public final String img3 = "img3";
	public final String img4 = "img4";
	public final String enterpriseLegalperson = "enterpriseLegalperson";
	public final String lagelpersonTelnumber = "lagelpersonTelnumber";
	public final String defendPerson = "defendPerson";
	public final String defendTelnumber = "defendTelnumber";
	public final String buildingcode = "buildingcode";
	public final String branch = "branch";
	
	
	/**
	 * Needed only to build DbOpenHelper; the no-argument constructor leaves it null, so the
	 * database methods need the Context constructor, while getList, getJQCJDetail and filterfile
	 * never use it.
	 */
	private Context context;

	public ExpressDeliveryDao() {

	}

	public ExpressDeliveryDao(Context context) {
		this.context = context;
	}

	public void createDB() {
		// The helper is opened on the database named "xfdb", the same name the other database
		// methods use.
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Plain "create table" without "if not exists", so a second call throws an SQLiteException
		// because the table already exists; "id" is the primary key, and every column, datetime
		// included, is stored as text.
		db.execSQL("create table "
				+ DB_NAME
				+ "(id varchar(1024) primary key,"
				+ user_id +" varchar(1024),"
				+ sitetype+" varchar(1024),"
				+ lon+" varchar(1024),"
				+ lat+" varchar(1024),"
				+ ownedEnterprise+" varchar(1024),"
				+ enterprisename+" varchar(1024),"
				+ networkname+" varchar(1024),"
				+ networktype+" varchar(1024),"
				+ networkaddress+" varchar(1024),"
				+ siteaddress+" varchar(1024),"
				+ operatingRange+" varchar(1024),"
				+ cameranum+" varchar(1024),"
				+ savedays+" varchar(1024),"
				+ postNotices+" varchar(1024),"
				+ xOptical+" varchar(1024),"
				+ securitySystem+" varchar(1024),"
				+ realnameRegistration+" varchar(1024),"
				+ safetySystem+" varchar(1024),"
				+ unpackingSystem+" varchar(1024),"
				+ banItems+" varchar(1024),"
				+ simulationgun+" varchar(1024),"
				+ contraltool+" varchar(1024),"
				+ pcs+" varchar(1024),"
				+ deputyDirector+" varchar(1024),"
				+ installCamera+" varchar(1024),"
				+ collecttime+" varchar(1024),"
				+ creater+" varchar(1024),"
				+ uuid+" varchar(1024),"
				+ img1+" varchar(1024),"
				+ img2+" varchar(1024),"
				+ img3+" varchar(1024),"
				+ img4+" varchar(1024),"
				+ enterpriseLegalperson+" varchar(1024),"
				+ lagelpersonTelnumber+" varchar(1024),"
				+ defendPerson+" varchar(1024),"
				+ defendTelnumber+" varchar(1024),"
				+ buildingcode+" varchar(1024),"
				+ branch+" varchar(1024),"
				+ "datetime varchar(1024))");
		db.close();
	}

	/**
	 * 保存快递网点信息到本地
	 * */
	public boolean save(ExpressDeliveryModle edm) {
		// Declared outside the try so the catch block can still reach the database handle.
		ContentValues values = null;
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		// Opened before the try, so a failure to open the database is not caught here and reaches
		// the caller.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			values = new ContentValues();
			// The model's uuid fills both the primary key "id" and the "uuid" column, so the key
			// always equals the stored uuid.
			values.put("id", edm.getUuid());
			values.put(user_id, edm.getUser_id());
			values.put(sitetype, edm.getSitetype());
			values.put(lon, edm.getLon());
			values.put(lat, edm.getLat());
			values.put(ownedEnterprise, edm.getOwnedEnterprise());
			values.put(enterprisename, edm.getEnterprisename());
			values.put(networkname, edm.getNetworkname());
			values.put(networktype, edm.getNetworktype());
			values.put(networkaddress, edm.getNetworkaddress());
			values.put(siteaddress, edm.getSiteaddress());
			values.put(operatingRange, edm.getOperatingRange());
			// From here several columns hold model fields other than their names suggest
			// (cameranum holds Img5, savedays holds Brand, and so on); read reverses exactly these
			// pairs, so a record survives a round trip unchanged.
			values.put(cameranum, edm.getImg5());
			values.put(savedays, edm.getBrand());
			values.put(postNotices, edm.getBusinessLicenseNo());
			values.put(xOptical, edm.getExpressBusinessLicense());
			values.put(securitySystem, edm.getBranchRegistrationNo());
			values.put(realnameRegistration, edm.getOutletsnum());
			values.put(safetySystem, edm.getEmployeesnum());
			values.put(unpackingSystem, edm.getSecurityOrganizationName());
			values.put(banItems, edm.getSiteArea());
			values.put(simulationgun, edm.getNote());
			values.put(contraltool, edm.getContraltool());
			values.put(pcs, edm.getPcs());
			values.put(deputyDirector, edm.getDeputyDirector());
			values.put(installCamera, edm.getInstallCamera());
			values.put(collecttime, edm.getCollecttime());
			values.put(creater, edm.getCreater());
			values.put(uuid, edm.getUuid());
			values.put(img1, edm.getImg1());
			values.put(img2, edm.getImg2());
			values.put(img3, edm.getImg3());
			values.put(img4, edm.getImg4());
			values.put(enterpriseLegalperson, edm.getEnterpriseLegalperson());
			values.put(lagelpersonTelnumber, edm.getLagelpersonTelnumber());
			values.put(defendPerson, edm.getDefendPerson());
			values.put(defendTelnumber, edm.getDefendTelnumber());
			values.put(buildingcode, edm.getBuildingcode());
			values.put(branch, edm.getBranch());
			// Insertion time in milliseconds; find sorts on this column, so records come back in
			// the order they were saved.
			values.put("datetime", System.currentTimeMillis());
			// Saving a second time with the same uuid breaks the primary key.
			// SQLiteDatabase.insert then returns -1 instead of throwing, so this method
			// returns false.
			long rowId = db.insert(DB_NAME, null, values);
			// Closed before the result check so both the success path and the -1 path release the
			// database.
			db.close();
			if (rowId == -1) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null) {
				db.close();
				// false also comes from an exception thrown while building or inserting the row.
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取本地数据列表
	 * */
	public List<ExpressDeliveryModle> find() {
		// Stays empty rather than null when the table has no rows or the query fails.
		List<ExpressDeliveryModle> list = new ArrayList<ExpressDeliveryModle>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		// Oldest record first because datetime is the save time written by save.
		String sql = "select * from " + DB_NAME + " order by datetime asc";
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Each row is mapped by read, which does not fill the id or datetime columns.
					list.add(read(cursor));
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the database even when the query throws, in which case
			// the rows read so far are still returned.
			if (db != null) {
				db.close();
			}
		}
		return list;
	}
	/**
	 * Looks up one record by its primary key, which save sets from the uuid.
	 */
	public ExpressDeliveryModle getExpressDeliveryModle(String id) {
		ExpressDeliveryModle edm = null;
		Cursor cursor = null;
		SQLiteDatabase db = null;
		// The id is bound as a parameter rather than concatenated into the SQL.
		String sql = "select * from " + DB_NAME + " where id=?";
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[] { id });
			if (cursor != null) {
				// Because id is the primary key there is at most one row, so the loop runs zero or
				// one time; with no match, or after an exception, null is returned.
				while (cursor.moveToNext()) {
					edm =read(cursor);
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
		return edm;
	}

	/**
	 * Maps the cursor's current row without moving it; the caller positions the cursor and closes
	 * it, and columns are found by name, so column order in the table does not matter.
	 */
	public ExpressDeliveryModle read(Cursor cursor) {
		ExpressDeliveryModle entry = new ExpressDeliveryModle();
		entry.setUser_id(cursor.getString(cursor.getColumnIndex(user_id)));
		entry.setSitetype(cursor.getString(cursor.getColumnIndex(sitetype)));
		entry.setLon(cursor.getString(cursor.getColumnIndex(lon)));
		entry.setLat(cursor.getString(cursor.getColumnIndex(lat)));
		entry.setOwnedEnterprise(cursor.getString(cursor.getColumnIndex(ownedEnterprise)));
		entry.setEnterprisename(cursor.getString(cursor.getColumnIndex(enterprisename)));
		entry.setNetworkname(cursor.getString(cursor.getColumnIndex(networkname)));
		entry.setNetworktype(cursor.getString(cursor.getColumnIndex(networktype)));
		entry.setNetworkaddress(cursor.getString(cursor.getColumnIndex(networkaddress)));
		entry.setSiteaddress(cursor.getString(cursor.getColumnIndex(siteaddress)));
		entry.setOperatingRange(cursor.getString(cursor.getColumnIndex(operatingRange)));
		// Reverses the pairing used in save: the cameranum column goes back into Img5, savedays
		// into Brand, and so on through banItems and simulationgun.
		entry.setImg5(cursor.getString(cursor.getColumnIndex(cameranum)));
		entry.setBrand(cursor.getString(cursor.getColumnIndex(savedays)));
		entry.setBusinessLicenseNo(cursor.getString(cursor.getColumnIndex(postNotices)));
		entry.setExpressBusinessLicense(cursor.getString(cursor.getColumnIndex(xOptical)));
		entry.setBranchRegistrationNo(cursor.getString(cursor.getColumnIndex(securitySystem)));
		entry.setOutletsnum(cursor.getString(cursor.getColumnIndex(realnameRegistration)));
		entry.setEmployeesnum(cursor.getString(cursor.getColumnIndex(safetySystem)));
		entry.setSecurityOrganizationName(cursor.getString(cursor.getColumnIndex(unpackingSystem)));
		entry.setSiteArea(cursor.getString(cursor.getColumnIndex(banItems)));
		entry.setNote(cursor.getString(cursor.getColumnIndex(simulationgun)));
		entry.setContraltool(cursor.getString(cursor.getColumnIndex(contraltool)));
		entry.setPcs(cursor.getString(cursor.getColumnIndex(pcs)));
		entry.setDeputyDirector(cursor.getString(cursor.getColumnIndex(deputyDirector)));
		entry.setInstallCamera(cursor.getString(cursor.getColumnIndex(installCamera)));
		entry.setCollecttime(cursor.getString(cursor.getColumnIndex(collecttime)));
		entry.setCreater(cursor.getString(cursor.getColumnIndex(creater)));
		entry.setUuid(cursor.getString(cursor.getColumnIndex(uuid)));
		entry.setImg1(cursor.getString(cursor.getColumnIndex(img1)));
		entry.setImg2(cursor.getString(cursor.getColumnIndex(img2)));
		entry.setImg3(cursor.getString(cursor.getColumnIndex(img3)));
		entry.setImg4(cursor.getString(cursor.getColumnIndex(img4)));
		entry.setEnterpriseLegalperson(cursor.getString(cursor.getColumnIndex(enterpriseLegalperson)));
		entry.setLagelpersonTelnumber(cursor.getString(cursor.getColumnIndex(lagelpersonTelnumber)));
		entry.setDefendPerson(cursor.getString(cursor.getColumnIndex(defendPerson)));
		entry.setDefendTelnumber(cursor.getString(cursor.getColumnIndex(defendTelnumber)));
		entry.setBuildingcode(cursor.getString(cursor.getColumnIndex(buildingcode)));
		entry.setBranch(cursor.getString(cursor.getColumnIndex(branch)));
		return entry;
	}
	
	/**
	 * 返回第一张非空图片的路径，没有图片时返回空字符串
	 */
	public  static String filterfile(ExpressDeliveryModle expressDelivery){
		// Checked in order Img1, Img2, Img3, Img4, Img5; for example, if Img1 is null and Img2 is
		// "/sdcard/p.jpg", Img2 is returned even if later images are also set.
		String path = "";
		if(!TextUtils.isEmpty(expressDelivery.getImg1())){
			path = expressDelivery.getImg1();
		}else if(!TextUtils.isEmpty(expressDelivery.getImg2())){
			path = expressDelivery.getImg2();
		}else if(!TextUtils.isEmpty(expressDelivery.getImg3())){
			path = expressDelivery.getImg3();
		}else if(!TextUtils.isEmpty(expressDelivery.getImg4())){
			path = expressDelivery.getImg4();
		}else if(!TextUtils.isEmpty(expressDelivery.getImg5())){
			// Img5 is the value that save stores in the cameranum column.
			path = expressDelivery.getImg5();
		}
		return path;
	}
	/**
	 * Does not use the database or context; it only asks the server for the site list belonging to
	 * user_id.
	 */
	public  JWTResponse getList(String user_id) {
		HttpClient client = JWTHttpClient.getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {

			post = new PostMethod(QfyApplication.server_ip + "ExpressSiteVer/getListApp.do");
			NameValuePair user_idPair = new NameValuePair("user_id", user_id);
			post.setRequestBody(new NameValuePair[] {user_idPair });
			// The call blocks until the server answers, so it must not run on a thread that has to
			// stay responsive.
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			// 因为返回的json字符数据, 端口没有换行可能导致JSONObject解析失败，需要手动处理一下
			result = JWTHttpClient.huanHangChuLi(result);
			// If "success" is missing, unboxing the null Boolean throws, and the catch below
			// returns the response unfilled.
			Boolean falg = JSON.parseObject(result).getBoolean("success");
			if (falg) {
				respense.setCode(JWTProtocol.OK);
				// For a body like {"success":true,"data":{"list":[...],"num":"3"}}, the list
				// entries become ExpressDeliveryBean objects stored as the result.
				List<ExpressDeliveryBean> jingqinglists = JSON.parseArray(JSON.parseObject(result).getJSONObject("data").getString("list"), ExpressDeliveryBean.class);
				respense.setResult(jingqinglists);
				String num=JSON.parseObject(result).getJSONObject("data").getString("num");
				// The count from data.num is carried in the response's image field.
				respense.setImage(num);
			} else {
				respense.setCode(JWTProtocol.FAIL);
				// On failure only the code and the server's msg are set; the result stays empty.
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}
		} catch (Exception e) {
			// 请求或解析失败时返回未填充的响应
		} finally {
			if (post != null) {
				// Releasing in finally returns the connection to the shared client whether parsing
				// succeeded or threw.
				post.releaseConnection();
			}
		}
		return respense;
	}
	/**
	 * Static, so it can be called without a Context; it sends both the user id and the site id and
	 * returns the full detail of that one site.
	 */
	public static JWTResponse getJQCJDetail(String user_id,String alertId) {
		HttpClient client = JWTHttpClient.getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {
			post = new PostMethod(QfyApplication.server_ip + "ExpressSiteVer/getDetailApp.do");
			NameValuePair user_idPair = new NameValuePair("user_id", user_id);
			NameValuePair alertIdPair = new NameValuePair("id", alertId);
			post.setRequestBody(new NameValuePair[] {user_idPair,alertIdPair });
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			// 因为返回的json字符数据, 端口没有换行可能导致JSONObject解析失败，需要手动处理一下
			result = JWTHttpClient.huanHangChuLi(result);
		
			Boolean falg = JSON.parseObject(result).getBoolean("success");
			if (falg) {
				respense.setCode(JWTProtocol.OK);
				// The whole data object is parsed into a single UpdateExpressDeliveryModel rather
				// than a list.
				UpdateExpressDeliveryModel jingqings=JSON.parseObject(JSON.parseObject(result).getString("data"), UpdateExpressDeliveryModel.class);
				respense.setResult(jingqings);
			} else {
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}
		} catch (Exception e) {
			// After an exception the response keeps whatever fields were set before the failure,
			// so callers should check the code before reading the result.
			e.printStackTrace();
		}
		// Runs after the try block, so the connection is also released after a caught exception.
		if (post != null) {
			post.releaseConnection();
		}
		return respense;
	}
}
