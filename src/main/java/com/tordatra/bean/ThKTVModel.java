/*
 * Holds one KTV venue record in twenty-five String fields, set together through the positional
 * constructor or separately through setters, and read back through getters. It mirrors the hotel
 * model's layout but carries ktvName, ktvAddress and securityNum, and has no bedNum, fireCode or
 * estateLicenseNumber fields. Nothing here validates, converts or links fields, and equals and
 * hashCode are not overridden, so instances compare by identity.
 */
package com.tordatra.bean;

/**
 * TH_KTV实体模型
 *
 */
public class ThKTVModel {
	/**
	 * All fields begin null and remain so until assigned; none is final.
	 */
	private String user_id;
	private String lon;
	private String lat;
	private String ktvName;
	private String ktvAddress;
	private String businessLicenseNumber;
	private String actualOperatingFloor;
	private String securityLeader;
	private String leaderTelnumber;
	private String leaderIdcard;
	private String managerName;
	private String managerIdcard;
	private String managerTelnumber;
	/**
	 * roomNum and securityNum hold text, not numbers, so no range or overflow check applies and
	 * any string, an empty one included, is kept as given.
	 */
	private String roomNum;
	private String securityNum;
	private String operatingStatus;
	private String isTrue;
	private String pcsid;
	private String sqid;
	private String uuid;
	private String collecttime;
	private String creater;
	private String planimg;
	private String prospectimg;
	private String closerangeimg;
	
	/**
	 * Produces an instance with every field null, to be filled by setters.
	 */
	public ThKTVModel(){}

	/**
	 * Parameters are matched to fields by position only, and every parameter is a String, so a
	 * swap still compiles. Exchanging neighbours such as roomNum and securityNum silently stores
	 * each value in the other field.
	 */
	public ThKTVModel(String user_id, String lon, String lat, String ktvName,
			String ktvAddress, String businessLicenseNumber,
			String actualOperatingFloor, String securityLeader,
			String leaderTelnumber, String leaderIdcard, String managerName,
			String managerIdcard, String managerTelnumber, String roomNum,
			String securityNum, String operatingStatus, String isTrue,
			String pcsid, String sqid, String uuid, String collecttime,
			String creater, String planimg, String prospectimg, String closerangeimg) {
		// Object's no-argument constructor runs whether or not this call is written, so it adds no
		// behaviour.
		super();
		// Assignments copy the argument references straight into the fields with no checks, so a
		// null argument leaves that field null.
		this.user_id = user_id;
		this.lon = lon;
		this.lat = lat;
		this.ktvName = ktvName;
		this.ktvAddress = ktvAddress;
		this.businessLicenseNumber = businessLicenseNumber;
		this.actualOperatingFloor = actualOperatingFloor;
		this.securityLeader = securityLeader;
		this.leaderTelnumber = leaderTelnumber;
		this.leaderIdcard = leaderIdcard;
		this.managerName = managerName;
		this.managerIdcard = managerIdcard;
		this.managerTelnumber = managerTelnumber;
		this.roomNum = roomNum;
		this.securityNum = securityNum;
		this.operatingStatus = operatingStatus;
		this.isTrue = isTrue;
		this.pcsid = pcsid;
		this.sqid = sqid;
		this.uuid = uuid;
		this.collecttime = collecttime;
		this.creater = creater;
		this.planimg = planimg;
		this.prospectimg = prospectimg;
		this.closerangeimg = closerangeimg;
	}

	/**
	 * Each getter returns the stored reference as is, or null if the field was never set.
	 */
	public String getUser_id() {
		return user_id;
	}

