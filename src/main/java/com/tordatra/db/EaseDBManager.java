package com.tordatra.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordatra.QfyApplication;
import com.tordatra.bean.ContactInfo;
import com.tordatra.bean.EaseUser;
import com.tordatra.dao.UserDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天联系人(uers 表)和群成员(pref 表)的本地存储, 库文件由 MyDbOpenHelper 按当前登录用户打开
 */
public class EaseDBManager {
	private static EaseDBManager dbMgr = new EaseDBManager();

	private EaseDBManager() {
	}

	public static synchronized EaseDBManager getInstance() {
		return dbMgr;
	}

	private SQLiteDatabase getDb() {
		return MyDbOpenHelper.getInstance(QfyApplication.getInstance()).getWritableDatabase();
	}

	/**
	 * 保存好友列表 (the caller passes only the friends missing locally; the others stay)
	 */
	public synchronized void saveContactList(List<EaseUser> contactList) {
		SQLiteDatabase db = getDb();
		for (EaseUser user : contactList) {
			db.replace(UserDao.TABLE_NAME, null, toValues(user));
		}
	}

	public synchronized Map<String, EaseUser> getContactList() {
		Map<String, EaseUser> users = new HashMap<String, EaseUser>();
		Cursor cursor = getDb().rawQuery("select * from " + UserDao.TABLE_NAME, null);
		while (cursor.moveToNext()) {
			EaseUser user = readUser(cursor);
			users.put(user.getUsername(), user);
		}
		cursor.close();
		return users;
	}

	public synchronized void deleteContact(String username) {
		getDb().delete(UserDao.TABLE_NAME, UserDao.COLUMN_NAME_ID + " = ?", new String[] { username });
	}

	public synchronized void deleteAllContact() {
		getDb().delete(UserDao.TABLE_NAME, null, null);
	}

	public synchronized void saveContact(EaseUser user) {
		getDb().replace(UserDao.TABLE_NAME, null, toValues(user));
	}

	public synchronized void updateContact(String username, ContentValues values) {
		getDb().update(UserDao.TABLE_NAME, values, UserDao.COLUMN_NAME_ID + " = ?", new String[] { username });
	}

	/**
	 * @return 好友, 不是好友时为 null
	 */
	public synchronized EaseUser getContact(String username) {
		EaseUser user = null;
		Cursor cursor = getDb().rawQuery("select * from " + UserDao.TABLE_NAME + " where " + UserDao.COLUMN_NAME_ID + " = ?",
				new String[] { username });
		if (cursor.moveToFirst()) {
			user = readUser(cursor);
		}
		cursor.close();
		return user;
	}

	public synchronized void saveGroupMembers(List<ContactInfo> beans) {
		SQLiteDatabase db = getDb();
		for (ContactInfo info : beans) {
			ContentValues values = new ContentValues();
			values.put(UserDao.COLUMN_NAME_ID, info.getUsername());
			values.put(UserDao.COLUMN_NAME_NICK, info.getShowname());
			values.put(UserDao.COLUMN_NAME_AVATAR, info.getImage());
			values.put(UserDao.COLUMN_NAME_SEX, info.getSex());
			values.put(UserDao.COLUMN_NAME_DEPTNAME, info.getDeptname());
			values.put(UserDao.COLUMN_NAME_TYPE, info.getUsertype());
			db.replace(UserDao.PREF_TABLE_NAME, null, values);
		}
	}

	/**
	 * @return 群成员, 没有同步到时为 null
	 */
	public synchronized ContactInfo getGroupMember(String username) {
		ContactInfo info = null;
		Cursor cursor = getDb().rawQuery("select * from " + UserDao.PREF_TABLE_NAME + " where " + UserDao.COLUMN_NAME_ID + " = ?",
				new String[] { username });
		if (cursor.moveToFirst()) {
			info = new ContactInfo(username);
			info.setShowname(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_NICK)));
			info.setImage(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_AVATAR)));
			info.setSex(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_SEX)));
			info.setDeptname(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_DEPTNAME)));
			info.setUsertype(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_TYPE)));
		}
		cursor.close();
		return info;
	}

	public synchronized void deleteAllContactInfo() {
		getDb().delete(UserDao.PREF_TABLE_NAME, null, null);
	}

	/**
	 * 先找好友, 再找群成员; 都没有时返回只有用户名的 EaseUser, 不返回 null
	 */
	public synchronized EaseUser getUserInfo(String username) {
		EaseUser user = getContact(username);
		if (user != null) {
			return user;
		}
		user = new EaseUser(username);
		ContactInfo info = getGroupMember(username);
		if (info != null) {
			user.setNick(info.getShowname());
			user.setAvatar(info.getImage());
			user.setSex(info.getSex());
			user.setDeptname(info.getDeptname());
			user.setUsertype(info.getUsertype());
		}
		return user;
	}

	private static ContentValues toValues(EaseUser user) {
		ContentValues values = new ContentValues();
		values.put(UserDao.COLUMN_NAME_ID, user.getUsername());
		if (!user.getNick().equals(user.getUsername())) {
			values.put(UserDao.COLUMN_NAME_NICK, user.getNick());
		}
		values.put(UserDao.COLUMN_NAME_AVATAR, user.getAvatar());
		values.put(UserDao.COLUMN_NAME_SEX, user.getSex());
		values.put(UserDao.COLUMN_NAME_DEPTNAME, user.getDeptname());
		values.put(UserDao.COLUMN_NAME_TYPE, user.getUsertype());
		return values;
	}

	private static EaseUser readUser(Cursor cursor) {
		EaseUser user = new EaseUser(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_ID)));
		user.setNick(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_NICK)));
		user.setAvatar(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_AVATAR)));
		user.setSex(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_SEX)));
		user.setDeptname(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_DEPTNAME)));
		user.setUsertype(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_TYPE)));
		return user;
	}
}
