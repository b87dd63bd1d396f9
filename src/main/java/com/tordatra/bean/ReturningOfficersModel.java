/*
 * A plain mutable bean of five String fields, each with a getter and a setter, plus a toString
 * that prints all five in declaration order.
 */
package com.tordatra.bean;

public class ReturningOfficersModel {
	private String PERSONNAME; // 人员名称
	private String ADDRESS; // 照片拍摄地点
	/**
	 * The time stays as text; no format is checked when it is set.
	 */
	private String COLLECTTIME;// 照片拍摄时间
	private String ID; // ID
	private String IMGURL; // 照片路径

	public String getPERSONNAME() {
		return PERSONNAME;
	}

	public void setPERSONNAME(String PERSONNAME) {
		this.PERSONNAME = PERSONNAME;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	public String getCOLLECTTIME() {
		return COLLECTTIME;
	}

	public void setCOLLECTTIME(String COLLECTTIME) {
		this.COLLECTTIME = COLLECTTIME;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getIMGURL() {
		return IMGURL;
	}

	public void setIMGURL(String IMGURL) {
		this.IMGURL = IMGURL;
	}

	@Override
	public String toString() {
		return "ReturningOfficersModle [PERSONNAME=" + PERSONNAME
				+ ", ADDRESS=" + ADDRESS + ", COLLECTTIME=" + COLLECTTIME
				+ ", ID=" + ID + ", IMGURL=" + IMGURL + "]";
	}

}
