/*
 * Holds one point as four text values, with getters, setters and a toString that prints all four.
 */
package com.tordatra.bean;

public class XunLuoGj {
	private String LNG;
	private String LAT;
	private String GPSTIME;
	private String SPEED;
	public String getLNG() {
		return LNG;
	}
	/**
	 * The parameter differs from the field only in case, so the plain assignment sets the field.
	 * The bean property name stays LNG.
	 */
	public void setLNG(String lNG) {
		LNG = lNG;
	}
	public String getLAT() {
		return LAT;
	}
	public void setLAT(String lAT) {
		LAT = lAT;
	}
	public String getGPSTIME() {
		return GPSTIME;
	}
	public void setGPSTIME(String gPSTIME) {
		GPSTIME = gPSTIME;
	}
	public String getSPEED() {
		return SPEED;
	}
	public void setSPEED(String sPEED) {
		SPEED = sPEED;
	}
	@Override
	public String toString() {
		return "XunLuoGj [LNG=" + LNG + ", LAT=" + LAT + ", GPSTIME="
				+ GPSTIME + ", SPEED=" + SPEED + "]";
	}

	
	
}
