/*
 * Serializable holder for one chat contact's profile: username, avatar, nickname, sex, department
 * name and user type, all plain strings. The username comes in through the constructor and the
 * other fields are filled in through setters. Only two accessors add logic: the nickname falls
 * back to the username, and the avatar check treats null and empty alike.
 */
package com.tordatra.activity.chat;

import android.text.TextUtils;

import java.io.Serializable;

public class EaseUser implements Serializable {

	private String username;

	private String avatar;

	private String nick;


	private  String sex;

	private String deptname;


	private String usertype;

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getDeptname() {
		return deptname;
	}

	public String getUsertype() {
		return usertype;
	}

	@Override
	public String toString() {
		return "EaseUser{" +
				"username='" + username + '\'' +
				", avatar='" + avatar + '\'' +
				", nick='" + nick + '\'' +
				", sex='" + sex + '\'' +
				", deptname='" + deptname + '\'' +
				", usertype='" + usertype + '\'' +
				'}';
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}


	public String getUsername() {
		return username;
	}
	
	public String getNick() {
		// When no nickname was set (null), the username is returned instead; an empty-string
		// nickname is returned as is.
		return nick == null ? username : nick;
	}
	
	public String getSex() {
		return sex;
	}

	public EaseUser(String username) {
		this.username = username;
	}
	
	public String getAvatar() {
		return avatar;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	/**
	 * has avatar
	 */
	public boolean hasImg(){
		// TextUtils.isEmpty is true for both null and "", so either counts as having no avatar.
		return !TextUtils.isEmpty(avatar);
	}
	
}
