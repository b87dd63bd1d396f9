package com.tordatra.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordatra.db.InviteMessage;
import com.tordatra.db.MyDbOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友邀请消息(new_friends_msgs 表)
 */
public class InviteMessgeDao {
	private static final String TABLE_NAME = "new_friends_msgs";
	private static final String COLUMN_NAME_FROM = "username";
	private static final String COLUMN_NAME_GROUP_ID = "groupid";
	private static final String COLUMN_NAME_TIME = "time";
	private static final String COLUMN_NAME_REASON = "reason";
	private static final String COLUMN_NAME_STATUS = "status";

	private Context context;

	public InviteMessgeDao(Context context) {
		this.context = context;
	}

	private SQLiteDatabase getDb() {
		return MyDbOpenHelper.getInstance(context).getWritableDatabase();
	}

	public synchronized void saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_FROM, message.getFrom());
		values.put(COLUMN_NAME_GROUP_ID, message.getGroupId());
		values.put(COLUMN_NAME_TIME, String.valueOf(message.getTime()));
		values.put(COLUMN_NAME_REASON, message.getReason());
		values.put(COLUMN_NAME_STATUS, message.getStatus().ordinal());
		getDb().insert(TABLE_NAME, null, values);
	}

	/**
	 * 按时间倒序
	 */
	public synchronized List<InviteMessage> getMessagesList() {
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		Cursor cursor = getDb().rawQuery("select * from " + TABLE_NAME + " order by id desc", null);
		while (cursor.moveToNext()) {
			InviteMessage msg = new InviteMessage();
			msg.setFrom(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM)));
			msg.setGroupId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_ID)));
			msg.setTime(Long.parseLong(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TIME))));
			msg.setReason(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REASON)));
			msg.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_STATUS))]);
			msgs.add(msg);
		}
		cursor.close();
		return msgs;
	}

	/**
	 * 删除某人(或某群)的邀请消息
	 */
	public synchronized void deleteMessage(String from) {
		getDb().delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[] { from });
	}

	public synchronized void deleteAllInvite() {
		getDb().delete(TABLE_NAME, null, null);
	}

	/**
	 * 是否有还未处理的好友申请
	 */
	public synchronized boolean isNewFriendNoti() {
		Cursor cursor = getDb().rawQuery("select count(*) from " + TABLE_NAME + " where " + COLUMN_NAME_STATUS + " = ?",
				new String[] { String.valueOf(InviteMessage.InviteMesageStatus.BEINVITEED.ordinal()) });
		cursor.moveToFirst();
		boolean has = cursor.getInt(0) > 0;
		cursor.close();
		return has;
	}
}
