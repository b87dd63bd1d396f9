package com.tordatra.bean;

/** Who sends an alarm report, and where; the report carries it as JSON. */
public class ReportBeanTojson {

	private String name;
	private String phoone;
	private String lat;
	private String lon;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoone() {
		return phoone;
	}

	public void setPhoone(String phoone) {
		this.phoone = phoone;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
