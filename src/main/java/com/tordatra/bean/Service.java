/*
 * Holds one collected record as text fields: a name, contact fields, a house code, four image
 * strings, location, identifiers and a collection time. Every value is read and written through
 * getter and setter pairs with no validation or conversion, so each field starts null and keeps
 * what its setter received. toString prints every field.
 */
package com.tordatra.bean;

public class Service {
	/** 第三方单位名称 对应Name */
	private String name;
	/** 安全责任人 对应 securitygate */
	private String securityLeader;
	/** 安全责任人 联系方式 telnumber */
	private String leaderTelnumber;
	/** 从业人数 对应 practitionersnum */
	private String practitionersnum;
	/** 特色 对应 tsms */
	private String tsms;
	/** 风监控报警短信接收号码 对应 fjid */
	private String fjid;
	/** 人脸识别报警短信接收号码 对应 pcsid */
	private String pcsid;
	/** 人脸识别报警联系电话 对应 jqid */
	private String jqid;
	/** 智能摄像头报警联系电话 对应 zrqid */
	private String zrqid;
	/** 采集人员所在当前地区房屋编码 housecode */
	private String housecode;
	/** 200DPI 实时拍照 对应type */
	private String img1;
	/**
	 * img2 and img3, like img4, are set independently of img1, and nothing requires the images to
	 * be filled in order.
	 */
	private String img2;
	private String img3;
	/** 采集人ID 对应userid */
	private String user_id;
	/** 案事单元ID */
	private String massagecode;
	/** 地址 */
	private String address;
	/** 经度 */
	private String lon;
	/** 纬度 */
	private String lat;
	/** 唯一标识 */
	private String uuid;
	/** 本次采集时间 */
	private String collecttime;
	/** 创建人 */
	private String creater;

	/**
	 * The underscore carries into the JavaBeans property name user_id, the only property name here
	 * that has one.
	 */
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getMassagecode() {
		return massagecode;
	}

	public void setMassagecode(String massagecode) {
		this.massagecode = massagecode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	/**
	 * Returns text, not a count. Integer.parseInt throws NumberFormatException on empty or
	 * non-numeric content, so a caller that needs a number must guard against that and against
	 * null.
	 */
	public String getPractitionersnum() {
		return practitionersnum;
	}

	public void setPractitionersnum(String practitionersnum) {
		this.practitionersnum = practitionersnum;
	}

	public String getTsms() {
		return tsms;
	}

	public void setTsms(String tsms) {
		this.tsms = tsms;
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

	public String getZrqid() {
		return zrqid;
	}

	public void setZrqid(String zrqid) {
		this.zrqid = zrqid;
	}

	public String getHousecode() {
		return housecode;
	}

	public void setHousecode(String housecode) {
		this.housecode = housecode;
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

	/**
	 * Declared after its accessors; field position does not matter in Java, and img4 starts null
	 * like every other field.
	 */
	private String img4;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * lon and lat are unparsed text with no range check.
	 */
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

	/**
	 * No uuid is generated here; it stays null until setUuid runs. Because equals is not
	 * overridden, two beans with the same uuid are still unequal.
	 */
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	/**
	 * Prints fields in an order that differs from their declaration, starting with user_id and
	 * massagecode, and a null field shows as null. With only name set to "A", the output begins
	 * "Service [user_id=null, massagecode=null, name=A".
	 */
	@Override
	public String toString() {
		return "Service [user_id=" + user_id + ", massagecode=" + massagecode + ", name=" + name + ", securityLeader="
				+ securityLeader + ", leaderTelnumber=" + leaderTelnumber + ", practitionersnum=" + practitionersnum
				+ ", tsms=" + tsms + ", fjid=" + fjid + ", pcsid=" + pcsid + ", jqid=" + jqid + ", zrqid=" + zrqid
				+ ", housecode=" + housecode + ", img1=" + img1 + ", img2=" + img2 + ", img3=" + img3 + ", img4=" + img4
				+ ", address=" + address + ", lon=" + lon + ", lat=" + lat + ", collecttime=" + collecttime + ", uuid="
				+ uuid + ", creater=" + creater + "]";
	}

}
