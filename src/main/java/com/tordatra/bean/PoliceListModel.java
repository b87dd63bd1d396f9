/*
 * Holds six text fields of one record: start and end times, status, an id, a time length and a
 * code. An instance can be built empty and filled through the setters, or filled at once by the
 * six-argument constructor.
 */
package com.tordatra.bean;

public class PoliceListModel {

	private String END_TIME;
	private String START_TIME;
	private String STATUS;
	private String POLICE_ID;
	private String TIME_LENGTH;
	private String ALERT_CODE;


	public PoliceListModel() {
	}

	/**
	 * Arguments come in the order end time, start time, status, id, length, code, with end before
	 * start. Because all six are Strings, a call that passes start first silently swaps the two
	 * times.
	 */
	public PoliceListModel(String eND_TIME, String sTART_TIME, String sTATUS,
			String pOLICE_ID, String tIME_LENGTH, String aLERT_COD) {
		END_TIME = eND_TIME;
		START_TIME = sTART_TIME;
		STATUS = sTATUS;
		POLICE_ID = pOLICE_ID;
		TIME_LENGTH = tIME_LENGTH;
		ALERT_CODE = aLERT_COD;
		
	}

	public String getEND_TIME() {
		return END_TIME;
	}

	public void setEND_TIME(String eND_TIME) {
		END_TIME = eND_TIME;
	}

	public String getSTART_TIME() {
		return START_TIME;
	}

	public void setSTART_TIME(String sTART_TIME) {
		START_TIME = sTART_TIME;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getPOLICE_ID() {
		return POLICE_ID;
	}

	public void setPOLICE_ID(String pOLICE_ID) {
		POLICE_ID = pOLICE_ID;
	}

	public String getTIME_LENGTH() {
		return TIME_LENGTH;
	}

	public void setTIME_LENGTH(String tIME_LENGTH) {
		TIME_LENGTH = tIME_LENGTH;
	}

	public String getALERT_CODE() {
		return ALERT_CODE;
	}

	public void setALERT_CODE(String aLERT_COD) {
		ALERT_CODE = aLERT_COD;
	}

	@Override
	public String toString() {
		return "PoliceListModel [END_TIME=" + END_TIME + ", START_TIME="
				+ START_TIME + ", STATUS=" + STATUS + ", POLICE_ID="
				+ POLICE_ID + ", TIME_LENGTH=" + TIME_LENGTH + ", ALERT_COD="
				+ ALERT_CODE + "]";
	}

}
