/*
 * Serializable user profile keyed by username, with optional avatar, nick, sex, department name
 * and user type that stay null until set. isLocalInfo and hasImg test avatar and nick for content,
 * and getNick falls back to the username.
 */
package com.tordatra.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class EaseUser implements Serializable {

    private String username;
    private String avatar;

    private String nick;
    private String sex;
    private String deptname;
    private String usertype;

    /**
     * True when avatar or nick is non-empty; TextUtils.isEmpty counts both null and "" as empty,
     * so a user with only a username and sex yields false.
     */
    public boolean isLocalInfo() {
        return !TextUtils.isEmpty(avatar) || !TextUtils.isEmpty(nick);
    }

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

    /**
     * Only a null nick falls back to username; an empty-string nick is returned unchanged,
     * although isLocalInfo treats it as absent.
     */
    public String getNick() {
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

    public boolean hasImg() {
        return !TextUtils.isEmpty(avatar);
    }


}
