/*
 * Holds six string values, each read and set through its own accessor pair with no conversion or
 * checks; toString prints all six, showing null ones as null.
 */
package com.tordatra.bean;

public class AlarmListModel {

	private String ADDRESS;

	private String ALERT_CODE;

	private String ALERT_ID;

	private String IMGURL;

	private String TAKEPICTIME;

	private String TELNUMBER;

	public String getTELNUMBER() {
		return TELNUMBER;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, which lets the
	 * bare assignment reach the field. Renaming the parameter to match the field would make it
	 * assign to itself.
	 */
	public void setTELNUMBER(String tELNUMBER) {
		TELNUMBER = tELNUMBER;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getTAKEPICTIME() {
		return TAKEPICTIME;
	}

	public void setTAKEPICTIME(String tAKEPICTIME) {
		TAKEPICTIME = tAKEPICTIME;
	}

	public String getIMGURL() {
		return IMGURL;
	}

	public void setIMGURL(String iMGURL) {
		IMGURL = iMGURL;
	}

	public String getALERT_CODE() {
		return ALERT_CODE;
	}

	public void setALERT_CODE(String aLERT_CODE) {
		ALERT_CODE = aLERT_CODE;
	}

	public String getALERT_ID() {
		return ALERT_ID;
	}

	public void setALERT_ID(String aLERT_ID) {
		ALERT_ID = aLERT_ID;
	}

	@Override
	public String toString() {
		// Prints TELNUMBER first and ALERT_ID last rather than following the declaration order.
		return "AlarmListModle [TELNUMBER=" + TELNUMBER + ", ADDRESS="
				+ ADDRESS + ", TAKEPICTIME=" + TAKEPICTIME + ", IMGURL="
				+ IMGURL + ", ALERT_CODE=" + ALERT_CODE + ", ALERT_ID="
				+ ALERT_ID + "]";
	}

}
