package com.tordatra.bean;

/** One track point of a turnout (出警), kept locally until uploaded. */
public class CjLocusModle {

	private String user_id;
	private String creater;
	private String lon;
	private String lat;
	private String timeStamp;
	private String locusTime;
	private String gpsType;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getLocusTime() {
		return locusTime;
	}

	public void setLocusTime(String locusTime) {
		this.locusTime = locusTime;
	}

	public String getGpsType() {
		return gpsType;
	}

	public void setGpsType(String gpsType) {
		this.gpsType = gpsType;
	}
}
