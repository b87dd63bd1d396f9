/*
 * Fetches a URL by HTTP GET with Apache Commons HttpClient and returns the response body as a
 * string; it also offers an SD card mount check. Failures are not thrown: the returned string
 * carries a one-character code instead.
 */
package com.tordatra.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.util.URIUtil;

public class ServerNetTools {

	public String invokeServer(String url, String queryString,
			String charset) {
		Log.i("LoginActivityss", url);
		// pretty is false here, so the body's lines are joined with no separators between them.
		String strJson = googledoGet(url, queryString, charset, false);
		return strJson;
	}

	private String googledoGet(String url, String queryString,
			String charset, boolean pretty) {
		StringBuffer response = new StringBuffer();
		HttpClient client = new HttpClient();
		HttpMethod method = new GetMethod(url);
		// Connection and read timeouts are both 3000 ms; a timeout surfaces as an IOException and
		// yields "3".
		client.getHttpConnectionManager().getParams().setConnectionTimeout(3000);
		client.getHttpConnectionManager().getParams().setSoTimeout(3000);
		try {
			if (queryString != null && !queryString.equals("")) {
				// Any encoding failure throws URIException, which yields "2".
				method.setQueryString(URIUtil.encodeQuery(queryString));

			}
			client.executeMethod(method);
			Log.i("ServerNetTools", "method.getStatusCode()++++"+method.getStatusCode());
			if (method.getStatusCode() == 200) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(
								method.getResponseBodyAsStream(), charset));

				// read the response body.
				String line;// 每行读取到的内容
				String NL = System.getProperty("line.separator");
				while ((line = reader.readLine()) != null) {
					if (pretty) {
						response.append(line).append(NL);
					} else {
						response.append(line);
					}
				}
			reader.close();

			} else {
				
				// Any status other than 200 returns "1" without reading the body; a caller cannot
				// tell these codes from a body that is itself "1", "2" or "3".
				response.append("1");
			}
		} catch (URIException e) {
			e.printStackTrace();
			response.append("2");
		} catch (IOException e) {
			e.printStackTrace();
			response.append("3");
		} finally {
			// This runs on every path, so the connection is always released back to the client's
			// manager.
			method.releaseConnection();
		}
		return response.toString();

	}


	/**
	 * True only when the external storage state equals MEDIA_MOUNTED; storage mounted read-only
	 * returns false.
	 */
	public static boolean checkSDCard() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

}
