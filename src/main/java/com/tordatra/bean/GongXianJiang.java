package com.tordatra.bean;

/** An application for a public-security contribution award (治安贡献奖). */
public class GongXianJiang {

	private String user_id;
	private String creater;
	private String uuid;
	private String lon;
	private String lat;
	private String address;
	private String subject;
	private String arrestnum;
	private String rewardBasis;
	private String collecttime;
	private String suspectCase;
	private String fjid;
	private String pcsid;
	private String img1;
	private String img2;
	private String img3;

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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getArrestnum() {
		return arrestnum;
	}

	public void setArrestnum(String arrestnum) {
		this.arrestnum = arrestnum;
	}

	public String getRewardBasis() {
		return rewardBasis;
	}

	public void setRewardBasis(String rewardBasis) {
		this.rewardBasis = rewardBasis;
	}

	public String getCollecttime() {
		return collecttime;
	}

	public void setCollecttime(String collecttime) {
		this.collecttime = collecttime;
	}

	public String getSuspectCase() {
		return suspectCase;
	}

	public void setSuspectCase(String suspectCase) {
		this.suspectCase = suspectCase;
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
}
