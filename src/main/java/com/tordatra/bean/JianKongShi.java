package com.tordatra.bean;

/** One monitoring-room (监控室) record. */
public class JianKongShi {

	private String id;
	private String user_id;
	private String name;
	private String address;
	private String buildingCode;
	private String cameraNum;
	private String cameraNormalNum;
	private String installDate;
	private String watchManNum;
	private String chargeMan;
	private String phone;
	private String branch;
	private String policeStation;
	private String policeStationName;
	private String community;
	private String communityName;
	private String note;
	private String lon;
	private String lat;
	private String img1;
	private String img2;
	private String img3;
	private String imgurl;
	private String caijiren;
	private String caijitime;
	private String state;
	private String isQuelity;
	private String reason;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBuildingCode() {
		return buildingCode;
	}

	public void setBuildingCode(String buildingCode) {
		this.buildingCode = buildingCode;
	}

	public String getCameraNum() {
		return cameraNum;
	}

	public void setCameraNum(String cameraNum) {
		this.cameraNum = cameraNum;
	}

	public String getCameraNormalNum() {
		return cameraNormalNum;
	}

	public void setCameraNormalNum(String cameraNormalNum) {
		this.cameraNormalNum = cameraNormalNum;
	}

	public String getInstallDate() {
		return installDate;
	}

	public void setInstallDate(String installDate) {
		this.installDate = installDate;
	}

	public String getWatchManNum() {
		return watchManNum;
	}

	public void setWatchManNum(String watchManNum) {
		this.watchManNum = watchManNum;
	}

	public String getChargeMan() {
		return chargeMan;
	}

	public void setChargeMan(String chargeMan) {
		this.chargeMan = chargeMan;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getPoliceStation() {
		return policeStation;
	}

	public void setPoliceStation(String policeStation) {
		this.policeStation = policeStation;
	}

	public String getPoliceStationName() {
		return policeStationName;
	}

	public void setPoliceStationName(String policeStationName) {
		this.policeStationName = policeStationName;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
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

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getCaijiren() {
		return caijiren;
	}

	public void setCaijiren(String caijiren) {
		this.caijiren = caijiren;
	}

	public String getCaijitime() {
		return caijitime;
	}

	public void setCaijitime(String caijitime) {
		this.caijitime = caijitime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIsQuelity() {
		return isQuelity;
	}

	public void setIsQuelity(String isQuelity) {
		this.isQuelity = isQuelity;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
