package com.tordatra.bean;

/** One image of a circle post. */
public class Imgurl {

	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
