/*
 * Thin layer over the EaseDBManager singleton for saving, reading, updating and deleting contacts
 * and group-member records. Most methods forward straight to the singleton. Two add logic: the
 * contact-list read catches any exception and returns an empty map, and updates are skipped for an
 * empty name or null values. The constructor ignores its context, so instances hold no state. The
 * constants give table and column name strings.
 */
package com.tordatra.activity.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.tordatra.activity.chat.EaseUser;
import com.tordatra.bean.ContactInfo;
import com.tordatra.util.MyLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDao {
    /**
     * The contact and robot constants share the same strings: both ids are "username", both nicks
     * "nick", both avatars "avatar".
     */
    public static final String COLUMN_NAME_ID = "username";
    public static final String ROBOT_COLUMN_NAME_ID = "username";
    private static final String TAG = "UserDao";
    public static final String PREF_TABLE_NAME = "pref";
    public static final String COLUMN_NAME_DISABLED_GROUPS = "disabled_groups";
    public static final String COLUMN_NAME_DISABLED_IDS = "disabled_ids";
    public static final String TABLE_NAME = "uers";
    public static final String COLUMN_NAME_NICK = "nick";
    public static final String ROBOT_COLUMN_NAME_NICK = "nick";
    public static final String COLUMN_NAME_AVATAR = "avatar";

    public static final String ROBOT_COLUMN_NAME_AVATAR = "avatar";

    public static final String ROBOT_TABLE_NAME = "robots";

    /**
     * These three column names use the constant's own name as the string value.
     */
    public static final String COLUMN_NAME_TYPE="COLUMN_NAME_TYPE";


    public static final String COLUMN_NAME_SEX="COLUMN_NAME_SEX";


    public static final String COLUMN_NAME_DEPTNAME="COLUMN_NAME_DEPTNAME";

    public UserDao(Context context) {
    }

    /**
     * 保存好友list
     */
    public void saveContactList(List<EaseUser> contactList) {
        EaseDBManager.getInstance().saveContactList(contactList);
    }

    /**
     * 获取好友list
     */
    public Map<String, EaseUser> getContactList() {
        // Starts with an empty map, so a read that throws still returns a map; otherwise the
        // manager's result replaces it.
        Map<String, EaseUser> users = new HashMap<>();
        try {
            users = EaseDBManager.getInstance().getContactList();
        } catch (Exception e) {
            MyLog.e(TAG, e);
        }
        return users;
    }

    /**
     * delete a contact
     */
    public void deleteContact(String username) {
        EaseDBManager.getInstance().deleteContact(username);
    }

    /**
     * delete all contacts
     */
    public void deleteAllContact() {
        EaseDBManager.getInstance().deleteAllContact();
    }

    /**
     * save a contact
     */
    public void saveContact(EaseUser user) {
        EaseDBManager.getInstance().saveContact(user);
    }

    /**
     * update contact into db
     */
    public void updateContacts(String name, ContentValues value) {
        // Skips the call when name is null or "" or value is null, so none of these reach the
        // database.
        if (!TextUtils.isEmpty(name) && value != null) {
            EaseDBManager.getInstance().updateContact(name, value);
        }

    }

    /**
     * Unlike getContactList, this catches nothing, so any exception from the manager reaches the
     * caller.
     */
    public EaseUser getcontact(String id) {
        return EaseDBManager.getInstance().getContact(id);
    }

    // 群相关：
    // save group members
    public void saveGroupMembers(List<ContactInfo> beans) {
        EaseDBManager.getInstance().saveGroupMembers(beans);
    }

    // get group members
    public ContactInfo getGroupMember(String string) {
        ContactInfo group = EaseDBManager.getInstance().getGroupMember(string);
        return group;
    }

    // 删除所有群信息
    public void deleteAllContactInfo() {
        EaseDBManager.getInstance().deleteAllContactInfo();
    }

}
