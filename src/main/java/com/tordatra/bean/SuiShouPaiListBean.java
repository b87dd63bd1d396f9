package com.tordatra.bean;

/** One snapshot report of the list. */
public class SuiShouPaiListBean {

	private String ID;
	private String ADDRESS;
	private String CREATETIME;
	private String IMGURL;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(String CREATETIME) {
		this.CREATETIME = CREATETIME;
	}

	public String getIMGURL() {
		return IMGURL;
	}

	public void setIMGURL(String IMGURL) {
		this.IMGURL = IMGURL;
	}
}
