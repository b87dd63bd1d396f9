package com.tordatra.bean;

/** Details of one award application. */
public class GongXianJiangDetails {

	private String subject;
	private String rewardBasis;
	private String suspectCase;
	private String arrestnum;
	private String fjid;
	private String pcsid;
	private String address;
	private String collecttime;
	private String imgurl;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getRewardBasis() {
		return rewardBasis;
	}

	public void setRewardBasis(String rewardBasis) {
		this.rewardBasis = rewardBasis;
	}

	public String getSuspectCase() {
		return suspectCase;
	}

	public void setSuspectCase(String suspectCase) {
		this.suspectCase = suspectCase;
	}

	public String getArrestnum() {
		return arrestnum;
	}

	public void setArrestnum(String arrestnum) {
		this.arrestnum = arrestnum;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCollecttime() {
		return collecttime;
	}

	public void setCollecttime(String collecttime) {
		this.collecttime = collecttime;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
