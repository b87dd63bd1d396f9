/*
 * Keeps collection-inspection records in an SQLite table named VIBox inside the database "xfdb",
 * and exchanges them with the server over multipart POSTs. Each record holds the sender's
 * identity, a waybill number, four photo paths and a location. The constructor upgrades an older
 * table, createDB builds a new one, save writes one bean, and read maps a cursor row back for find
 * and getCzwhcBean. getList, put and getSiteByUser post form fields to paths under
 * QfyApplication.server_ip and copy the JSON reply into a JWTResponse. sjjy checks a bean before
 * upload, and deleteFile removes its photo files.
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
import com.tordatra.bean.DictModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.VIBoxBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.util.ImageProcessingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class VIBoxDao {
	/**
	 * Used to open "xfdb" in every database method; only the one-argument constructor sets it.
	 */
	private Context context;
	public final static String DB_NAME = "VIBox";
	/**
	 * Each of these strings is both a VIBox column name and the key that save and read use for
	 * ContentValues and cursor lookups, so renaming one changes the schema.
	 */
	public final String user_id = "user_id";//上传者ID
	public final String networkname = "networkname";//网点名称
	public final String sendercode = "sendercode";//寄件人身份证号
	public final String waybillcode = "waybillcode";//寄件人运单号

	public final String telnumber = "telnumber";// 电话号码
	public final String img1 = "img1";// 运单照片
	public final String img2 = "img2";// 寄前验视物品照片
	public final String img3 = "img3";
	public final String img4 = "img4";
	public final String address = "address";
	public final String lon = "lon";
	public final String lat = "lat";
	public final String collecttime = "collecttime";
	public final String uuid = "uuid";

	public final String creater = "creater";

	public final String sendername = "sendername";//寄件人姓名
	public final String sendersex = "sendersex";//寄件人性别
	public final String sendernation = "sendernation";//寄件人民族
	public final String senderbirthdate = "senderbirthdate";//寄件人出生日期
	public final String senderaddress = "senderaddress";//寄件人住址

	public final String sendtype = "sendtype";//寄件方式
	/**
	 * A column that older tables may lack; the one-argument constructor adds it. It is saved from
	 * getAbnormal and uploaded by put under the field name isDangerous.
	 */
	public final String abnormal = "abnormal";

	/**
	 * Leaves context null and runs no migration. The constructor below uses it only to read the
	 * abnormal column name, because the name constants are instance fields.
	 */
	public VIBoxDao(){

	}

	public VIBoxDao(Context context) {
		this.context = context;
		AppDao app = new AppDao(context);
		boolean isColumnExists = app.checkColumnExists2(DB_NAME, abnormal);
		boolean isTabble = app.tabbleIsExist(DB_NAME);
		// The ALTER runs only when the table exists but lacks the abnormal column. When the table
		// is absent nothing happens here, since createDB already includes that column.
		if (isTabble) {// 表存在，并且不包含列
			if (!isColumnExists) {
				DbOpenHelper helper = new DbOpenHelper(this.context,
						"xfdb");

				SQLiteDatabase db = helper.getReadableDatabase();
				// Adds the column without a declared type; existing rows get NULL in it.
				db.execSQL("ALTER TABLE " + DB_NAME + " ADD " + new VIBoxDao().abnormal);

				if (db != null)
					db.close();
			}
		}
	}

	/**
	 * Issues a plain CREATE TABLE, so SQLite throws if VIBox already exists; call it only when the
	 * table is absent. Every column is varchar(1024), id is the primary key, and datetime holds
	 * the save time.
	 */
	public void createDB() {
		DbOpenHelper helper = new DbOpenHelper(this.context,
				"xfdb");
		SQLiteDatabase db = helper.getReadableDatabase();
		db.execSQL("create table " + DB_NAME
						+ "(id varchar(1024) primary key,"
						+user_id+ " varchar(1024),"
						+networkname+ " varchar(1024),"
						+sendercode+ " varchar(1024),"
						+waybillcode+ " varchar(1024),"
						+telnumber+ " varchar(1024)," + img1
						+ " varchar(1024)," + img2+ " varchar(1024)," + img3
						+ " varchar(1024)," + img4+ " varchar(1024)," + address
						+ " varchar(1024)," + lon+ " varchar(1024)," + lat
						+ " varchar(1024)," + collecttime
						+ " varchar(1024)," + uuid
						+ " varchar(1024)," + creater
						+ " varchar(1024)," + sendername
						+ " varchar(1024)," + sendersex
						+ " varchar(1024)," + sendernation
						+ " varchar(1024)," + senderbirthdate
						+ " varchar(1024)," + senderaddress
						+ " varchar(1024)," + sendtype
						+ " varchar(1024)," +abnormal+ " varchar(1024),"
						+ "datetime varchar(1024)" + ")");
		db.close();
	}
	public List<VIBoxBean> find() {
		List<VIBoxBean> resultList = new ArrayList<VIBoxBean>();
		SQLiteDatabase db = null;
		// Rows come back ordered by the datetime column, which save fills with
		// System.currentTimeMillis().
		String sql = "select * from " + DB_NAME + " order by datetime asc";
		DbOpenHelper helper = new DbOpenHelper(this.context,
				"xfdb");
		try {
			db = helper.getReadableDatabase();
			Cursor cour = db.rawQuery(sql, null);
			if (cour != null) {
				while (cour.moveToNext()) {
					resultList.add(this.read(cour));
				}
				cour.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		return resultList;
	}

	/**
	 * 获取指定id的实体对象
	 */
	public VIBoxBean getCzwhcBean(String id) {
		VIBoxBean rl = null;
		SQLiteDatabase db = null;
		// id is the primary key, so at most one row matches. The loop keeps the last row read, and
		// rl stays null when nothing matches or the query fails.
		String sql = "select * from " + DB_NAME + " where id=?";
		DbOpenHelper helper = new DbOpenHelper(this.context,
				"xfdb");
		try {
			db = helper.getReadableDatabase();
			Cursor cour = db.rawQuery(sql, new String[]{String.valueOf(id)});
			if (cour != null) {
				while (cour.moveToNext()) {
					rl = this.read(cour);
				}
				cour.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		return rl;
	}

	/**
	 * Returns false when insert() fails, either by throwing or by returning -1.
	 */
	public boolean save(VIBoxBean vb) {
		DbOpenHelper helper = new DbOpenHelper(this.context,
				"xfdb");

		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues cv = new ContentValues();
			// The bean's uuid is written both as the primary key id and into the uuid column.
			// Saving the same bean twice therefore makes insert return -1 on the key conflict, and
			// save returns false.
			cv.put("id", vb.getUuid());
			cv.put(user_id, vb.getUser_id());
			cv.put(networkname, vb.getNetworkname());
			cv.put(sendercode, vb.getSendercode());
			cv.put(waybillcode, vb.getWaybillcode());

			cv.put(telnumber, vb.getTelnumber());
			cv.put(img1, vb.getImg1());
			cv.put(img2, vb.getImg2());
			cv.put(img3, vb.getImg3());
			cv.put(img4, vb.getImg4());
			cv.put(address, vb.getAddress());
			cv.put(lon, vb.getLon());
			cv.put(lat, vb.getLat());
			cv.put(collecttime, vb.getCollecttime());
			cv.put(uuid, vb.getUuid());

			cv.put(creater, vb.getCreater());
			// The only value not taken from the bean: the insert time in milliseconds, which
			// orders find's results.
			cv.put("datetime", System.currentTimeMillis());

			cv.put(sendername,vb.getSendername());
			cv.put(sendersex,vb.getSendersex());
			cv.put(sendernation,vb.getSendernation());
			cv.put(senderbirthdate,vb.getSenderbirthdate());
			cv.put(senderaddress,vb.getSenderaddress());
			cv.put(sendtype,vb.getSendtype());
			cv.put(abnormal, vb.getAbnormal());
			if (db.insert(DB_NAME, null, cv) == -1) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (db != null)
				db.close();
		}
		return true;
	}

	/**
	 * Reads the current row without moving the cursor, so the caller positions it first. id and
	 * datetime are not copied back; the uuid column carries the record's identity.
	 */
	public VIBoxBean read(Cursor cour) {
		VIBoxBean entry = new VIBoxBean();

		entry.setUser_id(cour.getString(cour.getColumnIndex(user_id)));
		entry.setNetworkname(cour.getString(cour.getColumnIndex(networkname)));
		entry.setSendercode(cour.getString(cour.getColumnIndex(sendercode)));
		entry.setWaybillcode(cour.getString(cour.getColumnIndex(waybillcode)));

		entry.setTelnumber(cour.getString(cour.getColumnIndex(telnumber)));
		entry.setImg1(cour.getString(cour.getColumnIndex(img1)));
		entry.setImg2(cour.getString(cour.getColumnIndex(img2)));
		entry.setImg3(cour.getString(cour.getColumnIndex(img3)));
		entry.setImg4(cour.getString(cour.getColumnIndex(img4)));
		entry.setAddress(cour.getString(cour.getColumnIndex(address)));
		entry.setLon(cour.getString(cour.getColumnIndex(lon)));
		entry.setLat(cour.getString(cour.getColumnIndex(lat)));
		entry.setCollecttime(cour.getString(cour.getColumnIndex(collecttime)));
		entry.setUuid(cour.getString(cour.getColumnIndex(uuid)));

		entry.setCreater(cour.getString(cour.getColumnIndex(creater)));

		entry.setSendername(cour.getString(cour.getColumnIndex(sendername)));
		entry.setSendersex(cour.getString(cour.getColumnIndex(sendersex)));
		entry.setSendernation(cour.getString(cour.getColumnIndex(sendernation)));
		entry.setSenderbirthdate(cour.getString(cour.getColumnIndex(senderbirthdate)));
		entry.setSenderaddress(cour.getString(cour.getColumnIndex(senderaddress)));
		entry.setSendtype(cour.getString(cour.getColumnIndex(sendtype)));
		entry.setAbnormal(cour.getString(cour.getColumnIndex(abnormal)));
		return entry;
	}

	/**
	 * 获取网点字典列表
	 */
	public JWTResponse getList(String user_id, String keyname) {
		HttpClient client = JWTHttpClient.getClient();
		PostMethod method = null;
		JWTResponse respense = new JWTResponse();
		try {
			// Sends user_id and keyname as string parts to the site dictionary endpoint.
			method = new PostMethod(QfyApplication.server_ip+"DictModel/getSiteDict.do");
			Part[] array_parms = {
					JWTHttpClient.newStringPart("user_id", user_id),
					JWTHttpClient.newStringPart("keyname", keyname),
			};
			method.setRequestEntity(new MultipartRequestEntity(array_parms,method.getParams()));
			client.executeMethod(method);
			String result = method.getResponseBodyAsString();
			result = JWTHttpClient.huanHangChuLi(result);
			// 解析json串
			Boolean success = JSON.parseObject(result).getBoolean("success");
			if (success) {
				respense.setCode(JWTProtocol.OK);
				List<DictModel> List = JSON.parseArray(JSON.parseObject(result)
						.getString("data"), DictModel.class);
				respense.setResult(List);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			} else {
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs whether or not the request succeeded, so the connection goes back to the shared
			// client.
			if (method != null)
				method.releaseConnection();
		}
		return respense;
	}

	/**
	 * 上传收寄数据
	 */
	public JWTResponse put(VIBoxBean vb) {
		HttpClient client = JWTHttpClient.getClient();
		PostMethod method = null;
		JWTResponse respense = new JWTResponse();
		try {
			method = new PostMethod(QfyApplication.server_ip+"VIBox/CreateVIBox.do");//上传收寄数据链接
			// Text fields are sent as string parts. The four image paths become file parts built
			// by JWTHttpClient.newFilePart, so those files must still exist at upload time, before
			// deleteFile removes them.
			Part[] array_parms = {
					JWTHttpClient.newStringPart("user_id", vb.getUser_id()),
					JWTHttpClient.newStringPart("networkname", vb.getNetworkname()),
					JWTHttpClient.newStringPart("sendercode", vb.getSendercode()),
					JWTHttpClient.newStringPart("waybillcode", vb.getWaybillcode()),
					JWTHttpClient.newStringPart("telnumber", vb.getTelnumber()),
					JWTHttpClient.newFilePart("img1",vb.getImg1()),
					JWTHttpClient.newFilePart("img2",vb.getImg2()),
					JWTHttpClient.newFilePart("img3",vb.getImg3()),
					JWTHttpClient.newFilePart("img4",vb.getImg4()),
					JWTHttpClient.newStringPart("address", vb.getAddress()),
					JWTHttpClient.newStringPart("lon", vb.getLon()),
					JWTHttpClient.newStringPart("lat", vb.getLat()),
					JWTHttpClient.newStringPart("collecttime", vb.getCollecttime()),
					JWTHttpClient.newStringPart("uuid", vb.getUuid()),
					JWTHttpClient.newStringPart("creater", vb.getCreater()),
					JWTHttpClient.newStringPart("sendername", vb.getSendername()),
					JWTHttpClient.newStringPart("sendersex", vb.getSendersex()),
					JWTHttpClient.newStringPart("sendernation", vb.getSendernation()),
					JWTHttpClient.newStringPart("senderbirthdate", vb.getSenderbirthdate()),
					JWTHttpClient.newStringPart("senderaddress", vb.getSenderaddress()),
					JWTHttpClient.newStringPart("sendtype", vb.getSendtype()),
					JWTHttpClient.newStringPart("isDangerous", vb.getAbnormal()),
			};
			method.setRequestEntity(new MultipartRequestEntity(array_parms,method.getParams()));
			client.executeMethod(method);
			String result = method.getResponseBodyAsString();
			result = JWTHttpClient.huanHangChuLi(result);
			// Unlike getList, the reply's numeric code is passed through unchanged. data is kept
			// as a raw JSON string for the caller to parse.
			int code = JSON.parseObject(result).getInteger("code");
			respense.setResult(JSON.parseObject(result).getString("data"));
			respense.setCode(code);
			respense.setMsg(JSON.parseObject(result).getString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (method != null)
				method.releaseConnection();
		}
		return respense;
	}

	/**
	 * 获取登录用户所在网点基本信息
	 */
	public JWTResponse getSiteByUser(String user_id) {
		HttpClient client = JWTHttpClient.getClient();
		PostMethod method = null;
		JWTResponse respense = new JWTResponse();
		try {
			method = new PostMethod(QfyApplication.server_ip+"ExpressSiteVer/getSiteByUser.do");
			Part[] array_parms = {
					JWTHttpClient.newStringPart("user_id", user_id),
			};
			method.setRequestEntity(new MultipartRequestEntity(array_parms,method.getParams()));
			client.executeMethod(method);
			String result = method.getResponseBodyAsString();
			result = JWTHttpClient.huanHangChuLi(result);
			// Handles the reply the same way as put: code, data as a raw string, and msg.
			int code = JSON.parseObject(result).getInteger("code");
			respense.setResult(JSON.parseObject(result).getString("data"));
			respense.setCode(code);
			respense.setMsg(JSON.parseObject(result).getString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (method != null)
				method.releaseConnection();
		}
		return respense;
	}

	/**
	 * 校验收寄数据
	 */
	public SJJYBean sjjy(VIBoxBean infoSJJY) {
		// The checks run in a fixed order and only the first failure sets msg, so the user sees
		// one problem at a time.
		SJJYBean sjjy =new SJJYBean();
		boolean temp = true;
		String sendCode = infoSJJY.getSendercode();
		if(!TextUtils.isEmpty(infoSJJY.getSendercode())){
			// temp becomes false when the sender code consists only of CJK ideographs in the range
			// U+4E00 to U+9FA5, for example three Chinese characters. Codes with digits or Latin
			// letters keep it true.
			String regex="[\u4e00-\u9fa5]+";
			Pattern p=Pattern.compile(regex);
			Matcher m=p.matcher(sendCode);
			if(m.matches()){//身份证号全为汉字
				temp = false;
			}
		}

		// The base checks cover the login user, the waybill photo img1, the item photo img2, the
		// address with lon and lat, and the uuid.
		sjjy.setIsTrue(false);
		if (TextUtils.isEmpty(infoSJJY.getUser_id())) {
			sjjy.setMsg("登录无效，请重新登录");
		}else if(TextUtils.isEmpty(infoSJJY.getImg1())){
			sjjy.setMsg("请拍摄运单");
		} else if(TextUtils.isEmpty(infoSJJY.getImg2())){
			sjjy.setMsg("请拍摄寄前验视物品");
		} else if(TextUtils.isEmpty(infoSJJY.getAddress())||TextUtils.isEmpty(infoSJJY.getLon())
				||TextUtils.isEmpty(infoSJJY.getLat())){
			sjjy.setMsg("请刷新获取地址");
		} else if(TextUtils.isEmpty(infoSJJY.getUuid())){
			sjjy.setMsg("请重新进入收寄验视");
		} else {
			sjjy.setIsTrue(true);
		}
		if (sjjy.getIsTrue()) {
			// The sender checks apply only when sendtype is "0"; any other type is valid once the
			// base checks pass.
			if(infoSJJY.getSendtype().equals("0")){
				// An empty ID number is allowed only when isMismatch() is true. An empty code then
				// also skips the character and length checks below, so the record passes once it
				// has a waybill number.
				if(TextUtils.isEmpty(sendCode)&&!infoSJJY.isMismatch()){
					sjjy.setMsg("请输入寄件人身份证");
					sjjy.setIsTrue(false);
				}else if(TextUtils.isEmpty(infoSJJY.getWaybillcode())){
					sjjy.setMsg("请输入寄件人运单号");
					sjjy.setIsTrue(false);
				}
				else if(!temp){
					sjjy.setMsg("请输入正确的寄件人身份证号码！");
					sjjy.setIsTrue(false);
				}else if(!TextUtils.isEmpty(sendCode)&&sendCode.length()!=18){
					sjjy.setMsg("请输入正确的寄件人身份证号码！");
					sjjy.setIsTrue(false);
				}
				else {
					sjjy.setIsTrue(true);
				}
			}

		}

		return sjjy;
	}
	/**
	 * Passes each of the four photo paths to ImageProcessingUtil.deleteTempFile, including img3
	 * and img4, which sjjy does not require.
	 */
	public void deleteFile(VIBoxBean info){
		ImageProcessingUtil.deleteTempFile(info.getImg1());
		ImageProcessingUtil.deleteTempFile(info.getImg2());
		ImageProcessingUtil.deleteTempFile(info.getImg3());
		ImageProcessingUtil.deleteTempFile(info.getImg4());
	}
}
