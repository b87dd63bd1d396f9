package com.tordatra.base;

import android.text.TextUtils;

import com.tordatra.util.ThinkHttpClientUtils;

import org.apache.commons.httpclient.methods.multipart.Part;

import okhttp3.HttpUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The address and fields of one request built by QueryFrameActivity.onQueryRequest. Fields are
 * sent in the order added; a name added twice is sent twice.
 */
public class QueryParam {
	public String url;
	private final List<String[]> params = new ArrayList<>();

	public void add(String name, String value) {
		params.add(new String[]{name, value});
	}

	/** The fields as string parts, then each file of the extra as a file part. */
	Part[] toParts(QueryParamExtra extra) {
		List<Part> parts = new ArrayList<>();
		for (String[] p : params) {
			parts.add(ThinkHttpClientUtils.newStringPart(p[0], p[1]));
		}
		if (extra != null) {
			for (Map.Entry<String, String> file : extra.files.entrySet()) {
				if (!TextUtils.isEmpty(file.getValue())) {
					parts.add(ThinkHttpClientUtils.newFilePart(file.getKey(), file.getValue()));
				}
			}
		}
		return parts.toArray(new Part[parts.size()]);
	}

	/** The url (characters a URI may not hold, e.g. a typed keyword, percent-encoded) with the fields appended as a query string. */
	String toGetUrl() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(HttpUrl.get(url).toString());
		char sep = url.contains("?") ? '&' : '?';
		for (String[] p : params) {
			sb.append(sep).append(URLEncoder.encode(p[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
			sep = '&';
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("url = ").append(url);
		for (String[] p : params) {
			sb.append("\n").append(p[0]).append(" = ").append(p[1]);
		}
		return sb.toString();
	}
}
