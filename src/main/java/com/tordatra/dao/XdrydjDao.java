/*
 * Keeps drug-registration records, XdrydjModel objects, in the local SQLite table db_xdrydj,
 * opened through DbOpenHelper with the name "xfdb", and posts them to the server. The private
 * string constants name the table columns, the cursor columns and the multipart field names, so
 * one spelling serves storage, reading and upload. createDB must have run once before save can
 * insert and before any query whose cursor goes to readXdrydjModle. xdrydjUpload turns the
 * server's JSON reply into a JWTResponse, deleteXdrydjImage removes the two image files a model
 * points to, and dataValidation checks a model before it is used.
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
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.XdrydjModel;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.util.ImageProcessingUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class XdrydjDao {
	/**
	 * This is the table name only. Every method opens the database itself through DbOpenHelper
	 * with the name "xfdb".
	 */
	public static final String DB_NAME = "db_xdrydj";

	/**
	 * Each constant is both a column name and an upload field name. Renaming one changes the table
	 * schema, every cursor lookup and the server field name together.
	 */
	private final String user_id = "user_id";
	private final String isDrugSfz = "isDrugSfz";
	private final String drugName = "drugName";
	private final String drugSex = "drugSex";
	private final String drugNation = "drugNation";
	private final String drugBirthday = "drugBirthday";
	private final String drugSfz = "drugSfz";
	private final String drugHousehold = "drugHousehold";
	private final String drugTel = "drugTel";
	private final String drugPoliticalIandscape = "drugPoliticalIandscape";
	private final String drugResidenceAddress = "drugResidenceAddress";
	private final String drugWorkUnit = "drugWorkUnit";
	private final String isFamilyMember = "isFamilyMember";
	private final String famelyMemberMessege = "famelyMemberMessege";
	private final String familyMemberTotal = "familyMemberTotal";
	private final String executionType = "executionType";
	private final String drugType = "drugType";
	private final String drugStatus = "drugStatus";
	private final String starttime = "starttime";
	private final String endtime = "endtime";
	private final String reporttime = "reporttime";
	private final String drugAddress = "drugAddress";
	private final String lon = "lon";
	private final String lat = "lat";
	private final String drugRemark = "drugRemark";
	private final String unitId = "unitId";
	private final String unitName = "unitName";
	private final String uuid = "uuid";
	private final String collecttime = "collecttime";
	private final String creater = "creater";
	private final String personimg = "personimg";
	private final String cardimg = "cardimg";
	/**
	 * Stays null when the no-argument constructor is used. Only createDB and save pass it to
	 * DbOpenHelper, so that constructor suits only xdrydjUpload, dataValidation and
	 * deleteXdrydjImage.
	 */
	private Context context;

	public XdrydjDao() {
	}

	public XdrydjDao(Context context) {
		this.context = context;
	}

	/**
	 * The statement is a plain CREATE TABLE with no existence check, so execSQL throws if
	 * db_xdrydj already exists. It must run once per database.
	 */
	public void createDB() {
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// SQLite does not enforce the varchar lengths, which give the columns text affinity, so
		// the 2048 on isFamilyMember limits nothing. The extra id primary-key column and the
		// datetime column are the only columns without a matching model field in readXdrydjModle.
		db.execSQL("create table " + DB_NAME + "("
				+ "id" + " varchar(1024) primary key,"
				// 填报人id
				+ user_id + " varchar(1024),"
				+ drugName + " varchar(1024)," + drugSex + " varchar(1024),"
				+ drugNation + " varchar(1024)," + drugBirthday
				+ " varchar(1024)," + drugSfz + " varchar(1024),"
				+ drugHousehold + " varchar(1024)," + drugTel
				+ " varchar(1024)," + drugPoliticalIandscape
				+ " varchar(1024)," + drugResidenceAddress
				+ " varchar(1024)," + drugWorkUnit + " varchar(1024),"
				+ isFamilyMember + " varchar(2048)," + familyMemberTotal + " varchar(1024),"
				+ famelyMemberMessege
				+ " varchar(1024)," + " drugType varchar(1024)," + executionType
				+ " varchar(1024)," + drugStatus + " varchar(1024)," + lon
				+ " varchar(1024)," + lat + " varchar(1024)," + starttime
				+ " varchar(1024)," + unitId + " varchar(1024)," + unitName
				+ " varchar(1024)," + uuid + " varchar(1024)," + collecttime
				+ " varchar(1024)," + creater + " varchar(1024)," + endtime
				+ " varchar(1024)," + reporttime + " varchar(1024),"
				+ drugAddress + " varchar(1024)," + drugRemark
				+ " varchar(1024)," + personimg + " varchar(1024)," + cardimg
				+ " varchar(1024)," + "datetime"
				+ " varchar(1024)" + ")");
		db.close();

	}

	/**
	 * Returns false only when an exception is thrown while building or inserting the row.
	 * SQLiteDatabase.insert reports a failed row, such as a duplicate id, by returning -1 instead
	 * of throwing. That value is not checked here, so true means only that no exception escaped.
	 */
	public boolean save(XdrydjModel xdrydj) {
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			// The model's uuid fills both the primary key id and the uuid column. Saving the same
			// model twice collides on id.
			values.put("id", xdrydj.getUuid());
			values.put(user_id, xdrydj.getUser_id());

			values.put(drugName, xdrydj.getDrugName());
			values.put(drugSex, xdrydj.getDrugSex());
			values.put(drugNation, xdrydj.getDrugNation());
			values.put(drugBirthday, xdrydj.getDrugBirthday());
			values.put(drugSfz, xdrydj.getDrugSfz());
			values.put(drugHousehold, xdrydj.getDrugHousehold());
			values.put(drugTel, xdrydj.getDrugTel());
			values.put(drugPoliticalIandscape,
					xdrydj.getDrugPoliticalIandscape());
			values.put(drugResidenceAddress,
					xdrydj.getDrugResidenceAddress());
			values.put(drugWorkUnit, xdrydj.getDrugWorkUnit());
			values.put(isFamilyMember, xdrydj.getIsFamilyMember());
			values.put(familyMemberTotal, xdrydj.getFamilyMemberTotal());
			values.put(famelyMemberMessege,
					xdrydj.getFamelyMemberMessege());
			values.put(drugType, xdrydj.getDrugType());
			values.put(starttime, xdrydj.getStarttime());

			values.put(executionType, xdrydj.getExecutionType());
			values.put(lon, xdrydj.getLon());
			values.put(lat, xdrydj.getLat());
			values.put(drugStatus, xdrydj.getDrugStatus());
			values.put(unitId, xdrydj.getUnitId());
			values.put(unitName, xdrydj.getUnitName());
			values.put(uuid, xdrydj.getUuid());
			values.put(collecttime, xdrydj.getCollecttime());
			values.put(creater, xdrydj.getCreater());
			values.put(endtime, xdrydj.getEndtime());
			values.put(reporttime, xdrydj.getReporttime());
			values.put(drugAddress, xdrydj.getDrugAddress());
			values.put(drugRemark, xdrydj.getDrugRemark());
			values.put(personimg, xdrydj.getPersonimg());
			values.put(cardimg, xdrydj.getCardimg());
			// The insert time in epoch milliseconds. The column's text affinity stores it as text,
			// and readXdrydjModle does not read it back.
			values.put("datetime", System.currentTimeMillis());
			db.insert(DB_NAME, null, values);
			db.close();
		} catch (Exception e) {
			// db was assigned before the try block, so it is never null here. The database is
			// closed and false returned on every caught exception.
			e.printStackTrace();
			if (db != null) {
				db.close();
				return false;
			}
		}

		return true;
	}

	/**
	 * Reads the row the cursor is on now. The caller must position the cursor and must select
	 * every named column. getColumnIndex gives -1 for a missing column, and getString(-1) then
	 * throws. id and datetime are not copied into the model.
	 */
	public XdrydjModel readXdrydjModle(Cursor cursor) {
		XdrydjModel xdrydj = new XdrydjModel();
		xdrydj.setUser_id(cursor
				.getString(cursor.getColumnIndex(user_id)));
		xdrydj.setDrugSfz(cursor.getString(cursor.getColumnIndex(drugSfz)));
		xdrydj.setDrugName(cursor
				.getString(cursor.getColumnIndex(drugName)));
		xdrydj.setDrugSex(cursor.getString(cursor.getColumnIndex(drugSex)));
		xdrydj.setDrugNation(cursor
				.getString(cursor.getColumnIndex(drugNation)));
		xdrydj.setDrugBirthday(cursor.getString(cursor
				.getColumnIndex(drugBirthday)));
		xdrydj.setDrugHousehold(cursor.getString(cursor
				.getColumnIndex(drugHousehold)));
		xdrydj.setDrugTel(cursor.getString(cursor.getColumnIndex(drugTel)));
		xdrydj.setDrugPoliticalIandscape(cursor.getString(cursor
				.getColumnIndex(drugPoliticalIandscape)));
		xdrydj.setDrugResidenceAddress(cursor.getString(cursor
				.getColumnIndex(drugResidenceAddress)));
		xdrydj.setDrugWorkUnit(cursor
				.getString(cursor.getColumnIndex(drugWorkUnit)));
		xdrydj.setIsFamilyMember(cursor.getString(cursor
				.getColumnIndex(isFamilyMember)));
		xdrydj.setFamilyMemberTotal(cursor.getString(cursor.getColumnIndex(familyMemberTotal)));
		xdrydj.setFamelyMemberMessege(cursor.getString(cursor
				.getColumnIndex(famelyMemberMessege)));
		xdrydj.setDrugType(cursor.getString(cursor.getColumnIndex(drugType)));
		xdrydj.setStarttime(cursor.getString(cursor.getColumnIndex(starttime)));

		xdrydj.setExecutionType(cursor.getString(cursor
				.getColumnIndex(executionType)));
		xdrydj.setDrugStatus(cursor.getString(cursor
				.getColumnIndex(drugStatus)));
		xdrydj.setLon(cursor.getString(cursor.getColumnIndex(lon)));
		xdrydj.setLat(cursor.getString(cursor.getColumnIndex(lat)));
		xdrydj.setUnitName(cursor.getString(cursor.getColumnIndex(unitName)));
		xdrydj.setUnitId(cursor.getString(cursor.getColumnIndex(unitId)));
		xdrydj.setUuid(cursor.getString(cursor.getColumnIndex(uuid)));
		xdrydj.setCollecttime(cursor.getString(cursor
				.getColumnIndex(collecttime)));
		xdrydj.setCreater(cursor.getString(cursor.getColumnIndex(creater)));
		xdrydj.setEndtime(cursor.getString(cursor.getColumnIndex(endtime)));
		xdrydj.setReporttime(cursor.getString(cursor
				.getColumnIndex(reporttime)));
		xdrydj.setDrugAddress(cursor
				.getString(cursor.getColumnIndex(drugAddress)));
		xdrydj.setDrugRemark(cursor.getString(cursor
				.getColumnIndex(drugRemark)));
		xdrydj.setPersonimg(cursor
				.getString(cursor.getColumnIndex(personimg)));
		xdrydj.setCardimg(cursor.getString(cursor.getColumnIndex(cardimg)));

		return xdrydj;
	}

	/**
	 * Sends the record as one multipart POST to server_ip plus "DrugRegistration/CreateEntity.do".
	 * Text fields go as string parts and the two image paths as file parts. An empty JWTResponse
	 * comes back if anything fails, because the catch block swallows every exception.
	 */
	public JWTResponse xdrydjUpload(XdrydjModel p) {
		HttpClient httpclient = new HttpClient();
		PostMethod post = null;
		JWTResponse respense = new JWTResponse();
		System.out.println(p.toString());
		try {
			String url = QfyApplication.server_ip
					+ "DrugRegistration/CreateEntity.do";
			post = new PostMethod(url);

			// Part names reuse the column constants, so the server sees the same field names as
			// the local table. Only personimg and cardimg are sent as files. The local id and
			// datetime columns are not sent.
			Part[] parts = {
					JWTHttpClient.newStringPart(user_id, p.getUser_id()),
					JWTHttpClient.newStringPart(drugName, p.getDrugName()),
					JWTHttpClient.newStringPart(drugSex, p.getDrugSex()),
					JWTHttpClient.newStringPart(drugNation, p.getDrugNation()),
					JWTHttpClient.newStringPart(drugBirthday, p.getDrugBirthday()),
					JWTHttpClient.newStringPart(drugSfz, p.getDrugSfz()),
					JWTHttpClient.newStringPart(drugHousehold, p.getDrugHousehold()),
					JWTHttpClient.newStringPart(drugTel, p.getDrugTel()),
					JWTHttpClient.newStringPart(drugPoliticalIandscape,
							p.getDrugPoliticalIandscape()),
					JWTHttpClient.newStringPart(drugResidenceAddress,
							p.getDrugResidenceAddress()),
					JWTHttpClient.newStringPart(drugWorkUnit, p.getDrugWorkUnit()),
					JWTHttpClient.newStringPart(isFamilyMember, p.getIsFamilyMember()),
					JWTHttpClient.newStringPart(famelyMemberMessege, p.getFamelyMemberMessege()),
					JWTHttpClient.newStringPart(familyMemberTotal, p.getFamilyMemberTotal()),
					JWTHttpClient.newStringPart(executionType, p.getExecutionType()),
					JWTHttpClient.newStringPart(drugType, p.getDrugType()),
					JWTHttpClient.newStringPart(drugStatus, p.getDrugStatus()),
					JWTHttpClient.newStringPart(starttime, p.getStarttime()),
					JWTHttpClient.newStringPart(endtime, p.getEndtime()),
					JWTHttpClient.newStringPart(reporttime, p.getReporttime()),
					JWTHttpClient.newStringPart(drugAddress, p.getDrugAddress()),
					JWTHttpClient.newStringPart(lon, p.getLon()),
					JWTHttpClient.newStringPart(lat, p.getLat()),
					JWTHttpClient.newStringPart(drugRemark, p.getDrugRemark()),
					JWTHttpClient.newStringPart(unitId, p.getUnitId()),
					JWTHttpClient.newStringPart(unitName, p.getUnitName()),
					JWTHttpClient.newStringPart(uuid, p.getUuid()),
					JWTHttpClient.newStringPart(collecttime, p.getCollecttime()),
					JWTHttpClient.newStringPart(creater, p.getCreater()),
					JWTHttpClient.newFilePart(personimg, p.getPersonimg()),
					JWTHttpClient.newFilePart(cardimg, p.getCardimg()) };
			post.setRequestEntity(new MultipartRequestEntity(parts, post
					.getParams()));

			// Blocks until the server replies. The status code is not checked, and the body is
			// parsed whatever the status.
			httpclient.executeMethod(post);

			String result = post.getResponseBodyAsString();
			System.out.println(result);
			// The body passes through huanHangChuLi before parsing.
			result = JWTHttpClient.huanHangChuLi(result);
			// getInteger returns an Integer that is unboxed to int. If "code" is absent this
			// throws, and the catch leaves the response with no result, code or msg set. The body
			// is parsed again for data and msg, so all three come from the same JSON.
			int code = JSON.parseObject(result).getInteger("code");
			respense.setResult(JSON.parseObject(result).getString(
					"data"));
			respense.setCode(code);
			respense.setMsg(JSON.parseObject(result).getString("msg"));
		} catch (Exception e) {
		} finally {
			// Runs on success and on failure, so the pooled connection is always released once the
			// POST exists.
			if (null != post)
				post.releaseConnection();
		}
		return respense;
	}

	// 删除临时图片
	public static void deleteXdrydjImage(XdrydjModel p) {
		// Static and independent of context. It deletes the files at the card image path and then
		// the person image path held by the model, the same paths xdrydjUpload sends as file
		// parts.
		ImageProcessingUtil.deleteTempFile(p.getCardimg());
		ImageProcessingUtil.deleteTempFile(p.getPersonimg());
	}

	// 数据校验
	public SJJYBean dataValidation(XdrydjModel p) {
		SJJYBean s = new SJJYBean();
		// Starts as a failed check, so the result stays false unless the branch below passes.
		s.setIsTrue(false);
		String msg = "";
		// Only the drugSfz field is checked. Any non-empty value passes with an empty message, and
		// null or "" fails with the prompt text.
		if (TextUtils.isEmpty(p.getDrugSfz())) {
			msg = "请输入身份证号";
		} else {
			s.setIsTrue(true);
		}
		s.setMsg(msg);
		return s;
	}
}
