package com.tordatra.util;

/**
 * 新版本安装包的下载地址，由 UpdateUtil 在检查到新版本时写入。
 */
public class UpdateService {

	public static String down_url;
}
