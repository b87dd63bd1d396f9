package com.tordatra.bean;

/** One user found by a search. */
public class SearchFriendBean {

	private String username;
	private String showname;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getShowname() {
		return showname;
	}

	public void setShowname(String showname) {
		this.showname = showname;
	}
}
