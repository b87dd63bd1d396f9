/*
 * Holds one hotel record in twenty-seven String fields. The fields are filled either all at once
 * through the positional constructor or one by one through setters after the no-argument
 * constructor, and are read back through the matching getters. No method converts, checks or
 * relates one field to another, so every value, including coordinates, counts and the collection
 * time, stays exactly the text it was given. The class does not override equals or hashCode, so
 * two instances holding the same values compare unequal and hash apart in sets or maps.
 */
package com.tordatra.bean;

/**
 * TH_HOTEL实体模型
 *
 */
public class ThHotelModel {
	/**
	 * Every field starts as null and stays null until the full constructor or its setter assigns
	 * it. No field is final, so any of them can change at any time after construction.
	 */
	private String user_id;
	/**
	 * lon and lat are kept as text and never parsed here, so a malformed or empty coordinate
	 * passes through unchanged.
	 */
	private String lon;
	private String lat;
	private String hotelName;
	private String hotelAddress;
	private String businessLicenseNumber;
	private String actualOperatingFloor;
	private String securityLeader;
	private String leaderTelnumber;
	private String leaderIdcard;
	private String managerName;
	private String managerIdcard;
	private String managerTelnumber;
	/**
	 * roomNum and bedNum are Strings rather than numbers, so no range, sign or overflow rule
	 * applies; "0", "-3" and "" are all kept as given.
	 */
	private String roomNum;
	private String bedNum;
	private String operatingStatus;
	private String fireCode;
	private String estateLicenseNumber;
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
	 * Leaves all fields null, so a caller using this constructor must call each needed setter; any
	 * getter called before that returns null.
	 */
	public ThHotelModel(){}
	
	/**
	 * Arguments map to fields strictly by position, and all twenty-seven are Strings, so a swap
	 * still compiles. For example, passing the bed count before the room count stores the bed
	 * value in roomNum and the room value in bedNum with no error.
	 */
	public ThHotelModel(String user_id, String lon, String lat,
			String hotelName, String hotelAddress,
			String businessLicenseNumber, String actualOperatingFloor,
			String securityLeader, String leaderTelnumber, String leaderIdcard,
			String managerName, String managerIdcard, String managerTelnumber,
			String roomNum, String bedNum, String operatingStatus,
			String fireCode, String estateLicenseNumber, String isTrue,
			String pcsid, String sqid, String uuid, String collecttime,
			String creater, String planimg, String prospectimg,String closerangeimg) {
		// Object's no-argument constructor runs whether or not this call is written, so it adds no
		// behaviour.
		super();
		// Each assignment stores the caller's reference directly, with no null or blank check, so
		// a null argument becomes a null field.
		this.user_id = user_id;
		this.lon = lon;
		this.lat = lat;
		this.hotelName = hotelName;
		this.hotelAddress = hotelAddress;
		this.businessLicenseNumber = businessLicenseNumber;
		this.actualOperatingFloor = actualOperatingFloor;
		this.securityLeader = securityLeader;
		this.leaderTelnumber = leaderTelnumber;
		this.leaderIdcard = leaderIdcard;
		this.managerName = managerName;
		this.managerIdcard = managerIdcard;
		this.managerTelnumber = managerTelnumber;
		this.roomNum = roomNum;
		this.bedNum = bedNum;
		this.operatingStatus = operatingStatus;
		this.fireCode = fireCode;
		this.estateLicenseNumber = estateLicenseNumber;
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
	 * Getters return the stored reference; because String is immutable, a caller cannot alter the
	 * field through it, only replace it with the setter.
	 */
	public String getUser_id() {
		return user_id;
	}

	/**
	 * Setters overwrite unconditionally, accept null and empty strings, and touch no other field.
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

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelAddress() {
		return hotelAddress;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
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

	public String getBedNum() {
		return bedNum;
	}

	public void setBedNum(String bedNum) {
		this.bedNum = bedNum;
	}

	public String getOperatingStatus() {
		return operatingStatus;
	}

	public void setOperatingStatus(String operatingStatus) {
		this.operatingStatus = operatingStatus;
	}

	public String getFireCode() {
		return fireCode;
	}

	public void setFireCode(String fireCode) {
		this.fireCode = fireCode;
	}

	public String getEstateLicenseNumber() {
		return estateLicenseNumber;
	}

	public void setEstateLicenseNumber(String estateLicenseNumber) {
		this.estateLicenseNumber = estateLicenseNumber;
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
	 * collecttime is returned as the raw stored text with no format enforced, so comparing or
	 * sorting by it is textual unless the caller parses it.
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
	 * Builds the text by concatenating the class name and every field in declaration order; a null
	 * field appears as the word null, because Java string concatenation renders null references
	 * that way.
	 */
	@Override
	public String toString() {
		// With only hotelName set, for example, the result begins "ThHotelModel [user_id=null,
		// lon=null, lat=null, hotelName=" followed by that name; ID card and phone fields are
		// included verbatim like all others.
		return "ThHotelModel [user_id=" + user_id + ", lon=" + lon + ", lat="
				+ lat + ", hotelName=" + hotelName + ", hotelAddress="
				+ hotelAddress + ", businessLicenseNumber="
				+ businessLicenseNumber + ", actualOperatingFloor="
				+ actualOperatingFloor + ", securityLeader=" + securityLeader
				+ ", leaderTelnumber=" + leaderTelnumber + ", leaderIdcard="
				+ leaderIdcard + ", managerName=" + managerName
				+ ", managerIdcard=" + managerIdcard + ", managerTelnumber="
				+ managerTelnumber + ", roomNum=" + roomNum + ", bedNum="
				+ bedNum + ", operatingStatus=" + operatingStatus
				+ ", fireCode=" + fireCode + ", estateLicenseNumber="
				+ estateLicenseNumber + ", isTrue=" + isTrue + ", pcsid="
				+ pcsid + ", sqid=" + sqid + ", uuid=" + uuid + ", collecttime="
				+ collecttime + ", creater=" + creater + ", planimg=" + planimg
				+ ", prospectimg=" + prospectimg + ", closerangeimg="
				+ closerangeimg + "]";
	}
	
	
}
