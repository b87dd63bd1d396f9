/*
 * Helpers around Commons HttpClient 3. getClient makes a new client per request, with UTF-8 as the
 * content charset and a 15-second connect timeout. potHttpClient sends a multipart POST built from
 * parts made by newFilePart and newStringPart; getHttpClient sends a GET. Both return the body
 * only on status 200 and "" otherwise. POST bodies are also cut to start at the first "{".
 */
package com.tordatra.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

/**
 * @category http请求操作类
 */
public class ThinkHttpClientUtils {
	private static String tag = ThinkHttpClientUtils.class.getSimpleName();

	public static HttpClient getClient() {
		HttpClient client = new HttpClient();
		client.getParams().setContentCharset("UTF-8");
		// Only the connect timeout is set here; no read timeout is configured.
		client.getHttpConnectionManager().getParams()
				.setConnectionTimeout(15 * 1000);
		return client;
	}

	/**
	 * @category 作用:Post请求
	 * @param url
	 *            请求地址
	 */
	public static String potHttpClient(String url, Part[] parts)
			throws Exception {
		HttpClient client = getClient();
		PostMethod postMethod = new PostMethod(url);
		postMethod.setRequestEntity(new MultipartRequestEntity(parts,
				postMethod.getParams()));
		// Any exception from executeMethod propagates to the caller, and a status other than 200
		// leaves the result as "".
		int respenseNum = client.executeMethod(postMethod);
		String respense = "";
		if (respenseNum == 200) {
			respense = huanHangChuLi(postMethod.getResponseBodyAsString());
			MyLog.i(tag, "url = " + url
					+ "\n------------------------------\n" + respense);
		} else {
			MyLog.i(tag, "url = " + url + "\n"
					+ "------------------------------\n" + "未获取到数据");
		}
		return respense;
	}

	public static String huanHangChuLi(String respense) {
		if (!TextUtils.isEmpty(respense)) {
			// Drops everything before the first "{": "abc{\"a\":1}" becomes "{\"a\":1}". Empty
			// input or text without a brace comes back unchanged.
			int i = respense.indexOf("{");
			if (i >= 0) {
				respense = respense.substring(i, respense.length());
			}
		}
		return respense;
	}

	/**
	 * @category 作用:Get请求
	 * @param url
	 *            请求地址
	 */
	public static String getHttpClient(String url) {
		HttpClient client = getClient();
		GetMethod getMethod = null;
		String respense = "";
		// Any exception is printed and "" is returned; the finally block releases the connection
		// on both paths.
		try {
			getMethod = new GetMethod(url);
			int respenseNum = client.executeMethod(getMethod);
			if (respenseNum == 200) {
				respense = getMethod.getResponseBodyAsString();
				MyLog.i(tag, "url = " + url
						+ "\n------------------------------\n" + respense);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (getMethod != null) {
				getMethod.releaseConnection();
			}
		}
		return respense;
	}

	public static FilePart newFilePart(String FileName, String filePath) {
		File file = null;
		FilePart filePart = null;
		// file is set only when the path is non-empty and ImageProcessingUtil.fileIsTrue accepts
		// it. The method returns null if FilePart reports FileNotFoundException.
		if (!TextUtils.isEmpty(filePath)) {
			if (ImageProcessingUtil.fileIsTrue(filePath)) {
				file = new File(filePath);
			}
		}

		try {
			filePart = new FilePart(FileName, file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return filePart;
	}

	public static StringPart newStringPart(String FileName, String value) {
		// Null or empty values become "", so the part is always sent with a UTF-8 string value.
		if (TextUtils.isEmpty(value)) {
			value = "";
		}
		StringPart stringPart = new StringPart(FileName, value, "UTF-8");
		return stringPart;
	}
}
