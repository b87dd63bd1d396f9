package com.tordatra.bean;

import java.util.List;

/** One page of circle posts. */
public class FriendCircleModleArray {

	private String pageIndex;
	private List<FriendCircleModle> data;

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public List<FriendCircleModle> getData() {
		return data;
	}

	public void setData(List<FriendCircleModle> data) {
		this.data = data;
	}
}
