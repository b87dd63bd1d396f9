/*
 * Holds one massage venue record in twenty-five String fields, filled through the positional
 * constructor or through setters after the no-argument constructor, and read through getters.
 * Compared with the hotel and KTV models, it adds businessLicenseName next to
 * businessLicenseNumber and has no bed, security count, fire code or estate license fields. No
 * method validates, parses or cross-checks values. Because equals and hashCode are not overridden,
 * two instances with equal contents are still distinct keys in a set or map.
 */
package com.tordatra.bean;

/**
 * TH_MASSAGE实体模型
 *
 */
public class ThMassageModel {
	/**
	 * Fields start null and can be changed through setters; none is final.
	 */
	private String user_id;
	/**
	 * Coordinates are stored as text and never parsed, so their format and range are whatever the
	 * caller supplied.
	 */
	private String lon;
	private String lat;
	private String massageName;
	private String massageAddress;
	/**
	 * businessLicenseNumber and businessLicenseName are separate fields with no link enforced
	 * between them; setting one leaves the other untouched.
	 */
	private String businessLicenseNumber;
	private String businessLicenseName;
	private String actualOperatingFloor;
	private String securityLeader;
	private String leaderTelnumber;
	private String leaderIdcard;
	private String managerName;
	private String managerIdcard;
	private String managerTelnumber;
	private String roomNum;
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
	 * Leaves every field null until its setter is called.
	 */
	public ThMassageModel(){}

	/**
	 * Arguments bind to fields by position, and businessLicenseNumber and businessLicenseName are
	 * adjacent Strings. Passing them in reverse order still compiles and stores the name in the
	 * number field and the number in the name field.
	 */
	public ThMassageModel(String user_id, String lon, String lat,
			String massageName, String massageAddress,
			String businessLicenseNumber, String businessLicenseName,
			String actualOperatingFloor, String securityLeader,
			String leaderTelnumber, String leaderIdcard, String managerName,
			String managerIdcard, String managerTelnumber, String roomNum,
			String operatingStatus, String isTrue, String pcsid, String sqid,
			String uuid, String collecttime, String creater, String planimg,
			String prospectimg, String closerangeimg) {
		// Object's no-argument constructor runs whether or not this call is written, so it has no
		// further effect.
		super();
		// Each argument reference is stored directly, with no null, blank or format check.
		this.user_id = user_id;
		this.lon = lon;
		this.lat = lat;
		this.massageName = massageName;
		this.massageAddress = massageAddress;
		this.businessLicenseNumber = businessLicenseNumber;
		this.businessLicenseName = businessLicenseName;
		this.actualOperatingFloor = actualOperatingFloor;
		this.securityLeader = securityLeader;
		this.leaderTelnumber = leaderTelnumber;
		this.leaderIdcard = leaderIdcard;
		this.managerName = managerName;
		this.managerIdcard = managerIdcard;
		this.managerTelnumber = managerTelnumber;
		this.roomNum = roomNum;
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
	 * Getters return the stored reference, or null when the field was never assigned.
	 */
	public String getUser_id() {
		return user_id;
	}

	/**
	 * Setters overwrite one field each, accepting null and empty strings.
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

	public String getMassageName() {
		return massageName;
	}

	public void setMassageName(String massageName) {
		this.massageName = massageName;
	}

	public String getMassageAddress() {
		return massageAddress;
	}

	public void setMassageAddress(String massageAddress) {
		this.massageAddress = massageAddress;
	}

	public String getBusinessLicenseNumber() {
		return businessLicenseNumber;
	}

	public void setBusinessLicenseNumber(String businessLicenseNumber) {
		this.businessLicenseNumber = businessLicenseNumber;
	}

	public String getBusinessLicenseName() {
		return businessLicenseName;
	}

	public void setBusinessLicenseName(String businessLicenseName) {
		this.businessLicenseName = businessLicenseName;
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

	/**
	 * roomNum is text rather than a number, so no count rule such as non-negative is applied.
	 */
	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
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
	 * collecttime is returned as stored, so callers needing time order must parse it themselves.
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
	 * Joins the class name and every field in declaration order into one line; null fields appear
	 * as the word null.
	 */
	@Override
	public String toString() {
		// With massageName set and everything else null, the result reads "ThMassageModel
		// [user_id=null, lon=null, lat=null, massageName=" followed by that value, then the
		// remaining fields as null.
		return "ThMassageModel [user_id=" + user_id + ", lon=" + lon
				+ ", lat=" + lat + ", massageName=" + massageName
				+ ", massageAddress=" + massageAddress
				+ ", businessLicenseNumber=" + businessLicenseNumber
				+ ", businessLicenseName=" + businessLicenseName
				+ ", actualOperatingFloor=" + actualOperatingFloor
				+ ", securityLeader=" + securityLeader + ", leaderTelnumber="
				+ leaderTelnumber + ", leaderIdcard=" + leaderIdcard
				+ ", managerName=" + managerName + ", managerIdcard="
				+ managerIdcard + ", managerTelnumber=" + managerTelnumber
				+ ", roomNum=" + roomNum + ", operatingStatus="
				+ operatingStatus + ", isTrue=" + isTrue + ", pcsid=" + pcsid
				+ ", sqid=" + sqid + ", uuid=" + uuid + ", collecttime="
				+ collecttime + ", creater=" + creater + ", planimg=" + planimg
				+ ", prospectimg=" + prospectimg + ", closerangeimg="
				+ closerangeimg + "]";
	}
	
}
