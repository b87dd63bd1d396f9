package com.tordatra.activity;

import com.tordatra.util.BraceletXmlTools;

/**
 * WebActivity for a page listing the signed-in user's own records: the user id goes with the
 * request, since the page has no other way to know who asks.
 */
public class WebActivity2 extends WebActivity {

	@Override
	protected String url(String page) {
		return page + (page.contains("?") ? "&" : "?") + "user_id=" + new BraceletXmlTools(this).getUser_id();
	}
}
