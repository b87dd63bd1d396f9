package com.tordatra.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's key/value store (SharedPreferences): the logged-in user's profile under fixed keys,
 * anything else through getXml/setXml. A missing value reads as "".
 */
public class BraceletXmlTools {
	private static final String XML_NAME = "bracelet_xml";
	/** Separates the entries of an input history saved by Save. */
	private static final String HISTORY_SEPARATOR = ",";

	private final Context context;

	/** Screens build one as a field, before their context is attached: the store is opened on use. */
	public BraceletXmlTools(Context context) {
		this.context = context;
	}

	private SharedPreferences sp() {
		return context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
	}

	public String getXml(String key) {
		return sp().getString(key, "");
	}

	public void setXml(String key, String value) {
		sp().edit().putString(key, value).commit();
	}

	/** Adds the view's text to the front of the history under key, once. */
	public void Save(AutoCompleteTextView view, String key) {
		String text = view.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		List<String> history = history(key);
		history.remove(text);
		history.add(0, text);
		setXml(key, TextUtils.join(HISTORY_SEPARATOR, history));
	}

	/** Offers the history under key as the view's completions. */
	public void shuaXing(AutoCompleteTextView view, String key) {
		view.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, history(key)));
	}

	private List<String> history(String key) {
		List<String> history = new ArrayList<>();
		for (String item : Arrays.asList(getXml(key).split(HISTORY_SEPARATOR))) {
			if (!TextUtils.isEmpty(item)) {
				history.add(item);
			}
		}
		return history;
	}

	public String getUser_id() {
		return getXml("user_id");
	}

	public void setUser_id(String user_id) {
		setXml("user_id", user_id);
	}

	public String getShow_name() {
		return getXml("show_name");
	}

	public void setShow_name(String show_name) {
		setXml("show_name", show_name);
	}

	public String getShow_department() {
		return getXml("show_department");
	}

	public void setShow_department(String show_department) {
		setXml("show_department", show_department);
	}

	public String getUsertype() {
		return getXml("usertype");
	}

	public void setUsertype(String usertype) {
		setXml("usertype", usertype);
	}

	public void setUsertypename(String usertypename) {
		setXml("usertypename", usertypename);
	}

	public String getSession_id() {
		return getXml("session_id");
	}

	public void setSession_id(String session_id) {
		setXml("session_id", session_id);
	}

	public String getHeadImage_url() {
		return getXml("headImage_url");
	}

	public void setHeadImage_url(String headImage_url) {
		setXml("headImage_url", headImage_url);
	}

	public String getPhone_number() {
		return getXml("phone_number");
	}

	public void setPhone_number(String phone_number) {
		setXml("phone_number", phone_number);
	}

	public String getUnit_code() {
		return getXml("unit_code");
	}

	public void setUnit_code(String unit_code) {
		setXml("unit_code", unit_code);
	}

	public String getGroupId() {
		return getXml("groupId");
	}

	public void setGroupId(String groupId) {
		setXml("groupId", groupId);
	}

	public String getSex() {
		return getXml("sex");
	}

	public void setSex(String sex) {
		setXml("sex", sex);
	}

	public void setDeptname(String deptname) {
		setXml("deptname", deptname);
	}

	public void setRememberName(String rememberName) {
		setXml("rememberName", rememberName);
	}

	public void setRememberPass(String rememberPass) {
		setXml("rememberPass", rememberPass);
	}
}
