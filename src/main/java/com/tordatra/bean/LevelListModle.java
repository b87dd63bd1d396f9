/*
 * Holds five text values for one list entry (a driver ID number, a checkpoint ID and name, a time
 * and a plate image address), with a plain getter and setter for each and no checks.
 */
package com.tordatra.bean;

public class LevelListModle {
	private String DRIVER_SFZ;//驾驶员身份证
	private String POSTS_ID;//任务关联的卡口编号
	private String COLLECTTIME;//车防总队布控任务发布时间
	private String POSTS_NAME;//卡口名称
	private String IMGURL;//车牌图片地址
	public String getDRIVER_SFZ() {
		return DRIVER_SFZ;
	}
	public void setDRIVER_SFZ(String dRIVER_SFZ) {
		DRIVER_SFZ = dRIVER_SFZ;
	}
	public String getPOSTS_ID() {
		return POSTS_ID;
	}
	public void setPOSTS_ID(String pOSTS_ID) {
		POSTS_ID = pOSTS_ID;
	}
	public String getCOLLECTTIME() {
		return COLLECTTIME;
	}
	public void setCOLLECTTIME(String cOLLECTTIME) {
		COLLECTTIME = cOLLECTTIME;
	}
	public String getPOSTS_NAME() {
		return POSTS_NAME;
	}
	public void setPOSTS_NAME(String pOSTS_NAME) {
		POSTS_NAME = pOSTS_NAME;
	}
	public String getIMGURL() {
		return IMGURL;
	}
	public void setIMGURL(String iMGURL) {
		IMGURL = iMGURL;
	}
	/**
	 * A null field prints as the word null, so a new instance with nothing set prints every field
	 * as null.
	 */
	@Override
	public String toString() {
		return "LevelListModle [DRIVER_SFZ=" + DRIVER_SFZ + ", POSTS_ID="
				+ POSTS_ID + ", COLLECTTIME=" + COLLECTTIME + ", POSTS_NAME="
				+ POSTS_NAME + ", IMGURL=" + IMGURL + "]";
	}	

}
