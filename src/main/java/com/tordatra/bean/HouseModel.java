/*
 * Carries one building collection record as plain string fields, filled through setters or the
 * thirteen-argument constructor. That constructor sets every field except residentialId, which
 * stays null until setResidentialId is called, although toString does print it. No getter
 * substitutes a default, so any field never set reads back as null.
 */
package com.tordatra.bean;

public class HouseModel {

	private String user_id;// 用户 id
	private String creater;// 创建人
	private String buildingCode; // 建筑物编码
	private String residentialId ;// 住宅id
	private String buildingAddress ;// 建筑地址
	private String isBuildingAbnormal;// 是否有异常建筑物。1 有，0 没有
	private String uuid;// 录入建筑物时生成的唯一 uuid
	private String unitId;// 单位 ID
	private String unitName;// 单位名字
	private String collectAddress;// 收集地点
	/**
	 * Coordinates stay text; nothing here parses them or checks their range.
	 */
	private String lon;// 经度
	private String lat;// 纬度
	private String collecttime;// 收集时间
	private String prospectimg;// 建筑物外景照片
	

	public String getResidentialId() {
		return residentialId;
	}

	public void setResidentialId(String residentialId) {
		this.residentialId = residentialId;
	}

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

	public String getBuildingCode() {
		return buildingCode;
	}

	public void setBuildingCode(String buildingCode) {
		this.buildingCode = buildingCode;
	}

	public String getBuildingAddress() {
		return buildingAddress;
	}

	public void setBuildingAddress(String buildingAddress) {
		this.buildingAddress = buildingAddress;
	}

	public String getIsBuildingAbnormal() {
		return isBuildingAbnormal;
	}

	/**
	 * Accepts any string; the 1/0 convention is not enforced here.
	 */
	public void setIsBuildingAbnormal(String isBuildingAbnormal) {
		this.isBuildingAbnormal = isBuildingAbnormal;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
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

	public String getCollectAddress() {
		return collectAddress;
	}

	public void setCollectAddress(String collectAddress) {
		this.collectAddress = collectAddress;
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

	public String getCollecttime() {
		return collecttime;
	}

	public void setCollecttime(String collecttime) {
		this.collecttime = collecttime;
	}

	public String getProspectimg() {
		return prospectimg;
	}

	public void setProspectimg(String prospectimg) {
		this.prospectimg = prospectimg;
	}

	/**
	 * Leaves every field null; it has to be declared explicitly because the full constructor
	 * removes Java's implicit default constructor.
	 */
	public HouseModel() {
		super();
	}

	/**
	 * All thirteen parameters are String, so swapping two arguments still compiles; the order
	 * follows the field declarations with residentialId left out.
	 */
	public HouseModel(String user_id, String creater, String buildingCode,
			String buildingAddress, String isBuildingAbnormal, String uuid,
			String unitId, String unitName, String collectAddress, String lon,
			String lat, String collecttime, String prospectimg) {
		super();
		this.user_id = user_id;
		this.creater = creater;
		this.buildingCode = buildingCode;
		this.buildingAddress = buildingAddress;
		this.isBuildingAbnormal = isBuildingAbnormal;
		this.uuid = uuid;
		this.unitId = unitId;
		this.unitName = unitName;
		this.collectAddress = collectAddress;
		this.lon = lon;
		this.lat = lat;
		this.collecttime = collecttime;
		this.prospectimg = prospectimg;
	}

	/**
	 * Lists fields in declaration order, including residentialId, which the full constructor
	 * leaves unset.
	 */
	@Override
	public String toString() {
		return "HouseModel [user_id=" + user_id + ", creater=" + creater
				+ ", buildingCode=" + buildingCode + ", residentialId="
				+ residentialId + ", buildingAddress=" + buildingAddress
				+ ", isBuildingAbnormal=" + isBuildingAbnormal + ", uuid="
				+ uuid + ", unitId=" + unitId + ", unitName=" + unitName
				+ ", collectAddress=" + collectAddress + ", lon=" + lon
				+ ", lat=" + lat + ", collecttime=" + collecttime
				+ ", prospectimg=" + prospectimg + "]";
	}

}
