package com.tordatra.bean;

/** Details of one snapshot report (随手拍). */
public class SuiShouPaiDetailsBean {

	private String businessType;
	private String isCoopCc;
	private String isNeedSecret;
	private String content;
	private String imgurl;

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
