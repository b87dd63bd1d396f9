/*
 * Stores patrol records (PatrolModel) as rows of the db_patrol table in the local SQLite database
 * "xfdb", reads them back, sends one record to the server as a multipart POST, deletes the files a
 * record points to, and checks the required fields. The column-name fields below are shared by
 * createDB, which builds the schema from them, and readPatrolModle, which looks columns up by
 * them; save writes the same names as string literals. createDB must have created the table before
 * save, findPatrol or getPatrol can work. Each database method opens its handle, does one
 * statement, and closes it again, so no connection is held between calls.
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
import com.tordatra.bean.PatrolModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.util.DES3;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class PatrolDao {
	private static final String TAG = "PatrolDao";

	private Context context;
	/**
	 * Only findPatrol uses this helper; createDB, save and getPatrol each build their own
	 * DbOpenHelper on the same "xfdb" database.
	 */
	private DbOpenHelper dbHelper = null;
	/**
	 * findPatrol and getPatrol write "db_patrol" directly into their SQL, so changing this name
	 * means changing those strings too.
	 */
	public static final String DB_NAME = "db_patrol";

	/**
	 * Column names used by createDB and readPatrolModle. save puts the same names as literals, so
	 * renaming a constant without editing save leaves the insert writing to a column the schema no
	 * longer has.
	 */
	public final String user_id = "user_id";
	public final String patrolCode = "patrolCode";
	public final String patrolAreas = "patrolAreas";
	public final String isPatrolSfz = "isPatrolSfz";
	public final String patrolSfz = "patrolSfz";
	public final String patrolName = "patrolName";
	public final String patrolSex = "patrolSex";
	public final String patrolNation = "patrolNation";
	public final String patrolBirthday = "patrolBirthday";
	public final String patrolHousehold = "patrolHousehold";
	public final String patrolTel = "patrolTel";
	public final String isTogether = "isTogether";
	public final String togetherMessage = "togetherMessage";
	public final String togetherTotal = "togetherTotal";
	public final String patrolPlace = "patrolPlace";
	public final String patrolLeaveAngle = "patrolLeaveAngle";
	public final String patrolAddress = "patrolAddress";
	public final String lon = "lon";
	public final String lat = "lat";
	public final String patrolRemarks = "patrolRemarks";
	public final String unitId = "unitId";
	public final String unitName = "unitName";
	public final String uuid = "uuid";
	public final String collecttime = "collecttime";
	public final String creater = "creater";
	public final String drivercardimg = "drivercardimg";
	public final String driverimg = "driverimg";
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
	 * Keeps the context for the methods that open their own helper, and prepares the helper
	 * findPatrol relies on.
	 */
	public PatrolDao(Context context) {
		this.context = context;
		dbHelper = new DbOpenHelper(context, "xfdb");
	}

	/**
	 * Leaves context and dbHelper null; with an instance built this way only dataValidation,
	 * patrolUpload, readPatrolModle and the static deletePatrolImage avoid touching them.
	 */
	public PatrolDao() {

	}

	/**
	 * Issues a plain CREATE TABLE with no IF NOT EXISTS clause, so calling it when the table
	 * already exists makes execSQL throw an SQLException, which is not caught here. Every column
	 * is varchar; togetherMessage gets 2048 instead of 1024, and the trailing datetime column has
	 * no constant because only save and the ORDER BY in findPatrol use it.
	 */
	public void createDB() {
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.execSQL("create table " + DB_NAME + "(id"
				+ " varchar(1024) primary key," + user_id
				+ " varchar(1024)," + patrolCode + " varchar(1024)," + patrolAreas
				+ " varchar(1024)," + isPatrolSfz
				+ " varchar(1024)," + patrolSfz + " varchar(1024)," + patrolName
				+ " varchar(1024)," + patrolSex+ " varchar(1024)," + patrolNation
				+ " varchar(1024)," + patrolBirthday + " varchar(1024)," + patrolHousehold
				+ " varchar(1024)," + patrolTel + " varchar(1024)," + isTogether
				+ " varchar(1024)," + togetherMessage + " varchar(2048)," + togetherTotal
				+ " varchar(1024)," + patrolPlace + " varchar(1024)," + patrolLeaveAngle
				+ " varchar(1024)," + patrolAddress + " varchar(1024)," + lon
				+ " varchar(1024)," + lat + " varchar(1024)," + patrolRemarks
				+ " varchar(1024)," + unitId + " varchar(1024)," + unitName
				+ " varchar(1024)," + uuid + " varchar(1024)," + collecttime
				+ " varchar(1024)," + creater + " varchar(1024)," + drivercardimg
				+ " varchar(1024)," + driverimg + " varchar(1024)," + cardimg1
				+ " varchar(1024)," + cardimg2 + " varchar(1024)," + cardimg3
				+ " varchar(1024)," + cardimg4 + " varchar(1024)," + cardimg5
				+ " varchar(1024)," + cardimg6 + " varchar(1024)," + cardimg7
				+ " varchar(1024)," + cardimg8 + " varchar(1024)," + cardimg9
				+ " varchar(1024)," + cardimg10 + " varchar(1024)," + personimg1
				+ " varchar(1024)," + personimg2 + " varchar(1024)," + personimg3
				+ " varchar(1024)," + personimg4 + " varchar(1024)," + personimg5
				+ " varchar(1024)," + personimg6 + " varchar(1024)," + personimg7
				+ " varchar(1024)," + personimg8 + " varchar(1024)," + personimg9
				+ " varchar(1024)," + personimg10 + " varchar(1024)," + record
				+ " varchar(1024)," + video + " varchar(1024)," + "datetime varchar(1024)" + ")");
		// Closes the handle right away; later methods reopen the database themselves.
		db.close();
	}

	/**
	 * Inserts one record and reports success as a boolean. Both the primary key id and the uuid
	 * column receive getUuid(), so saving a second record with the same uuid hits the primary-key
	 * constraint, insert returns -1 and this returns false. getWritableDatabase sits outside the
	 * try, so an error while opening propagates to the caller instead of becoming false.
	 */
	public boolean save(PatrolModel patrol) {
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("id", patrol.getUuid());
			values.put("user_id", patrol.getUser_id());
			values.put("patrolCode", patrol.getPatrolCode());
			values.put("patrolAreas", patrol.getPatrolAreas());
			values.put("isPatrolSfz", patrol.getIsPatrolSfz());
			values.put("patrolSfz", patrol.getPatrolSfz());
			values.put("patrolName", patrol.getPatrolName());
			values.put("patrolSex", patrol.getPatrolSex());
			values.put("patrolNation", patrol.getPatrolNation());
			values.put("patrolBirthday", patrol.getPatrolBirthday());
			values.put("patrolHousehold", patrol.getPatrolHousehold());
			values.put("patrolTel", patrol.getPatrolTel());
			values.put("isTogether", patrol.getIsTogether());
			values.put("togetherMessage", patrol.getTogetherMessage());
			values.put("togetherTotal", patrol.getTogetherTotal());
			values.put("patrolPlace", patrol.getPatrolPlace());
			values.put("patrolLeaveAngle", patrol.getPatrolLeaveAngle());
			values.put("patrolAddress", patrol.getPatrolAddress());
			values.put("lon", patrol.getLon());
			values.put("lat", patrol.getLat());
			values.put("patrolRemarks", patrol.getPatrolRemarks());
			values.put("unitId", patrol.getUnitId());
			values.put("unitName", patrol.getUnitName());
			values.put("uuid", patrol.getUuid());
			values.put("collecttime", patrol.getCollecttime());
			values.put("creater", patrol.getCreater());
			values.put("drivercardimg", patrol.getDrivercardimg());
			values.put("driverimg", patrol.getDriverimg());
			values.put("cardimg1", patrol.getCardimg1());
			values.put("cardimg2", patrol.getCardimg2());
			values.put("cardimg3", patrol.getCardimg3());
			values.put("cardimg4", patrol.getCardimg4());
			values.put("cardimg5", patrol.getCardimg5());
			values.put("cardimg6", patrol.getCardimg6());
			values.put("cardimg7", patrol.getCardimg7());
			values.put("cardimg8", patrol.getCardimg8());
			values.put("cardimg9", patrol.getCardimg9());
			values.put("cardimg10", patrol.getCardimg10());
			values.put("personimg1", patrol.getPersonimg1());
			values.put("personimg2", patrol.getPersonimg2());
			values.put("personimg3", patrol.getPersonimg3());
			values.put("personimg4", patrol.getPersonimg4());
			values.put("personimg5", patrol.getPersonimg5());
			values.put("personimg6", patrol.getPersonimg6());
			values.put("personimg7", patrol.getPersonimg7());
			values.put("personimg8", patrol.getPersonimg8());
			values.put("personimg9", patrol.getPersonimg9());
			values.put("personimg10", patrol.getPersonimg10());
			values.put("record", patrol.getRecord());
			values.put("video", patrol.getVideo());
			// Insert time in milliseconds, stored into a varchar column; findPatrol orders by it
			// as text, which matches numeric order while the values have the same number of digits
			// (e.g. 13-digit millisecond counts).
			values.put("datetime", System.currentTimeMillis());
			// insert() reports a failed row through its return value rather than by throwing, so
			// that value is checked as well.
			long rowId = db.insert(DB_NAME, null, values);
			// Closed before rowId is checked so the handle is released on both the success and the
			// -1 path.
			db.close();
			if (rowId == -1) {
				return false;
			}
		} catch (Exception e) {
			// Here db was already assigned before the try, so the null check always passes and
			// this path closes the handle and returns false.
			e.printStackTrace();
			if (db != null) {
				db.close();
				return false;
			}
		}

		// Reached when insert returned a real row id.
		return true;
	}

	/**
	 * Builds a model from the row the cursor is currently on; the caller must have positioned it,
	 * as findPatrol and getPatrol do with moveToNext. Every column named by the constants must be
	 * in the result, which "select *" on db_patrol provides. The id and datetime columns are not
	 * copied back; uuid is read from its own column, which save filled with the same value as id.
	 */
	public PatrolModel readPatrolModle(Cursor cursor) {
		PatrolModel patrol = new PatrolModel();
		patrol.setUser_id(cursor.getString(cursor.getColumnIndex(user_id)));
		patrol.setPatrolCode(cursor.getString(cursor.getColumnIndex(patrolCode)));
		patrol.setPatrolAreas(cursor.getString(cursor.getColumnIndex(patrolAreas)));
		patrol.setIsPatrolSfz(cursor.getString(cursor.getColumnIndex(isPatrolSfz)));
		patrol.setPatrolSfz(cursor.getString(cursor.getColumnIndex(patrolSfz)));
		patrol.setPatrolName(cursor.getString(cursor.getColumnIndex(patrolName)));
		patrol.setPatrolSex(cursor.getString(cursor.getColumnIndex(patrolSex)));
		patrol.setPatrolNation(cursor.getString(cursor.getColumnIndex(patrolNation)));
		patrol.setPatrolBirthday(cursor.getString(cursor.getColumnIndex(patrolBirthday)));
		patrol.setPatrolHousehold(cursor.getString(cursor.getColumnIndex(patrolHousehold)));
		patrol.setPatrolTel(cursor.getString(cursor.getColumnIndex(patrolTel)));
		patrol.setIsTogether(cursor.getString(cursor.getColumnIndex(isTogether)));
		patrol.setTogetherMessage(cursor.getString(cursor.getColumnIndex(togetherMessage)));
		patrol.setTogetherTotal(cursor.getString(cursor.getColumnIndex(togetherTotal)));
		patrol.setPatrolPlace(cursor.getString(cursor.getColumnIndex(patrolPlace)));
		patrol.setPatrolLeaveAngle(cursor.getString(cursor.getColumnIndex(patrolLeaveAngle)));
		patrol.setPatrolAddress(cursor.getString(cursor.getColumnIndex(patrolAddress)));
		patrol.setLon(cursor.getString(cursor.getColumnIndex(lon)));
		patrol.setLat(cursor.getString(cursor.getColumnIndex(lat)));
		patrol.setPatrolRemarks(cursor.getString(cursor.getColumnIndex(patrolRemarks)));
		patrol.setUnitId(cursor.getString(cursor.getColumnIndex(unitId)));
		patrol.setUnitName(cursor.getString(cursor.getColumnIndex(unitName)));
		patrol.setUuid(cursor.getString(cursor.getColumnIndex(uuid)));
		patrol.setCollecttime(cursor.getString(cursor.getColumnIndex(collecttime)));
		patrol.setCreater(cursor.getString(cursor.getColumnIndex(creater)));
		patrol.setDrivercardimg(cursor.getString(cursor.getColumnIndex(drivercardimg)));
		patrol.setDriverimg(cursor.getString(cursor.getColumnIndex(driverimg)));
		patrol.setCardimg1(cursor.getString(cursor.getColumnIndex(cardimg1)));
		patrol.setCardimg2(cursor.getString(cursor.getColumnIndex(cardimg2)));
		patrol.setCardimg3(cursor.getString(cursor.getColumnIndex(cardimg3)));
		patrol.setCardimg4(cursor.getString(cursor.getColumnIndex(cardimg4)));
		patrol.setCardimg5(cursor.getString(cursor.getColumnIndex(cardimg5)));
		patrol.setCardimg6(cursor.getString(cursor.getColumnIndex(cardimg6)));
		patrol.setCardimg7(cursor.getString(cursor.getColumnIndex(cardimg7)));
		patrol.setCardimg8(cursor.getString(cursor.getColumnIndex(cardimg8)));
		patrol.setCardimg9(cursor.getString(cursor.getColumnIndex(cardimg9)));
		patrol.setCardimg10(cursor.getString(cursor.getColumnIndex(cardimg10)));
		patrol.setPersonimg1(cursor.getString(cursor.getColumnIndex(personimg1)));
		patrol.setPersonimg2(cursor.getString(cursor.getColumnIndex(personimg2)));
		patrol.setPersonimg3(cursor.getString(cursor.getColumnIndex(personimg3)));
		patrol.setPersonimg4(cursor.getString(cursor.getColumnIndex(personimg4)));
		patrol.setPersonimg5(cursor.getString(cursor.getColumnIndex(personimg5)));
		patrol.setPersonimg6(cursor.getString(cursor.getColumnIndex(personimg6)));
		patrol.setPersonimg7(cursor.getString(cursor.getColumnIndex(personimg7)));
		patrol.setPersonimg8(cursor.getString(cursor.getColumnIndex(personimg8)));
		patrol.setPersonimg9(cursor.getString(cursor.getColumnIndex(personimg9)));
		patrol.setPersonimg10(cursor.getString(cursor.getColumnIndex(personimg10)));
		patrol.setRecord(cursor.getString(cursor.getColumnIndex(record)));
		patrol.setVideo(cursor.getString(cursor.getColumnIndex(video)));
		
		return patrol;
	}
	
	/**
	 * Sends one record to PatrolInterrogation/CreateEntity.do and turns the JSON reply into a
	 * JWTResponse with code, msg and data. Errors are logged rather than thrown, so the caller
	 * always gets a response object and has to judge the outcome from its fields.
	 */
	@SuppressWarnings({ "unused", "resource" })
	public JWTResponse patrolUpload(PatrolModel patrol) {
		MyLog.i(TAG, "patrolUpload");
		// The client comes from JWTHttpClient; this method only creates and releases its own
		// PostMethod.
		HttpClient client = JWTHttpClient.getClient();
		PostMethod filePost = null;
		// Returned even on failure; its fields are set only after the reply has been fully parsed,
		// so any exception before that leaves them as the constructor made them.
		JWTResponse respense = new JWTResponse();
		String result = null;
		String msg = "";
		int code = 0;
		try {
			String url = QfyApplication.server_ip + "PatrolInterrogation/CreateEntity.do";
			filePost = new PostMethod(url);
			// Text fields go as string parts and the stored file paths as file parts under the
			// same names as the table columns. patrolSfz, patrolTel and togetherMessage pass
			// through DES3.encryptMode before sending, and the extra isEncryption part with "1"
			// goes along with them in the same request.
			Part[] parts = { 
			    JWTHttpClient.newStringPart("user_id", patrol.getUser_id()),
				JWTHttpClient.newStringPart("patrolCode", patrol.getPatrolCode()),
				JWTHttpClient.newStringPart("patrolAreas", patrol.getPatrolAreas()),
				JWTHttpClient.newStringPart("isPatrolSfz", patrol.getIsPatrolSfz()),
				JWTHttpClient.newStringPart("patrolSfz", DES3.encryptMode(patrol.getPatrolSfz())),
				JWTHttpClient.newStringPart("patrolName", patrol.getPatrolName()),
				JWTHttpClient.newStringPart("patrolSex", patrol.getPatrolSex()),
				JWTHttpClient.newStringPart("patrolNation", patrol.getPatrolNation()),
				JWTHttpClient.newStringPart("patrolBirthday", patrol.getPatrolBirthday()),
				JWTHttpClient.newStringPart("patrolHousehold", patrol.getPatrolHousehold()),
				JWTHttpClient.newStringPart("patrolTel", DES3.encryptMode(patrol.getPatrolTel())),
				JWTHttpClient.newStringPart("isTogether", patrol.getIsTogether()),
				JWTHttpClient.newStringPart("togetherMessage", DES3.encryptMode(patrol.getTogetherMessage())),
				JWTHttpClient.newStringPart("togetherTotal", patrol.getTogetherTotal()),
				JWTHttpClient.newStringPart("patrolPlace", patrol.getPatrolPlace()),
				JWTHttpClient.newStringPart("patrolLeaveAngle", patrol.getPatrolLeaveAngle()),
				JWTHttpClient.newStringPart("patrolAddress", patrol.getPatrolAddress()),
				JWTHttpClient.newStringPart("lon", patrol.getLon()),
				JWTHttpClient.newStringPart("lat", patrol.getLat()),
				JWTHttpClient.newStringPart("patrolRemarks", patrol.getPatrolRemarks()),
				JWTHttpClient.newStringPart("unitId", patrol.getUnitId()),
				JWTHttpClient.newStringPart("unitName", patrol.getUnitName()),
				JWTHttpClient.newStringPart("uuid", patrol.getUuid()),
				JWTHttpClient.newStringPart("collecttime", patrol.getCollecttime()),
				JWTHttpClient.newStringPart("creater", patrol.getCreater()),
				JWTHttpClient.newFilePart("drivercardimg",
						patrol.getDrivercardimg()),
				JWTHttpClient.newFilePart("driverimg",
						patrol.getDriverimg()),
				JWTHttpClient.newFilePart("cardimg1", patrol.getCardimg1()),
				JWTHttpClient.newFilePart("cardimg2", patrol.getCardimg2()),
				JWTHttpClient.newFilePart("cardimg3", patrol.getCardimg3()),
				JWTHttpClient.newFilePart("cardimg4", patrol.getCardimg4()),
				JWTHttpClient.newFilePart("cardimg5", patrol.getCardimg5()),
				JWTHttpClient.newFilePart("cardimg6", patrol.getCardimg6()),
				JWTHttpClient.newFilePart("cardimg7", patrol.getCardimg7()),
				JWTHttpClient.newFilePart("cardimg8", patrol.getCardimg8()),
				JWTHttpClient.newFilePart("cardimg9", patrol.getCardimg9()),
				JWTHttpClient.newFilePart("cardimg10", patrol.getCardimg10()),
				JWTHttpClient.newFilePart("personimg1", patrol.getPersonimg1()),
				JWTHttpClient.newFilePart("personimg2", patrol.getPersonimg2()),
				JWTHttpClient.newFilePart("personimg3", patrol.getPersonimg3()),
				JWTHttpClient.newFilePart("personimg4", patrol.getPersonimg4()),
				JWTHttpClient.newFilePart("personimg5", patrol.getPersonimg5()),
				JWTHttpClient.newFilePart("personimg6", patrol.getPersonimg6()),
				JWTHttpClient.newFilePart("personimg7", patrol.getPersonimg7()),
				JWTHttpClient.newFilePart("personimg8", patrol.getPersonimg8()),
				JWTHttpClient.newFilePart("personimg9", patrol.getPersonimg9()),
				JWTHttpClient.newFilePart("personimg10", patrol.getPersonimg10()),
				JWTHttpClient.newStringPart("isEncryption", "1"),
				JWTHttpClient.newFilePart("record", patrol.getRecord()),
				JWTHttpClient.newFilePart("video", patrol.getVideo())
			};

			// The multipart entity takes the method's own params, so settings made on filePost
			// apply to the body as well.
			filePost.setRequestEntity(new MultipartRequestEntity(parts,
					filePost.getParams()));
			// The HTTP status code returned here is not looked at; the outcome is read only from
			// the response body.
			client.executeMethod(filePost);

			result = filePost.getResponseBodyAsString();								
			MyLog.i(TAG, String.format("respense result1 : %s", result));
			// The raw body is passed through huanHangChuLi before parsing; both forms are logged
			// so they can be compared.
			result = JWTHttpClient.huanHangChuLi(result);
			MyLog.i(TAG, String.format("respense result2 : %s", result));
			
			// getInteger yields null when "code" is missing, and unboxing that into int throws a
			// NullPointerException, which the catch below logs; respense is then returned without
			// code, msg or data being set.
			code = JSON.parseObject(result).getInteger("code");
			msg = JSON.parseObject(result).getString("msg");
			
			// "data" is kept as a string, whatever JSON type the server sent.
			respense.setResult(JSON.parseObject(result).getString("data"));
			respense.setCode(code);
			respense.setMsg(msg);
			
			MyLog.i(TAG, String.format("respense code:%s , msg:%s", code, msg));
		} catch (Exception e) {
			// Covers failures while building parts, in the network call and in JSON parsing alike;
			// none of them reach the caller.
			MyLog.e(TAG, e);
		} finally {
			if (filePost != null) {
				// Runs on success and failure, so the connection goes back to the shared client
				// even when parsing threw.
				filePost.releaseConnection();
			}
		}
		return respense;
	}

	/**
	 * Returns every stored record, oldest insert first by the datetime column. An empty table or
	 * any exception both give an empty or partly filled list rather than null.
	 */
	public List<PatrolModel> findPatrol() {
		List<PatrolModel> patrolList = new ArrayList<PatrolModel>();
		SQLiteDatabase db = null;
		String SQL = "select * from db_patrol order by datetime asc";
		try {
			// Uses the field helper, so this needs the Context constructor.
			db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(SQL, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					patrolList.add(readPatrolModle(cursor));
				}
				// Closed before the finally block closes the database.
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}

		return patrolList;
	}

	/**
	 * Looks a record up by the id column, which save fills with the uuid, and returns null when
	 * nothing matches or an error occurs. Because id is the primary key at most one row comes
	 * back, so the loop sets the result at most once.
	 */
	public PatrolModel getPatrol(String uuid) {
		PatrolModel Patrol = null;
		DbOpenHelper helper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = null;
		String SQL = "select * from db_patrol where id=?";

		try {
			db = helper.getReadableDatabase();
			// String.valueOf turns a null uuid into the text "null", so a null argument only
			// matches a row whose id is literally that string.
			Cursor cursor = db.rawQuery(SQL, new String[] { String.valueOf(uuid) });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Patrol = readPatrolModle(cursor);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}

		return Patrol;
	}

	/**
	 * Passes every file path a record carries to ImageProcessingUtil.deleteTempFile: 10 card
	 * images, 10 person images, the two driver images, the recording and the video, the same 24
	 * fields patrolUpload sends as file parts. The database row itself is left in place.
	 */
	public static void deletePatrolImage(PatrolModel patrol) {

		ImageProcessingUtil.deleteTempFile(patrol.getCardimg1());
		ImageProcessingUtil.deleteTempFile(patrol.getCardimg2());
		ImageProcessingUtil.deleteTempFile(patrol.getCardimg3());
		ImageProcessingUtil.deleteTempFile(patrol.getCardimg4());
		ImageProcessingUtil.deleteTempFile(patrol.getCardimg5());
		ImageProcessingUtil.deleteTempFile(patrol.getCardimg6());
		ImageProcessingUtil.deleteTempFile(patrol.getCardimg7());
		ImageProcessingUtil.deleteTempFile(patrol.getCardimg8());
		ImageProcessingUtil.deleteTempFile(patrol.getCardimg9());
		ImageProcessingUtil.deleteTempFile(patrol.getCardimg10());
		ImageProcessingUtil.deleteTempFile(patrol.getPersonimg1());
		ImageProcessingUtil.deleteTempFile(patrol.getPersonimg2());
		ImageProcessingUtil.deleteTempFile(patrol.getPersonimg3());
		ImageProcessingUtil.deleteTempFile(patrol.getPersonimg4());
		ImageProcessingUtil.deleteTempFile(patrol.getPersonimg5());
		ImageProcessingUtil.deleteTempFile(patrol.getPersonimg6());
		ImageProcessingUtil.deleteTempFile(patrol.getPersonimg7());
		ImageProcessingUtil.deleteTempFile(patrol.getPersonimg8());
		ImageProcessingUtil.deleteTempFile(patrol.getPersonimg9());
		ImageProcessingUtil.deleteTempFile(patrol.getPersonimg10());
		ImageProcessingUtil.deleteTempFile(patrol.getDrivercardimg());
		ImageProcessingUtil.deleteTempFile(patrol.getDriverimg());

		ImageProcessingUtil.deleteTempFile(patrol.getRecord());
		ImageProcessingUtil.deleteTempFile(patrol.getVideo());

	}

	/**
	 * Checks required fields in a fixed order and stops at the first that fails; msg holds that
	 * branch's text and isTrue is true only when every check passes. Example: patrolCode "A1",
	 * isPatrolSfz "1" and an empty patrolSfz skip the first branch and stop at the second, giving
	 * isTrue false. The third branch demands patrolSfz whatever the flag is, so the second branch
	 * only picks a different message when the flag is "1".
	 */
	public SJJYBean dataValidation(PatrolModel patrol) {
		SJJYBean bean = new SJJYBean();
		boolean isTrue = false;
		String msg = "";

		if (TextUtils.isEmpty(patrol.getPatrolCode())) {
			msg = "\u8bf7\u8f93\u5165\u5de1\u6bb5\u7f16\u53f7";
		} else if (patrol.getIsPatrolSfz() != null && "1".equals(patrol.getIsPatrolSfz())
				&& TextUtils.isEmpty(patrol.getPatrolSfz())) {
			msg = "\u8bf7\u626b\u63cf\u8eab\u4efd\u8bc1";
		} else if (TextUtils.isEmpty(patrol.getPatrolSfz())) {
			msg = "\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7";
		} else if (TextUtils.isEmpty(patrol.getDrivercardimg())) {
			msg = "\u8eab\u4efd\u8bc1\u6b63\u9762\u7167\u4e0d\u80fd\u4e3a\u7a7a";
		} else if (TextUtils.isEmpty(patrol.getDriverimg())) {
			msg = "\u88ab\u67e5\u4eba\u5458\u7167\u7247\u4e0d\u80fd\u4e3a\u7a7a";
		} else if (TextUtils.isEmpty(patrol.getPatrolTel())) {
			msg = "\u8bf7\u8f93\u5165\u624b\u673a\u53f7";
		} else {
			isTrue = true;
		}

		// An empty msg always comes with isTrue true, since the message stays "" only when the
		// final else is reached.
		bean.setIsTrue(isTrue);
		bean.setMsg(msg);

		return bean;
	}
}
