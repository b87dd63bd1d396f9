/*
 * Holds one list row of six upper-case String fields, with accessors and a toString that prints
 * all six in declaration order.
 */
package com.tordatra.bean;

public class DengJiList {
	
	private String PERSON_ID;
	private String PERSON_NAME;
	private String IMGURL;
	private String PRN;
	private String PERSON_CARDCODE;
	private String CREATETIME;
	
	public String getPERSON_ID() {
		return PERSON_ID;
	}
	/**
	 * Setter parameters differ from their fields only by the case of the first letter, which lets
	 * the bare assignment reach the field.
	 */
	public void setPERSON_ID(String pERSON_ID) {
		PERSON_ID = pERSON_ID;
	}
	public String getPERSON_NAME() {
		return PERSON_NAME;
	}
	public void setPERSON_NAME(String pERSON_NAME) {
		PERSON_NAME = pERSON_NAME;
	}
	public String getIMGURL() {
		return IMGURL;
	}
	public void setIMGURL(String iMGURL) {
		IMGURL = iMGURL;
	}
	/**
	 * Under java.beans.Introspector naming, getPRN gives the property PRN, kept in capitals
	 * because its first two letters are uppercase.
	 */
	public String getPRN() {
		return PRN;
	}
	
	public void setPRN(String pRN) {
		PRN = pRN;
	}
	
	public String getPERSON_CARDCODE() {
		return PERSON_CARDCODE;
	}
	public void setPERSON_CARDCODE(String pERSON_CARDCODE) {
		PERSON_CARDCODE = pERSON_CARDCODE;
	}
	
	
	public String getCREATETIME() {
		return CREATETIME;
	}
	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}
	@Override
	public String toString() {
		return "DengJiList [PERSON_ID=" + PERSON_ID + ", PERSON_NAME=" + PERSON_NAME + ", IMGURL=" + IMGURL + ", PRN="
				+ PRN + ", PERSON_CARDCODE=" + PERSON_CARDCODE + ", CREATETIME=" + CREATETIME + "]";
	}
	
	

}
