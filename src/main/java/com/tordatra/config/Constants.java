package com.tordatra.config;

import com.tordatra.bean.QunFangYunUser;

/**
 * 登录用户的全局信息
 */
public class Constants {
	/** 应用版本号, 与 AndroidManifest 的 versionName 一致, 登录时上报 */
	public static final String versionName = "1.0";
	public static String USER_NAME = "";
	public static String PWD = "";
	public static QunFangYunUser loginUser;
}
