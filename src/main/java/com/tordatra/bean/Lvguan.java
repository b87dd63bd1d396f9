package com.tordatra.bean;

/** One hotel record (旅馆业采集). */
public class Lvguan {

	private String user_id;
	private String creater;
	private String uuid;
	private String lon;
	private String lat;
	private String address;
	private String hotelcode;
	private String hotelname;
	private String securityLeader;
	private String leaderTelnumber;
	private String practitionersnum;
	private String housecode;
	private String tsms;
	private String collecttime;
	private String fjid;
	private String pcsid;
	private String jqid;
	private String zrqid;
	private String img1;
	private String img2;
	private String img3;
	private String img4;
	private String img5;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHotelcode() {
		return hotelcode;
	}

	public void setHotelcode(String hotelcode) {
		this.hotelcode = hotelcode;
	}

	public String getHotelname() {
		return hotelname;
	}

	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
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

	public String getPractitionersnum() {
		return practitionersnum;
	}

	public void setPractitionersnum(String practitionersnum) {
		this.practitionersnum = practitionersnum;
	}

	public String getHousecode() {
		return housecode;
	}

	public void setHousecode(String housecode) {
		this.housecode = housecode;
	}

	public String getTsms() {
		return tsms;
	}

	public void setTsms(String tsms) {
		this.tsms = tsms;
	}

	public String getCollecttime() {
		return collecttime;
	}

	public void setCollecttime(String collecttime) {
		this.collecttime = collecttime;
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
}