	/**
	 * Each setter replaces its one field unconditionally, null and empty values included.
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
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

	public String getKtvName() {
		return ktvName;
	}

	public void setKtvName(String ktvName) {
		this.ktvName = ktvName;
	}

	public String getKtvAddress() {
		return ktvAddress;
	}

	public void setKtvAddress(String ktvAddress) {
		this.ktvAddress = ktvAddress;
	}

	public String getBusinessLicenseNumber() {
		return businessLicenseNumber;
	}

	public void setBusinessLicenseNumber(String businessLicenseNumber) {
		this.businessLicenseNumber = businessLicenseNumber;
	}

	public String getActualOperatingFloor() {
		return actualOperatingFloor;
	}

	public void setActualOperatingFloor(String actualOperatingFloor) {
		this.actualOperatingFloor = actualOperatingFloor;
	}

	public String getSecurityLeader() {
		return securityLeader;
	}

	public void setSecurityLeader(String securityLeader) {
		this.securityLeader = securityLeader;
	}

	public String getLeaderTelnumber() {
		return leaderTelnumber;
	}

	public void setLeaderTelnumber(String leaderTelnumber) {
		this.leaderTelnumber = leaderTelnumber;
	}

	public String getLeaderIdcard() {
		return leaderIdcard;
	}

	public void setLeaderIdcard(String leaderIdcard) {
		this.leaderIdcard = leaderIdcard;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getManagerIdcard() {
		return managerIdcard;
	}

	public void setManagerIdcard(String managerIdcard) {
		this.managerIdcard = managerIdcard;
	}

	public String getManagerTelnumber() {
		return managerTelnumber;
	}

	public void setManagerTelnumber(String managerTelnumber) {
		this.managerTelnumber = managerTelnumber;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	/**
	 * securityNum, a field the hotel and massage models do not have, is returned unparsed.
	 */
	public String getSecurityNum() {
		return securityNum;
	}

	public void setSecurityNum(String securityNum) {
		this.securityNum = securityNum;
	}

	public String getOperatingStatus() {
		return operatingStatus;
	}

	public void setOperatingStatus(String operatingStatus) {
		this.operatingStatus = operatingStatus;
	}

	public String getIsTrue() {
		return isTrue;
	}

	public void setIsTrue(String isTrue) {
		this.isTrue = isTrue;
	}

	public String getPcsid() {
		return pcsid;
	}

	public void setPcsid(String pcsid) {
		this.pcsid = pcsid;
	}

	public String getSqid() {
		return sqid;
	}

	public void setSqid(String sqid) {
		this.sqid = sqid;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * collecttime is plain text, so ordering records by it is a string comparison unless the
	 * reader parses it.
	 */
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

	public String getPlanimg() {
		return planimg;
	}

	public void setPlanimg(String planimg) {
		this.planimg = planimg;
	}

	public String getProspectimg() {
		return prospectimg;
	}

	public void setProspectimg(String prospectimg) {
		this.prospectimg = prospectimg;
	}

	public String getCloserangeimg() {
		return closerangeimg;
	}

	public void setCloserangeimg(String closerangeimg) {
		this.closerangeimg = closerangeimg;
	}

	/**
	 * Concatenates the class name and every field in declaration order; null fields print as the
	 * word null.
	 */
	@Override
	public String toString() {
		// For a fresh instance from the no-argument constructor, the result runs from "ThKTVModel
		// [user_id=null, lon=null, ..." to "closerangeimg=null]", with one entry per field.
		return "ThKTVModel [user_id=" + user_id + ", lon=" + lon + ", lat="
				+ lat + ", ktvName=" + ktvName + ", ktvAddress="
				+ ktvAddress + ", businessLicenseNumber="
				+ businessLicenseNumber + ", actualOperatingFloor="
				+ actualOperatingFloor + ", securityLeader=" + securityLeader
				+ ", leaderTelnumber=" + leaderTelnumber + ", leaderIdcard="
				+ leaderIdcard + ", managerName=" + managerName
				+ ", managerIdcard=" + managerIdcard + ", managerTelnumber="
				+ managerTelnumber + ", roomNum=" + roomNum + ", securityNum="
				+ securityNum + ", operatingStatus=" + operatingStatus
				+ ", isTrue=" + isTrue + ", pcsid=" + pcsid + ", sqid=" + sqid
				+ ", uuid=" + uuid + ", collecttime=" + collecttime
				+ ", creater=" + creater + ", planimg=" + planimg
				+ ", prospectimg=" + prospectimg + ", closerangeimg="
				+ closerangeimg + "]";
	}
	
}
