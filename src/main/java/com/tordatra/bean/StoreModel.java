package com.tordatra.bean;

/** One shop record (门店采集). */
public class StoreModel {

	private String user_id;
	private String creater;
	private String uuid;
	private String storename;
	private String storetype;
	private String operatingRange;
	private String normalBusiness;
	private String address;
	private String lon;
	private String lat;
	private String buildingcode;
	private String securityLeader;
	private String leaderTelnumber;
	private String serviceTelnumber;
	private String cameraStatus;
	private String camerahousecode;
	private String cameraNum;
	private String cameraNurmalNum;
	private String doorcameraNum;
	private String doorcameraNurmalNum;
	private String savetime;
	private String buildattic;
	private String wireDisorderlyPull;
	private String fireExtinguisher;
	private String extinguisherNum;
	private String extinguisherNurmalNum;
	private String expirationTime;
	private String fjid;
	private String pcsid;
	private String jqid;
	private String dutyPolice;
	private String collecttime;
	private String img1;
	private String img2;
	private String img3;
	private String img4;
	private String img5;
	private String img6;
	private String img7;
	private String img8;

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

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getStorename() {
		return storename;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	public String getStoretype() {
		return storetype;
	}

	public void setStoretype(String storetype) {
		this.storetype = storetype;
	}

	public String getOperatingRange() {
		return operatingRange;
	}

	public void setOperatingRange(String operatingRange) {
		this.operatingRange = operatingRange;
	}

	public String getNormalBusiness() {
		return normalBusiness;
	}

	public void setNormalBusiness(String normalBusiness) {
		this.normalBusiness = normalBusiness;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getBuildingcode() {
		return buildingcode;
	}

	public void setBuildingcode(String buildingcode) {
		this.buildingcode = buildingcode;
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

	public String getServiceTelnumber() {
		return serviceTelnumber;
	}

	public void setServiceTelnumber(String serviceTelnumber) {
		this.serviceTelnumber = serviceTelnumber;
	}

	public String getCameraStatus() {
		return cameraStatus;
	}

	public void setCameraStatus(String cameraStatus) {
		this.cameraStatus = cameraStatus;
	}

	public String getCamerahousecode() {
		return camerahousecode;
	}

	public void setCamerahousecode(String camerahousecode) {
		this.camerahousecode = camerahousecode;
	}

	public String getCameraNum() {
		return cameraNum;
	}

	public void setCameraNum(String cameraNum) {
		this.cameraNum = cameraNum;
	}

	public String getCameraNurmalNum() {
		return cameraNurmalNum;
	}

	public void setCameraNurmalNum(String cameraNurmalNum) {
		this.cameraNurmalNum = cameraNurmalNum;
	}

	public String getDoorcameraNum() {
		return doorcameraNum;
	}

	public void setDoorcameraNum(String doorcameraNum) {
		this.doorcameraNum = doorcameraNum;
	}

	public String getDoorcameraNurmalNum() {
		return doorcameraNurmalNum;
	}

	public void setDoorcameraNurmalNum(String doorcameraNurmalNum) {
		this.doorcameraNurmalNum = doorcameraNurmalNum;
	}

	public String getSavetime() {
		return savetime;
	}

	public void setSavetime(String savetime) {
		this.savetime = savetime;
	}

	public String getBuildattic() {
		return buildattic;
	}

	public void setBuildattic(String buildattic) {
		this.buildattic = buildattic;
	}

	public String getWireDisorderlyPull() {
		return wireDisorderlyPull;
	}

	public void setWireDisorderlyPull(String wireDisorderlyPull) {
		this.wireDisorderlyPull = wireDisorderlyPull;
	}

	public String getFireExtinguisher() {
		return fireExtinguisher;
	}

	public void setFireExtinguisher(String fireExtinguisher) {
		this.fireExtinguisher = fireExtinguisher;
	}

	public String getExtinguisherNum() {
		return extinguisherNum;
	}

	public void setExtinguisherNum(String extinguisherNum) {
		this.extinguisherNum = extinguisherNum;
	}

	public String getExtinguisherNurmalNum() {
		return extinguisherNurmalNum;
	}

	public void setExtinguisherNurmalNum(String extinguisherNurmalNum) {
		this.extinguisherNurmalNum = extinguisherNurmalNum;
	}

	public String getExpirationTime() {
		return expirationTime;
	}

	public void setExpirationTime(String expirationTime) {
		this.expirationTime = expirationTime;
	}

	public String getFjid() {
		return fjid;
	}

	public void setFjid(String fjid) {
		this.fjid = fjid;
	}

	public String getPcsid() {
		return pcsid;
	}

	public void setPcsid(String pcsid) {
		this.pcsid = pcsid;
	}

	public String getJqid() {
		return jqid;
	}

	public void setJqid(String jqid) {
		this.jqid = jqid;
	}

	public String getDutyPolice() {
		return dutyPolice;
	}

	public void setDutyPolice(String dutyPolice) {
		this.dutyPolice = dutyPolice;
	}

	public String getCollecttime() {
		return collecttime;
	}

	public void setCollecttime(String collecttime) {
		this.collecttime = collecttime;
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

	public String getImg4() {
		return img4;
	}

	public void setImg4(String img4) {
		this.img4 = img4;
	}

	public String getImg5() {
		return img5;
	}

	public void setImg5(String img5) {
		this.img5 = img5;
	}

	public String getImg6() {
		return img6;
	}

	public void setImg6(String img6) {
		this.img6 = img6;
	}

	public String getImg7() {
		return img7;
	}

	public void setImg7(String img7) {
		this.img7 = img7;
	}

	public String getImg8() {
		return img8;
	}

	public void setImg8(String img8) {
		this.img8 = img8;
	}
}
