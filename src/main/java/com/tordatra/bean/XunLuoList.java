/*
 * Holds five text values per entry, with getters, setters and a toString that prints all five. No
 * constructor is declared, so each field is null until set.
 */
package com.tordatra.bean;

public class XunLuoList {
	private String PATROL_ID;
	private String START_TIME;
	private String TITLE;
	private String TIM;
	private String TIME_LENGTH;
	public String getPATROL_ID() {
		return PATROL_ID;
	}
	/**
	 * The parameters differ from the fields only in case, so the assignments need no this. Bean
	 * property names keep their capitals; for example, getPATROL_ID maps to PATROL_ID.
	 */
	public void setPATROL_ID(String pATROL_ID) {
		PATROL_ID = pATROL_ID;
	}
	public String getSTART_TIME() {
		return START_TIME;
	}
	public void setSTART_TIME(String sTART_TIME) {
		START_TIME = sTART_TIME;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public String getTIM() {
		return TIM;
	}
	public void setTIM(String tIM) {
		TIM = tIM;
	}
	public String getTIME_LENGTH() {
		return TIME_LENGTH;
	}
	public void setTIME_LENGTH(String tIME_LENGTH) {
		TIME_LENGTH = tIME_LENGTH;
	}
	@Override
	public String toString() {
		return "XunLuoList [PATROL_ID=" + PATROL_ID + ", START_TIME="
				+ START_TIME + ", TITLE=" + TITLE + ", TIM=" + TIM
				+ ", TIME_LENGTH=" + TIME_LENGTH + "]";
	}
	
	
}
