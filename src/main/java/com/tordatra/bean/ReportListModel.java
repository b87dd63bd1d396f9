/*
 * Holds seven text fields of one report: type name, type code, end and start times, status, time
 * length and id. They can be set one at a time or all at once through the seven-argument
 * constructor.
 */
package com.tordatra.bean;

/**
 * 出警列表集合类
 */
public class ReportListModel {

	private String REPORT_TYPE_NAME;
	private String REPORT_TYPE;
	private String END_TIME;
	private String START_TIME;
	private String STATUS;
	private String TIME_LENGTH;
	private String REPORT_ID;

	public ReportListModel() {
	}

	/**
	 * The order is type name, type, end time, start time, status, length, id. With seven String
	 * parameters the compiler cannot catch a swapped pair, such as a start time passed where the
	 * end time belongs.
	 */
	public ReportListModel(String tYPE_NAME, String rEPORT_TYPE,
			String eND_TIME, String sTART_TIME, String sTATUS,
			String tIME_LENGTH, String rEPORT_ID) {
		REPORT_TYPE_NAME = tYPE_NAME;
		REPORT_TYPE = rEPORT_TYPE;
		END_TIME = eND_TIME;
		START_TIME = sTART_TIME;
		STATUS = sTATUS;
		TIME_LENGTH = tIME_LENGTH;
		REPORT_ID = rEPORT_ID;
	}

	public String getREPORT_TYPE_NAME() {
		return REPORT_TYPE_NAME;
	}

	public void setREPORT_TYPE_NAME(String tYPE_NAME) {
		REPORT_TYPE_NAME = tYPE_NAME;
	}

	public String getREPORT_TYPE() {
		return REPORT_TYPE;
	}

	public void setREPORT_TYPE(String rEPORT_TYPE) {
		REPORT_TYPE = rEPORT_TYPE;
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

	public String getTIME_LENGTH() {
		return TIME_LENGTH;
	}

	/**
	 * TIME_LENGTH is stored as given and is not computed from START_TIME and END_TIME, so the
	 * three can disagree.
	 */
	public void setTIME_LENGTH(String tIME_LENGTH) {
		TIME_LENGTH = tIME_LENGTH;
	}

	public String getREPORT_ID() {
		return REPORT_ID;
	}

	public void setREPORT_ID(String rEPORT_ID) {
		REPORT_ID = rEPORT_ID;
	}

	@Override
	public String toString() {
		return "ReportListModel [REPORT_TYPE_NAME=" + REPORT_TYPE_NAME
				+ ", REPORT_TYPE=" + REPORT_TYPE + ", END_TIME=" + END_TIME
				+ ", START_TIME=" + START_TIME + ", STATUS=" + STATUS
				+ ", TIME_LENGTH=" + TIME_LENGTH + ", REPORT_ID=" + REPORT_ID
				+ "]";
	}

}
