package com.tordatra.bean;

/** One parcel inspection (收寄验视). */
public class VIBoxBean {

	private String user_id;
	private String creater;
	private String uuid;
	private String sendtype;
	private String networkname;
	private String waybillcode;
	private String sendercode;
	private String sendername;
	private String sendersex;
	private String sendernation;
	private String senderbirthdate;
	private String senderaddress;
	private String telnumber;
	private String abnormal;
	private String address;
	private String lon;
	private String lat;
	private String collecttime;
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

	public String getSendtype() {
		return sendtype;
	}

	public void setSendtype(String sendtype) {
		this.sendtype = sendtype;
	}

	public String getNetworkname() {
		return networkname;
	}

	public void setNetworkname(String networkname) {
		this.networkname = networkname;
	}

	public String getWaybillcode() {
		return waybillcode;
	}

	public void setWaybillcode(String waybillcode) {
		this.waybillcode = waybillcode;
	}

	public String getSendercode() {
		return sendercode;
	}

	public void setSendercode(String sendercode) {
		this.sendercode = sendercode;
	}

	public String getSendername() {
		return sendername;
	}

	public void setSendername(String sendername) {
		this.sendername = sendername;
	}

	public String getSendersex() {
		return sendersex;
	}

	public void setSendersex(String sendersex) {
		this.sendersex = sendersex;
	}

	public String getSendernation() {
		return sendernation;
	}

	public void setSendernation(String sendernation) {
		this.sendernation = sendernation;
	}

	public String getSenderbirthdate() {
		return senderbirthdate;
	}

	public void setSenderbirthdate(String senderbirthdate) {
		this.senderbirthdate = senderbirthdate;
	}

	public String getSenderaddress() {
		return senderaddress;
	}

	public void setSenderaddress(String senderaddress) {
		this.senderaddress = senderaddress;
	}

	public String getTelnumber() {
		return telnumber;
	}

	public void setTelnumber(String telnumber) {
		this.telnumber = telnumber;
	}

	public String getAbnormal() {
		return abnormal;
	}

	public void setAbnormal(String abnormal) {
		this.abnormal = abnormal;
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

	/** An abnormal parcel ("1") is refused, so it needs no sender ID. */
	public boolean isMismatch() {
		return "1".equals(abnormal);
	}
}
