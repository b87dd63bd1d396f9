package com.tordatra.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Local files that go with a request, each under its field name. It is handed back unchanged to
 * onQueryRequest and onQueryResponse.
 */
public class QueryParamExtra {
	final Map<String, String> files = new LinkedHashMap<>();

	public void add(String name, String path) {
		files.put(name, path);
	}
}
