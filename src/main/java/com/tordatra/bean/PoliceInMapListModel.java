/*
 * Represents one map list entry: status, time, unit, coordinates, person name, account, phone and
 * image address, plus a check flag that starts false. hashCode is built from only six of these
 * fields, while toString prints seven, leaving out the account, phone and image address.
 */
package com.tordatra.bean;

import java.io.Serializable;

public class PoliceInMapListModel implements Serializable {

	private String STATUS;
	private String CREATETIME;
	private String UNITNAME;
	private double LAT;
	private double LON;
	private String USERNAME;
	private String ACCOUNTNAME;
	private String PHONE;
	private String IMGURL;
	/**
	 * check defaults to false and is read through isCheck. It is printed by toString but is not
	 * part of hashCode, so toggling it never changes the hash.
	 */
	private boolean check = false;

	public String getACCOUNTNAME() {
		return ACCOUNTNAME;
	}

	public String getPHONE() {
		return PHONE;
	}

	public String getIMGURL() {
		return IMGURL;
	}

	public void setACCOUNTNAME(String ACCOUNTNAME) {
		this.ACCOUNTNAME = ACCOUNTNAME;
	}

	public void setPHONE(String PHONE) {
		this.PHONE = PHONE;
	}

	public void setIMGURL(String IMGURL) {
		this.IMGURL = IMGURL;
	}

	@Override
	public String toString() {
		return "PoliceInMapListModel{" +
				"STATUS='" + STATUS + '\'' +
				", CREATETIME='" + CREATETIME + '\'' +
				", UNITNAME='" + UNITNAME + '\'' +
				", LAT=" + LAT +
				", LON=" + LON +
				", USERNAME='" + USERNAME + '\'' +
				", check=" + check +
				'}';
	}

	@Override
	public int hashCode() {
		// Concatenates the six fields into one String and hashes that; nulls become the text null
		// and doubles their decimal form. For example, STATUS "1", CREATETIME null, UNITNAME "A",
		// LAT 30.5, LON 120.0 and USERNAME "B" hash the string "1nullA30.5120.0B".
		String hash = STATUS + CREATETIME + UNITNAME + LAT + LON + USERNAME;
		return hash.hashCode();
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(String CREATETIME) {
		this.CREATETIME = CREATETIME;
	}

	public String getUNITNAME() {
		return UNITNAME;
	}

	public void setUNITNAME(String UNITNAME) {
		this.UNITNAME = UNITNAME;
	}

	public double getLAT() {
		return LAT;
	}

	public void setLAT(double LAT) {
		this.LAT = LAT;
	}

	public double getLON() {
		return LON;
	}

	public void setLON(double LON) {
		this.LON = LON;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String USERNAME) {
		this.USERNAME = USERNAME;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
