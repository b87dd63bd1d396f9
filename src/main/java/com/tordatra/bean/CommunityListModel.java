package com.tordatra.bean;

/** One collected community. */
public class CommunityListModel {

	private String ID;
	private String NAME;
	private String ADDRESS;
	private String IMGURL;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	public String getIMGURL() {
		return IMGURL;
	}

	public void setIMGURL(String IMGURL) {
		this.IMGURL = IMGURL;
	}
}
