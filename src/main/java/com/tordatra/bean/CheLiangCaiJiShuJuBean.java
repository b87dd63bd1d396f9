/*
 * Holds five string values with pass-through accessors and no validation. toString prints them in
 * a different order than they are declared, with CAR_CODE last, and shows unset ones as null.
 */
package com.tordatra.bean;

public class CheLiangCaiJiShuJuBean {

	private String CAR_CODE;
	private String CAR_ID;
	private String ADDRESS;
	private String IMGURL;
	private String TAKEPICTIME;

	public String getCAR_CODE() {
		return CAR_CODE;
	}

	/**
	 * Like every setter here, this relies on the parameter's lower-case first letter to tell it
	 * apart from the field.
	 */
	public void setCAR_CODE(String cAR_CODE) {
		CAR_CODE = cAR_CODE;
	}

	public String getCAR_ID() {
		return CAR_ID;
	}

	public void setCAR_ID(String cAR_ID) {
		CAR_ID = cAR_ID;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getIMGURL() {
		return IMGURL;
	}

	public void setIMGURL(String iMGURL) {
		IMGURL = iMGURL;
	}

	public String getTAKEPICTIME() {
		return TAKEPICTIME;
	}

	public void setTAKEPICTIME(String tAKEPICTIME) {
		TAKEPICTIME = tAKEPICTIME;
	}

	@Override
	public String toString() {
		return "CheLiangCaiJiShuJuBean [CAR_ID=" + CAR_ID + ", ADDRESS="
				+ ADDRESS + ", IMGURL=" + IMGURL + ", TAKEPICTIME="
				+ TAKEPICTIME + ", CAR_CODE=" + CAR_CODE + "]";
	}

}
