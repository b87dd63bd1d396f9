package com.tordatra.bean;

/** One banner advertisement. */
public class GuangGao {

	private String SMALLIMGURL;

	public String getSMALLIMGURL() {
		return SMALLIMGURL;
	}

	public void setSMALLIMGURL(String SMALLIMGURL) {
		this.SMALLIMGURL = SMALLIMGURL;
	}
}
