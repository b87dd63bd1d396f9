/*
 * Stores shop records that carry three photos in a local SQLite table and sends them to a server.
 * The records go out as multipart uploads, and a list of shop locations for a map comes back. Each
 * String field holds one name that serves as both a column in the unlock table and a part name in
 * the upload, so renaming one changes the stored schema and the server-side field together. The
 * local store works in a fixed order: createDB must run once before save, find or getCzwhcBean
 * touch the table. Each of those methods opens its own helper on the database "xfdb" and closes it
 * before returning.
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
import com.tordatra.bean.MapLockModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.UnlockBean;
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

public class UnlockDao {

	/**
	 * Set only by the one-argument constructor; the no-argument constructor leaves it null, and
	 * then only the static methods are usable.
	 */
	private Context context;
	private DbOpenHelper dbHelper;

	public final static String DB_NAME = "unlock";
	/**
	 * The names from here to creater are used as is as SQLite column names by createDB, save and
	 * read, and as multipart part names by put.
	 */
	private String user_id = "user_id";
	private String name = "name";
	private String telnumber = "telnumber";
	private String chargename = "chargename";
	private String chargeidcode = "chargeidcode";
	private String localArea = "localArea";
	private String address = "address";
	private String lon = "lon";
	private String lat = "lat";
	private String img1 = "img1";
	private String img2 = "img2";
	private String img3 = "img3";
	private String collecttime = "collecttime";
	private String uuid = "uuid";
	private String creater = "creater";

	public UnlockDao(Context context) {
		this.context = context;
	}

	public UnlockDao() {
	}

	/**
	 * Uses a plain "create table" with no existence check, so a second call on the same database
	 * throws; every column, including the id key, is varchar(1024).
	 */
	public void createDB() {
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		db.execSQL("create table " + DB_NAME + "(id varchar(" + 1024 + ")" + " primary key" + "," + user_id + " varchar(" + 1024 + ")," + name + " varchar" + "("
				+ 1024 + ")," + telnumber + " varchar(" + 1024 + ")," + chargename + " varchar(" + 1024 + ")," + chargeidcode + " varchar(" + 1024 + "),"

				+ localArea + " varchar(" + 1024 + ")," + address + " varchar(" + 1024 + ")," + lon + " varchar(" + 1024 + ")," + lat + " varchar(" + 1024 + "),"

				+ img1 + " varchar(" + 1024 + ")," + img2 + " varchar(" + 1024 + ")," + img3 + " varchar(" + 1024 + "),"

				+ collecttime + " varchar(" + 1024 + ")," + uuid + " varchar(" + 1024 + ")," + creater + " varchar(" + 1024 + "),"

				+ "datetime varchar(1024))");
		db.close();

	}

	/**
	 * Returns rows oldest first by the datetime stamp that save writes. On any error it prints the
	 * trace and returns what was read so far, so the result is never null but may be empty.
	 */
	public List<UnlockBean> find() {
		SQLiteDatabase db = null;
		List<UnlockBean> list = new ArrayList<UnlockBean>();
		// datetime holds millisecond stamps stored in a text column; stamps of equal digit count,
		// such as 13-digit values, sort the same as text as they do as numbers.
		String sql = "select * from " + DB_NAME + " order by datetime asc";
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		try {
			db = dbHelper.getReadableDatabase();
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
	 * Looks up by the primary key, which save fills from getUuid. It returns null when no row
	 * matches or the query fails.
	 */
	public UnlockBean getCzwhcBean(String id) {
		SQLiteDatabase db = null;
		UnlockBean edm = null;
		String sql = "select * from " + DB_NAME + " where id=?";
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");

		try {
			db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, new String[] { id });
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
	 * Inserts one row and reports success; the row's key comes from the bean's uuid.
	 */
	public boolean save(UnlockBean edm) {
		DbOpenHelper dbHelper = new DbOpenHelper(context, "xfdb");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {

			ContentValues values = new ContentValues();
			// Both id and uuid take getUuid, so saving the same uuid twice breaks the primary key;
			// insert then returns -1 and this method returns false.
			values.put("id", edm.getUuid());
			values.put(user_id, edm.getUser_id());
			values.put(name, edm.getName());
			values.put(telnumber, edm.getTelnumber());
			values.put(chargename, edm.getChargename());
			values.put(chargeidcode, edm.getChargeidcode());

			values.put(localArea, edm.getLocalArea());
			values.put(address, edm.getAddress());
			values.put(lon, edm.getLon());
			values.put(lat, edm.getLat());

			values.put(img1, edm.getImg1());
			values.put(img2, edm.getImg2());
			values.put(img3, edm.getImg3());

			values.put(collecttime, edm.getCollecttime());
			values.put(uuid, edm.getUuid());
			values.put(creater, edm.getCreater());
			// Stamped at save time rather than taken from the bean; find sorts on this value and
			// read never maps it back.
			values.put("datetime", System.currentTimeMillis());
			long rowId = db.insert(DB_NAME, null, values);

			db.close();
			if (rowId == -1) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null) {
				db.close();
				return false;
			}
		}
		return true;
	}

	/**
	 * Maps the current cursor row into a bean by column name, so the cursor must include all these
	 * columns, as select * does. The id and datetime columns are not copied back.
	 */
	public UnlockBean read(Cursor cursor) {

		UnlockBean entry = new UnlockBean();
		entry.setUser_id(cursor.getString(cursor.getColumnIndex(user_id)));
		entry.setName(cursor.getString(cursor.getColumnIndex(name)));
		entry.setTelnumber(cursor.getString(cursor.getColumnIndex(telnumber)));
		entry.setChargename(cursor.getString(cursor.getColumnIndex(chargename)));
		entry.setChargeidcode(cursor.getString(cursor.getColumnIndex(chargeidcode)));
		entry.setLocalArea(cursor.getString(cursor.getColumnIndex(localArea)));
		entry.setAddress(cursor.getString(cursor.getColumnIndex(address)));
		entry.setLon(cursor.getString(cursor.getColumnIndex(lon)));
		entry.setLat(cursor.getString(cursor.getColumnIndex(lat)));
		entry.setImg1(cursor.getString(cursor.getColumnIndex(img1)));
		entry.setImg2(cursor.getString(cursor.getColumnIndex(img2)));
		entry.setImg3(cursor.getString(cursor.getColumnIndex(img3)));
		entry.setCollecttime(cursor.getString(cursor.getColumnIndex(collecttime)));
		entry.setUuid(cursor.getString(cursor.getColumnIndex(uuid)));
		entry.setCreater(cursor.getString(cursor.getColumnIndex(creater)));

		return entry;
	}

	// 上传锁业店数据
	public JWTResponse put(UnlockBean unlock) throws HttpException, IOException {
		JWTResponse response = new JWTResponse();
		HttpClient http = JWTHttpClient.getClient();
		PostMethod post = new PostMethod(QfyApplication.server_ip + "LockIndustry/CreateLockIndustry.do");

		// The phone number and charge id code go through DES3.encryptMode, and isEncryption is
		// sent as "1" with them. The three img values are passed as file parts, so they must be
		// file paths.
		Part[] part = { JWTHttpClient.newStringPart(user_id, unlock.getUser_id()),

		JWTHttpClient.newStringPart(name, unlock.getName()),

		JWTHttpClient.newStringPart(telnumber, DES3.encryptMode(unlock.getTelnumber())),

		JWTHttpClient.newStringPart(chargename, unlock.getChargename()),

		JWTHttpClient.newStringPart(chargeidcode, DES3.encryptMode(unlock.getChargeidcode())),

		JWTHttpClient.newStringPart(localArea, unlock.getLocalArea()),

		JWTHttpClient.newStringPart(address, unlock.getAddress()),

		JWTHttpClient.newStringPart(lon, unlock.getLon()),

		JWTHttpClient.newStringPart(lat, unlock.getLat()),

		JWTHttpClient.newStringPart("isEncryption", "1"),

		JWTHttpClient.newFilePart(img1, unlock.getImg1()),

		JWTHttpClient.newFilePart(img2, unlock.getImg2()),

		JWTHttpClient.newFilePart(img3, unlock.getImg3()),

		JWTHttpClient.newStringPart(collecttime, unlock.getCollecttime()),

		JWTHttpClient.newStringPart(uuid, unlock.getUuid()),

		JWTHttpClient.newStringPart(creater, unlock.getCreater()

		) };

		post.setRequestEntity(new MultipartRequestEntity(part, post.getParams())); // 设置请求实体
		http.executeMethod(post); // 执行请求操作
		String result = post.getResponseBodyAsString();
		result = JWTHttpClient.huanHangChuLi(result);
		// The cleaned body must be a JSON object with code and msg; it is parsed once for each
		// field.
		response.setCode(JSON.parseObject(result).getInteger("code"));
		response.setMsg(JSON.parseObject(result).getString("msg"));
		return response;
	}

	// 数据验证
	public static SJJYBean sjjy(UnlockBean unlock) {
		// Checks fields in a fixed order, and only the first empty field's message is kept. For
		// example, a bean with a name but an empty lat gets the refresh-address message and isTrue
		// false. chargeidcode and localArea are not checked.
		SJJYBean sjjy = new SJJYBean();
		sjjy.setIsTrue(false);
		if (TextUtils.isEmpty(unlock.getName())) {
			sjjy.setMsg("请输入锁业店名");
		} else if (TextUtils.isEmpty(unlock.getAddress()) || TextUtils.isEmpty(unlock.getLat()) || TextUtils.isEmpty(unlock.getLon())) {
			sjjy.setMsg("请刷新获取地址");
		} else if (TextUtils.isEmpty(unlock.getTelnumber())) {
			sjjy.setMsg("请输入服务电话");
		} else if (TextUtils.isEmpty(unlock.getChargename())) {
			sjjy.setMsg("请输入责任人");
		} else if (TextUtils.isEmpty(unlock.getImg1()) || TextUtils.isEmpty(unlock.getImg2()) || TextUtils.isEmpty(unlock.getImg3())) {
			sjjy.setMsg("需拍满三张照片");
		} else {
			sjjy.setIsTrue(true);
		}
		return sjjy;
	}

	// 删除临时存储
	public static void deletImg(UnlockBean unlock) {
		// Removes the temporary files behind the three photo paths, the same paths that put
		// uploads as file parts.
		ImageProcessingUtil.deleteTempFile(unlock.getImg1());
		ImageProcessingUtil.deleteTempFile(unlock.getImg2());
		ImageProcessingUtil.deleteTempFile(unlock.getImg3());
	}

	/**
	 * 获取地图上的锁业店信息
	 */
	public static JWTResponse getRYDJList(String user_id) {
		// Static, so it needs no Context; it sends only user_id as a form field.
		PostMethod post = null;
		HttpClient client = JWTHttpClient.getClient();
		JWTResponse respense = new JWTResponse();
		try {
			// path
			post = new PostMethod(QfyApplication.server_ip + "LockIndustry/getLockInfoInMap.do");
			// 参数
			NameValuePair user_idPair = new NameValuePair("user_id", user_id);
			post.setRequestBody(new NameValuePair[] { user_idPair });
			client.executeMethod(post);
			String result = post.getResponseBodyAsString();
			// On a true success flag, the "data" string is parsed into MapLockModel objects as the
			// result with code OK; otherwise the code is FAIL and the server's msg is kept.
			Boolean success = JSON.parseObject(result).getBoolean("success");
			if (success) {
				respense.setCode(JWTProtocol.OK);
				List<MapLockModel> dengjilists = JSON.parseArray(JSON.parseObject(result).getString("data"), MapLockModel.class);
				respense.setResult(dengjilists);
			} else {
				respense.setCode(JWTProtocol.FAIL);
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			}
		} catch (Exception e) {
		} finally {
			// Always releases the connection, including after exceptions. Those exceptions are not
			// rethrown, so the caller gets the response as it stood when the error occurred.
			if (post != null) {
				post.releaseConnection();
			}
		}
		return respense;

	}
}
