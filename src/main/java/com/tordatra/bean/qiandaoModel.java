/*
 * Holds one record of 24 text fields. It can be filled in one step through the 24-argument
 * constructor, or through the no-argument constructor followed by setters. Getters and setters
 * read and write the fields directly, and toString prints them all in declaration order. Flag
 * fields and the values they appear to govern are separate strings, so nothing here keeps them
 * consistent.
 */
package com.tordatra.bean;

public class qiandaoModel {
	private String user_id;
	private String visitName;
	private String visitSex;
	private String visitNation;
	private String visitBirthday;
	private String visitSfz;
	private String visitHousehold;
	/**
	 * isAddressChange and visitNewAddress, like isTelChange and visitNewTel, are set
	 * independently. Nothing clears the new value when the flag changes, so a reader must check
	 * both.
	 */
	private String isAddressChange;
	private String visitNewAddress;
	private String isTelChange; 
	private String visitNewTel; 
	private String visitPurpose;
	/**
	 * drugTest is a String, so whatever result text the caller supplies is kept without being
	 * mapped to a fixed set of values.
	 */
	private String drugTest;
	private String visitAddress;
	/**
	 * Coordinates stay strings, so "116.39" is kept exactly, and any arithmetic must parse it
	 * first.
	 */
	private String lon;
	private String lat;
	private String visitRemark;
	private String unitId;
	private String unitName;
	private String uuid;
	private String collecttime;
	private String creater;
	private String personimg;
	private String cardimg;
	/**
	 * Leaves every field null. Callers then use setters, and any field never set prints as null in
	 * toString.
	 */
	public qiandaoModel() {
		super();
	}
	/**
	 * All 24 parameters are Strings in the same order as the fields, so swapping two arguments,
	 * such as lon and lat, still compiles and silently stores each value in the wrong field. Each
	 * parameter is assigned straight to its field, null included.
	 */
	public qiandaoModel(String user_id, String visitName, String visitSex,
			String visitNation, String visitBirthday, String visitSfz,
			String visitHousehold, String isAddressChange,
			String visitNewAddress, String isTelChange, String visitNewTel,
			String visitPurpose, String drugTest, String visitAddress,
			String lon, String lat, String visitRemark, String unitId,
			String unitName, String uuid, String collecttime, String creater,
			String personimg,String cardimg) {
		super();
		this.user_id = user_id;
		this.visitName = visitName;
		this.visitSex = visitSex;
		this.visitNation = visitNation;
		this.visitBirthday = visitBirthday;
		this.visitSfz = visitSfz;
		this.visitHousehold = visitHousehold;
		this.isAddressChange = isAddressChange;
		this.visitNewAddress = visitNewAddress;
		this.isTelChange = isTelChange;
		this.visitNewTel = visitNewTel;
		this.visitPurpose = visitPurpose;
		this.drugTest = drugTest;
		this.visitAddress = visitAddress;
		this.lon = lon;
		this.lat = lat;
		this.visitRemark = visitRemark;
		this.unitId = unitId;
		this.unitName = unitName;
		this.uuid = uuid;
		this.collecttime = collecttime;
		this.creater = creater;
		// Adding another field to this constructor changes its signature and breaks every existing
		// call to it.
		this.personimg = personimg;
		this.cardimg = cardimg;
	}
	/**
	 * Each setter stores its argument directly, null included, and each getter returns the same
	 * reference. A setter called after construction replaces the constructor's value.
	 */
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getVisitName() {
		return visitName;
	}
	public void setVisitName(String visitName) {
		this.visitName = visitName;
	}
	public String getVisitSex() {
		return visitSex;
	}
	public void setVisitSex(String visitSex) {
		this.visitSex = visitSex;
	}
	public String getVisitNation() {
		return visitNation;
	}
	public void setVisitNation(String visitNation) {
		this.visitNation = visitNation;
	}
	public String getVisitBirthday() {
		return visitBirthday;
	}
	public void setVisitBirthday(String visitBirthday) {
		this.visitBirthday = visitBirthday;
	}
	public String getVisitSfz() {
		return visitSfz;
	}
	public void setVisitSfz(String visitSfz) {
		this.visitSfz = visitSfz;
	}
	public String getVisitHousehold() {
		return visitHousehold;
	}
	public void setVisitHousehold(String visitHousehold) {
		this.visitHousehold = visitHousehold;
	}
	public String getIsAddressChange() {
		return isAddressChange;
	}
	public void setIsAddressChange(String isAddressChange) {
		this.isAddressChange = isAddressChange;
	}
	public String getVisitNewAddress() {
		return visitNewAddress;
	}
	public void setVisitNewAddress(String visitNewAddress) {
		this.visitNewAddress = visitNewAddress;
	}
	public String getIsTelChange() {
		return isTelChange;
	}
	public void setIsTelChange(String isTelChange) {
		this.isTelChange = isTelChange;
	}
	public String getVisitNewTel() {
		return visitNewTel;
	}
	public void setVisitNewTel(String visitNewTel) {
		this.visitNewTel = visitNewTel;
	}
	public String getVisitPurpose() {
		return visitPurpose;
	}
	public void setVisitPurpose(String visitPurpose) {
		this.visitPurpose = visitPurpose;
	}
	public String getDrugTest() {
		return drugTest;
	}
	public void setDrugTest(String drugTest) {
		this.drugTest = drugTest;
	}
	public String getVisitAddress() {
		return visitAddress;
	}
	public void setVisitAddress(String visitAddress) {
		this.visitAddress = visitAddress;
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
	public String getVisitRemark() {
		return visitRemark;
	}
	public void setVisitRemark(String visitRemark) {
		this.visitRemark = visitRemark;
	}
	public String getUnitId() {
		return unitId;
	}
	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getCollecttime() {
		return collecttime;
	}
	public void setCollecttime(String collecttime) {
		this.collecttime = collecttime;
	}
	public String getCreater() {
		return creater;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	public String getPersonimg() {
		return personimg;
	}
	public void setPersonimg(String personimg) {
		this.personimg = personimg;
	}
	public String getCardimg() {
		return cardimg;
	}
	public void setCardimg(String cardimg) {
		this.cardimg = cardimg;
	}
	/**
	 * Concatenates every field in declaration order, with null shown as null. The label is fixed
	 * text, and a field added to the class must also be appended here to appear in the output.
	 */
	@Override
	public String toString() {
		return "qiandaoModle [user_id=" + user_id + ", visitName=" + visitName
				+ ", visitSex=" + visitSex + ", visitNation=" + visitNation
				+ ", visitBirthday=" + visitBirthday + ", visitSfz="
				+ visitSfz + ", visitHousehold=" + visitHousehold
				+ ", isAddressChange=" + isAddressChange + ", visitNewAddress="
				+ visitNewAddress + ", isTelChange=" + isTelChange
				+ ", visitNewTel=" + visitNewTel + ", visitPurpose="
				+ visitPurpose + ", drugTest=" + drugTest + ", visitAddress="
				+ visitAddress + ", lon=" + lon + ", lat=" + lat
				+ ", visitRemark=" + visitRemark + ", unitId=" + unitId
				+ ", unitName=" + unitName + ", uuid=" + uuid
				+ ", collecttime=" + collecttime + ", creater=" + creater
				+ ", personimg=" + personimg + ", cardimg=" + cardimg + "]";
	}
	

}
