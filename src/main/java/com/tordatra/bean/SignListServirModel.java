package com.tordatra.bean;

/** One sign-in of a day. */
public class SignListServirModel {

	private String ID;
	private String SIGN_TIME;
	private String ADDRESS;
	private String LON;
	private String LAT;
	private String IMGURL;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getSIGN_TIME() {
		return SIGN_TIME;
	}

	public void setSIGN_TIME(String SIGN_TIME) {
		this.SIGN_TIME = SIGN_TIME;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	public String getLON() {
		return LON;
	}

	public void setLON(String LON) {
		this.LON = LON;
	}

	public String getLAT() {
		return LAT;
	}

	public void setLAT(String LAT) {
		this.LAT = LAT;
	}

	public String getIMGURL() {
		return IMGURL;
	}

	public void setIMGURL(String IMGURL) {
		this.IMGURL = IMGURL;
	}

	@Override
	public String toString() {
		return "SignListServirModel [ID=" + ID
				+ ", SIGN_TIME=" + SIGN_TIME
				+ ", ADDRESS=" + ADDRESS
				+ ", LON=" + LON
				+ ", LAT=" + LAT
				+ ", IMGURL=" + IMGURL + "]";
	}
}
