package com.tordatra.bean;

/** One snapshot report for a reward (随手拍). */
public class Youjiangbanan {

	private String user_id;
	private String createBy;
	private String businessType;
	private String content;
	private String isCoopCc;
	private String isNeedSecret;
	private String color;
	private String addr;
	private String mapx;
	private String mapy;
	private String mnc;
	private String lac;
	private String cid;
	private String bsss;
	private String voice;
	private String img1;
	private String img2;
	private String img3;
	private String img4;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIsCoopCc() {
		return isCoopCc;
	}

	public void setIsCoopCc(String isCoopCc) {
		this.isCoopCc = isCoopCc;
	}

	public String getIsNeedSecret() {
		return isNeedSecret;
	}

	public void setIsNeedSecret(String isNeedSecret) {
		this.isNeedSecret = isNeedSecret;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getMapx() {
		return mapx;
	}

	public void setMapx(String mapx) {
		this.mapx = mapx;
	}

	public String getMapy() {
		return mapy;
	}

	public void setMapy(String mapy) {
		this.mapy = mapy;
	}

	public String getMnc() {
		return mnc;
	}

	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	public String getLac() {
		return lac;
	}

	public void setLac(String lac) {
		this.lac = lac;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getBsss() {
		return bsss;
	}

	public void setBsss(String bsss) {
		this.bsss = bsss;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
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
}
