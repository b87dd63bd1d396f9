/*
 * Stores follow-up visit records for people in a local SQLite table, checks them before use, and
 * sends them to the server. A visit record is built in the app, passed through check(), then
 * either written locally with save() or posted as multipart form data with http(). Saved records
 * come back through find() and getExpressDeliveryModle(), which both map rows with read().
 * getList() and getJQCJDetail() fetch lists and single records from the server, and deleteFile()
 * removes a record's local image and voice files.
 */
package com.tordatra.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.ReturningOfficersBean;
import com.tordatra.bean.ReturningOfficersModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.util.DES3;
import com.tordatra.util.ImageProcessingUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class ReturningOfficersDao {

	/**
	 * Table name; the SQL strings below write the name out literally instead of using this
	 * constant.
	 */
	public static final String DB_NAME = "ReturningOfficers";
	/**
	 * These constants are the table's column names and also the multipart field names in http(),
	 * so renaming one changes both the local schema lookup and the server request.
	 */
	public final String user_id = "user_id";
	public final String personname = "personname";
	public final String personcode = "personcode";
	public final String personaddress = "personaddress";
	public final String results = "results";
	public final String buildingCode = "buildingCode";
	public final String img1 = "img1";
	public final String img2 = "img2";
	public final String img3 = "img3";
	public final String address = "address";
	public final String lon = "lon";
	public final String lat = "lat";
	public final String voice = "voice";
	public final String note = "note";
	public final String collecttime = "collecttime";
	public final String uuid = "uuid";
	public final String creater = "creater";
	
	/**
	 * Null when the no-argument constructor is used, so the database methods need the Context
	 * constructor.
	 */
	private Context context;

	public ReturningOfficersDao() {

	}

	public ReturningOfficersDao(Context context) {
		this.context = context;
	}

	/**
	 * The statement has no IF NOT EXISTS clause, so this must only run while the table is absent;
	 * a second call throws from execSQL, and nothing here catches it.
	 */
	public void createDB() {
		DbOpenHelper helper = new DbOpenHelper(context,
				"xfdb");
		SQLiteDatabase db = helper.getReadableDatabase();
		// Every column is text; datetime holds the insert time in milliseconds from save() and is
		// used only for ordering.
		db.execSQL("create table ReturningOfficers(id varchar(1024) primary key," +
				"user_id varchar(1024),personname varchar(1024),personcode varchar(1024),personaddress varchar(1024)," +
				"results varchar(1024),buildingCode varchar(1024),img1 varchar(1024),img2 varchar(1024),img3 varchar(1024)," +
				"address varchar(1024),lon varchar(1024),lat varchar(1024),voice varchar(1024),note varchar(1024),collecttime varchar(1024)" +
				",uuid varchar(1024),creater varchar(1024)," +
				"datetime varchar(1024))");
		db.close();
	}

	/**
	 * Returns all saved records, oldest first; on any error it returns the rows read so far,
	 * possibly an empty list.
	 */
	public List<ReturningOfficersBean> find() {
		List<ReturningOfficersBean> list = new ArrayList<ReturningOfficersBean>();
		SQLiteDatabase db = null;
		DbOpenHelper helper = new DbOpenHelper(context,
				"xfdb");
		// Sorting by datetime keeps records in the order save() inserted them.
		String sql = "select * from ReturningOfficers order by datetime asc";

		try {
			db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					list.add(read(cursor));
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
	
	/**
	 * Looks up one saved record by its id (the record's uuid, see save()); returns null when no
	 * row matches or the query fails.
	 */
	public ReturningOfficersBean getExpressDeliveryModle(String id) {
		SQLiteDatabase db = null;
		ReturningOfficersBean edm = null;
		String sql = "select * from ReturningOfficers where id=?";
		DbOpenHelper helper = new DbOpenHelper(context,
				"xfdb");
		try {
			db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(id) });
			if (cursor != null) {
				// id is the primary key, so at most one row matches; the loop keeps the last row
				// read.
				while (cursor.moveToNext()) {
					edm = read(cursor);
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
	 * Returns false when the insert throws, or when insert() reports a duplicate id by returning
	 * -1.
	 */
	public boolean save(ReturningOfficersBean edm) {
		DbOpenHelper helper = new DbOpenHelper(context,
				"xfdb");
		SQLiteDatabase db = helper.getWritableDatabase();

		boolean result = true;
		try {
			ContentValues values = new ContentValues();
			// The primary key and the uuid column both take getUuid(), so saving the same record
			// twice yields a duplicate id.
			values.put("id", edm.getUuid());
			values.put("user_id", edm.getUser_id());
			values.put("personname", edm.getPersonname());
			values.put("personcode", edm.getPersoncode());
			values.put("personaddress", edm.getPersonaddress());
			values.put("results", edm.getResults());
			values.put("buildingCode", edm.getBuildingCode());
			values.put("img1", edm.getImg1());
			values.put("img2", edm.getImg2());
			values.put("img3", edm.getImg3());
			values.put("address", edm.getAddress());
			values.put("lon", edm.getLon());
			values.put("lat", edm.getLat());
			values.put("voice", edm.getVoice());
			values.put("note", edm.getNote());
			values.put("collecttime", edm.getCollecttime());
			values.put("uuid", edm.getUuid());
			values.put("creater", edm.getCreater());
			// Insert time in milliseconds, which find() sorts by.
			values.put("datetime", System.currentTimeMillis());
			// The database is closed right after the insert, before the rowId check, so the catch
			// block only closes it when insert or an earlier put throws.
			long rowId = db.insert("ReturningOfficers", null, values);
			db.close();
			if (rowId == -1) {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null) {
				db.close();
				result = false;
			}
		}

		return result;
	}
	
	/**
	 * Fills a bean from the cursor's current row by column name; the id and datetime columns are
	 * not copied, so the bean's uuid comes from the uuid column.
	 */
	public ReturningOfficersBean read(Cursor cursor) {
		ReturningOfficersBean entry = new ReturningOfficersBean();
		entry.setUser_id(cursor.getString(cursor
				.getColumnIndex(user_id)));
		entry.setPersonname(cursor.getString(cursor
				.getColumnIndex(personname)));
		entry.setPersoncode(cursor.getString(cursor
				.getColumnIndex(personcode)));
		entry.setPersonaddress(cursor.getString(cursor
				.getColumnIndex(personaddress)));
		entry.setResults(cursor.getString(cursor
				.getColumnIndex(results)));
		entry.setBuildingCode(cursor.getString(cursor
				.getColumnIndex(buildingCode)));
		entry.setImg1(cursor.getString(cursor
				.getColumnIndex(img1)));
		entry.setImg2(cursor.getString(cursor
				.getColumnIndex(img2)));
		entry.setImg3(cursor.getString(cursor
				.getColumnIndex(img3)));
		entry.setAddress(cursor.getString(cursor
				.getColumnIndex(address)));
		entry.setLon(cursor.getString(cursor
				.getColumnIndex(lon)));
		entry.setLat(cursor.getString(cursor
				.getColumnIndex(lat)));
		entry.setVoice(cursor.getString(cursor
				.getColumnIndex(voice)));
		entry.setNote(cursor.getString(cursor
				.getColumnIndex(note)));
		entry.setCollecttime(cursor.getString(cursor
				.getColumnIndex(collecttime)));
		entry.setUuid(cursor.getString(cursor
				.getColumnIndex(uuid)));
		entry.setCreater(cursor.getString(cursor
				.getColumnIndex(creater)));
		return entry;
	}
	
	/**
	 * Posts one record to the server and returns its code and msg; returns null when the cleaned
	 * response body is empty. Network failures propagate as HttpException or IOException instead
	 * of being caught.
	 */
	public JWTResponse http(ReturningOfficersBean ro) throws HttpException, IOException{
		JWTResponse resp = new JWTResponse();
		HttpClient http = JWTHttpClient.getClient();
		PostMethod method = new PostMethod(QfyApplication.server_ip+"PersonV/CreatePersonV.do");
		// personcode is passed through DES3.encryptMode before sending, and the extra isEncryption
		// field set to "1" goes with it; img1 to img3 and voice are sent as file parts built from
		// the stored paths.
		Part[] part = {JWTHttpClient.newStringPart(user_id, ro.getUser_id()),
		                JWTHttpClient.newStringPart(personname, ro.getPersonname()),
		                JWTHttpClient.newStringPart(personcode, DES3.encryptMode(ro.getPersoncode())),
		                JWTHttpClient.newStringPart(personaddress, ro.getPersonaddress()),
		                JWTHttpClient.newStringPart(results, ro.getResults()),
		                JWTHttpClient.newStringPart(buildingCode, ro.getBuildingCode()),
		                JWTHttpClient.newFilePart(img1, ro.getImg1()),
		                JWTHttpClient.newFilePart(img2, ro.getImg2()),
		                JWTHttpClient.newFilePart(img3, ro.getImg3()),
		                JWTHttpClient.newStringPart(address, ro.getAddress()),
		                JWTHttpClient.newStringPart(lon, ro.getLon()),
		                JWTHttpClient.newStringPart(lat, ro.getLat()),
		                JWTHttpClient.newFilePart(voice, ro.getVoice()),
		                JWTHttpClient.newStringPart(note, ro.getNote()),
		                JWTHttpClient.newStringPart("isEncryption", "1"),
		                JWTHttpClient.newStringPart(collecttime, ro.getCollecttime()),
		                JWTHttpClient.newStringPart(uuid, ro.getUuid()),
		                JWTHttpClient.newStringPart(creater, ro.getCreater())};
    	method.setRequestEntity(new MultipartRequestEntity(part, method.getParams()));
    	http.executeMethod(method);
    	String res = method.getResponseBodyAsString();
    	// The body passes through huanHangChuLi before JSON parsing.
    	res = JWTHttpClient.huanHangChuLi(res);
    	JSONObject obj = null;
    	if (!TextUtils.isEmpty(res)) {
			obj = JSON.parseObject(res);
		}
    	// A null result tells the caller that no parseable reply arrived, as distinct from a reply
    	// carrying an error code.
    	if(obj==null){
    		resp = null;
    	}else{
    		resp.setCode(JSON.parseObject(res).getInteger("code"));
    		resp.setMsg(JSON.parseObject(res).getString("msg"));
    	}
    	return resp;
	}
	
	/**
	 * Fetches the server's visit list for a user; on success code is OK, result holds data.list
	 * parsed as ReturningOfficersModel objects and image holds data.num.
	 */
	public JWTResponse getList(String user_id) {
		HttpClient httpClient = JWTHttpClient.getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {
			String url = QfyApplication.server_ip+"PersonV/getListApp.do";
			post = new PostMethod(url);
			NameValuePair user_ids = new NameValuePair("user_id", user_id);
			post.setRequestBody(new NameValuePair[] { user_ids });
			httpClient.executeMethod(post);
			String result = post.getResponseBodyAsString();
			result = JWTHttpClient.huanHangChuLi(result);
			// Boolean unboxing in the if below throws when success is absent; the catch then
			// leaves respense without a code.
			Boolean success = JSON.parseObject(result).getBoolean("success");
			if (success) {
				respense.setCode(JWTProtocol.OK);
				List<ReturningOfficersModel> jingqinglists = JSON.parseArray(
					JSON.parseObject(result).getJSONObject("data").getString("list"),
							ReturningOfficersModel.class);
				respense.setResult(jingqinglists);
				// data.num is stored in the image field of the response, since JWTResponse is
				// reused here.
				String num = JSON.parseObject(result).getJSONObject("data").getString("num");
				respense.setImage(num);
			} else {
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}
		} catch (Exception e) {
			// errors are ignored; the response is returned as filled so far
		} finally {
			if (post != null) {
				post.releaseConnection();
			}
		}
		return respense;
	}
	
	/**
	 * Fetches one record's detail by id for a user; on success result holds data parsed as a
	 * ReturningOfficersBean, otherwise code is FAIL with the server's msg.
	 */
	public static JWTResponse getJQCJDetail(String user_id,String alertId) {
		HttpClient httpClient = JWTHttpClient.getClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		try {
			String url = QfyApplication.server_ip+"PersonV/getDetailApp.do";
			post = new PostMethod(url);
			NameValuePair user_ids = new NameValuePair("user_id", user_id);
			NameValuePair devId = new NameValuePair("id", alertId);
			post.setRequestBody(new NameValuePair[] { user_ids,devId });
			httpClient.executeMethod(post);
			String result = post.getResponseBodyAsString();
			result = JWTHttpClient.huanHangChuLi(result);
			Boolean success = JSON.parseObject(result).getBoolean("success");
			if (success) {
				respense.setCode(JWTProtocol.OK);
				ReturningOfficersBean jingqings = JSON.parseObject(
						JSON.parseObject(result).getString("data"),
						ReturningOfficersBean.class);
				 respense.setResult(jingqings);
			} else {
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs after the try/catch, so the connection is released whenever an Exception was
		// thrown and caught.
		if (post != null) {
			post.releaseConnection();
		}
		return respense;
	}
	
	/**
	 * Checks required fields in a fixed order and reports the first missing one; isTrue is true
	 * only when every check passes.
	 */
	public SJJYBean check(ReturningOfficersBean ro){
		SJJYBean sjjy = new SJJYBean();
		boolean bln = false;
		String isTrue = "";
		if(TextUtils.isEmpty(ro.getUser_id())){
			isTrue = "登录无效，请重新登录！";
		}else if(TextUtils.isEmpty(ro.getPersonname())){
			isTrue = "请输入被回访人员姓名！";
		}else  if(TextUtils.isEmpty(ro.getPersoncode())){
			isTrue = "请输入被回访人员身份证号！";
		}else  if(TextUtils.isEmpty(ro.getResults())){
			isTrue = "请选择回访结果！";
		}else  if(TextUtils.isEmpty(ro.getImg1())||TextUtils.isEmpty(ro.getImg2())){
			isTrue = "拍照记录的楼宇全景与门牌号必须拍摄！";
		}else  if(TextUtils.isEmpty(ro.getAddress())){
			isTrue = "请刷新获取回访后地址！";
		}else  if(TextUtils.isEmpty(ro.getLon())){
			isTrue = "请刷新获取回访后地址！";
		}else  if(TextUtils.isEmpty(ro.getLat())){
			isTrue = "请刷新获取回访后地址！";
		}else  if(TextUtils.isEmpty(ro.getUuid())){
			isTrue = "请重新进入采集界面！";
		}else  if(TextUtils.isEmpty(ro.getCreater())){
			isTrue = "登录无效，请重新登录！";
		}else{
			bln = true;
		}
		// This runs after the chain, so when results is "1" a building code that is not exactly 25
		// characters sets isTrue to false and replaces any earlier message, e.g. a 24-character
		// code fails even if all other fields were filled.
		String res = ro.getResults();
		if(!TextUtils.isEmpty(res)&&res.equals("1")){
			String s = ro.getBuildingCode() == null ? "" : ro.getBuildingCode();
			if(s.length()==25){
				
			}else{
				bln = false;
				isTrue = "请输入正确的房屋编码";
				s.length();
			}
		}
		sjjy.setIsTrue(bln);
		sjjy.setMsg(isTrue);
		return sjjy;
	}
	
	/**
	 * Removes the record's image and voice files from local storage; the table row is not touched.
	 */
	public void deleteFile(ReturningOfficersBean ro){
		ImageProcessingUtil.deleteTempFile(ro.getImg1());
		ImageProcessingUtil.deleteTempFile(ro.getImg2());
		ImageProcessingUtil.deleteTempFile(ro.getImg3());
		ImageProcessingUtil.deleteTempFile(ro.getVoice());
	}
}
