/*
 * Gives contact and group-member storage a DAO-style entry point by passing every call straight to
 * the EaseDBManager singleton. It keeps no state of its own: the Context given to the constructor
 * is ignored, and all reads and writes act on whatever database that singleton manages. Only
 * getContactList and updateContacts add behaviour, by absorbing errors or rejecting input.
 */
package com.tordatra.dao;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.tordatra.bean.ContactInfo;
import com.tordatra.bean.EaseUser;
import com.tordatra.db.EaseDBManager;
import com.tordatra.util.MyLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDao{
	
    /**
     * Table and column name constants for callers. COLUMN_NAME_SEX, COLUMN_NAME_TYPE and
     * COLUMN_NAME_DEPTNAME each use their own constant name as the stored column name.
     */
    public final static String PREF_TABLE_NAME = "pref";
    public final static String TABLE_NAME = "uers";
	public static final String COLUMN_NAME_ID = "username";
	public static final String COLUMN_NAME_NICK = "nick";
	public static final String COLUMN_NAME_AVATAR = "avatar";
	public static final String COLUMN_NAME_SEX = "COLUMN_NAME_SEX";
	public static final String COLUMN_NAME_TYPE = "COLUMN_NAME_TYPE";
	public static final String COLUMN_NAME_DEPTNAME = "COLUMN_NAME_DEPTNAME";
	private static final String TAG = "UserDao";

	public UserDao(Context context) {
	}

	/**
	 * 保存好友list
	 * 
	 * @param contactList
	 */
	public void saveContactList(List<EaseUser> contactList) {
		EaseDBManager.getInstance().saveContactList(contactList);
	}

	/**
	 * 获取好友list
	 * 
	 * @return
	 */
	public Map<String, EaseUser> getContactList() {
		// Starts as an empty map so that, if the manager throws, callers get an empty map after
		// the error is logged rather than an exception.
		Map<String, EaseUser> users = new HashMap<String, EaseUser>();
		try {
			users = EaseDBManager.getInstance().getContactList();
		} catch (Exception e) {
			MyLog.e(TAG, e);
		}
		return users;
	}

	/**
	 * 删除一个联系人
	 * 
	 * @param username
	 */
	public void deleteContact(String username) {
		EaseDBManager.getInstance().deleteContact(username);
	}

	public void deleteAllContact() {
		EaseDBManager.getInstance().deleteAllContact();
	}

	/**
	 * 保存一个联系人
	 * 
	 * @param user
	 */
	public void saveContact(EaseUser user) {
		EaseDBManager.getInstance().saveContact(user);
	}
	
	
	public void updateContacts(String id, ContentValues values){
    	// An empty or null id, or null values, makes the call do nothing without any signal, so
    	// the caller cannot tell a skipped update from a performed one.
    	if(!TextUtils.isEmpty(id) && values != null){
        	EaseDBManager.getInstance().updateContact(id, values);
    	}
	}
	
	public EaseUser  getcontact(String userid){
		
		return EaseDBManager.getInstance().getContact(userid);
	}

	public void saveGroupMembers(List<ContactInfo> beans) {
		EaseDBManager.getInstance().saveGroupMembers(beans);
	}
	
	public ContactInfo getGroupMember(String from){
		return EaseDBManager.getInstance().getGroupMember(from);
	}
	
	public void deleteAllContactInfo(){
		EaseDBManager.getInstance().deleteAllContactInfo();
	}
	
	public EaseUser getUserInfo(String from){
		return EaseDBManager.getInstance().getUserInfo(from);
	}
}
