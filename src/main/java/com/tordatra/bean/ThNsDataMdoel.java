/*
 * Holds one record of a lodging business as plain mutable state: each private field has one getter
 * and one setter, which store and return values with no checks, conversion or defaults beyond
 * Java's own. No constructor is declared, so the implicit no-arg one leaves every String field
 * null and every int field 0 until a setter runs. Several names it shares with ThNsModel have a
 * different type here: bedNum, roomNum, receptionNumber and securityNumber are int in this class
 * but String there. Moving a value between the two therefore needs a parse or format step that
 * neither class performs.
 */
package com.tordatra.bean;

public class ThNsDataMdoel {
	private String applyAddress;
	private String aqjsffimg;
	private String bawfzjlimg;
	/**
	 * bedNum is an int, so a record whose bed count was never set reads as 0 and cannot be told
	 * apart from one set to 0 explicitly; bedSize beside it is free text.
	 */
	private int bedNum;
	private String bedSize;
	private String belongPcs;
	private String belongPcsId;
	private String businessAddress;
	private String businessPerson;
	private String certificateReceiptCode;
	private String companyName;
	/**
	 * companyNumber follows the same int rule: 0 stands for both an explicit zero and a value
	 * never set, and a negative number is stored as given.
	 */
	private int companyNumber;
	private String creater;
	/**
	 * createtime and updatetime are plain strings; nothing here parses them or checks that one
	 * falls before the other, so their format is whatever the setter was given.
	 */
	private String createtime;
	private String glxximg;
	/**
	 * The gpsx and gpsy fields are int, so any fractional part of a coordinate is lost before it
	 * arrives here; lat and lon are kept as text.
	 */
	private int gpsx;
	private int gpsy;
	private String gsyyzzimg;
	private String infoCode;
	private String jyfzjlimg;
	/**
	 * lat and lon are stored independently of gpsx and gpsy; no method keeps the text pair and the
	 * int pair in step, so a setter call on one pair leaves the other unchanged.
	 */
	private String lat;
	private String legalPerson;
	private String lfdjimg;
	private String lon;
	private String lyryimg;
	private String managers;
	private String managersTel;
	private String openingTime;
	private String planimg;
	private String qkbgimg;
	/**
	 * receptionNumber, roomNum and securityNumber are int here, so filling them from text such as
	 * ThNsModel's String fields means parsing first, and Integer.parseInt throws
	 * NumberFormatException on an empty or non-digit value before any setter is reached.
	 */
	private int receptionNumber;
	private String recipientAddress;
	private String recipientName;
	private String recipientPostcode;
	private String recipientTel;
	private int roomNum;
	private int securityNumber;
	private String securityPerson;
	/**
	 * sendType is free text with no check against a fixed set of codes; ThNsModel's field comment
	 * lists codes 1 and 2 for its own field of this name, and neither class enforces them.
	 */
	private String sendType;
	private String startupUnit;
	private String thCode;
	private String unitId;
	private String unitName;
	private String updater;
	private String updatetime;
	private String zbhjimg;
	private String zbxcimg;
	private String zsdjimg;
	/**
	 * Accessors follow no field order; each getter returns the stored reference and each setter
	 * replaces it, null included, without touching any other field.
	 */
	public String getSendType() {
		return sendType;
	}
	public void setSendType(String sendType) {
		this.sendType = sendType;
	}
	public String getRecipientName() {
		return recipientName;
	}
	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}
	public String getRecipientTel() {
		return recipientTel;
	}
	public void setRecipientTel(String recipientTel) {
		this.recipientTel = recipientTel;
	}
	public String getRecipientAddress() {
		return recipientAddress;
	}
	public void setRecipientAddress(String recipientAddress) {
		this.recipientAddress = recipientAddress;
	}
	public String getRecipientPostcode() {
		return recipientPostcode;
	}
	public void setRecipientPostcode(String recipientPostcode) {
		this.recipientPostcode = recipientPostcode;
	}
	public String getInfoCode() {
		return infoCode;
	}
	public void setInfoCode(String infoCode) {
		this.infoCode = infoCode;
	}
	public String getApplyAddress() {
		return applyAddress;
	}
	public void setApplyAddress(String applyAddress) {
		this.applyAddress = applyAddress;
	}
	public String getAqjsffimg() {
		return aqjsffimg;
	}
	public void setAqjsffimg(String aqjsffimg) {
		this.aqjsffimg = aqjsffimg;
	}
	public String getBawfzjlimg() {
		return bawfzjlimg;
	}
	public void setBawfzjlimg(String bawfzjlimg) {
		this.bawfzjlimg = bawfzjlimg;
	}
	public int getBedNum() {
		return bedNum;
	}
	public void setBedNum(int bedNum) {
		this.bedNum = bedNum;
	}
	public String getBedSize() {
		return bedSize;
	}
	public void setBedSize(String bedSize) {
		this.bedSize = bedSize;
	}
	public String getBelongPcs() {
		return belongPcs;
	}
	public void setBelongPcs(String belongPcs) {
		this.belongPcs = belongPcs;
	}
	public String getBelongPcsId() {
		return belongPcsId;
	}
	public void setBelongPcsId(String belongPcsId) {
		this.belongPcsId = belongPcsId;
	}
	public String getBusinessAddress() {
		return businessAddress;
	}
	public void setBusinessAddress(String businessAddress) {
		this.businessAddress = businessAddress;
	}
	public String getThCode() {
		return thCode;
	}
	public void setThCode(String thCode) {
		this.thCode = thCode;
	}
	public String getBusinessPerson() {
		return businessPerson;
	}
	public void setBusinessPerson(String businessPerson) {
		this.businessPerson = businessPerson;
	}
	public String getCertificateReceiptCode() {
		return certificateReceiptCode;
	}
	public void setCertificateReceiptCode(String certificateReceiptCode) {
		this.certificateReceiptCode = certificateReceiptCode;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public int getCompanyNumber() {
		return companyNumber;
	}
	public void setCompanyNumber(int companyNumber) {
		this.companyNumber = companyNumber;
	}
	public String getCreater() {
		return creater;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	/**
	 * getGpsx and getGpsy return the int exactly as set; no scaling or range check is applied, so
	 * any int, negative included, passes through.
	 */
	public int getGpsx() {
		return gpsx;
	}
	public void setGpsx(int gpsx) {
		this.gpsx = gpsx;
	}
	public int getGpsy() {
		return gpsy;
	}
	public void setGpsy(int gpsy) {
		this.gpsy = gpsy;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLegalPerson() {
		return legalPerson;
	}
	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public String getManagers() {
		return managers;
	}
	public void setManagers(String managers) {
		this.managers = managers;
	}
	public String getManagersTel() {
		return managersTel;
	}
	public void setManagersTel(String managersTel) {
		this.managersTel = managersTel;
	}
	public String getOpeningTime() {
		return openingTime;
	}
	public void setOpeningTime(String openingTime) {
		this.openingTime = openingTime;
	}
	public int getReceptionNumber() {
		return receptionNumber;
	}
	public void setReceptionNumber(int receptionNumber) {
		this.receptionNumber = receptionNumber;
	}
	public int getRoomNum() {
		return roomNum;
	}
	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}
	public int getSecurityNumber() {
		return securityNumber;
	}
	public void setSecurityNumber(int securityNumber) {
		this.securityNumber = securityNumber;
	}
	public String getSecurityPerson() {
		return securityPerson;
	}
	public void setSecurityPerson(String securityPerson) {
		this.securityPerson = securityPerson;
	}
	public String getStartupUnit() {
		return startupUnit;
	}
	public void setStartupUnit(String startupUnit) {
		this.startupUnit = startupUnit;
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
	public String getUpdater() {
		return updater;
	}
	public void setUpdater(String updater) {
		this.updater = updater;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	/**
	 * The fields ending in img are all String and are handled like every other text field: the
	 * setter stores the given value unchecked and the getter returns it, or null when it was never
	 * set.
	 */
	public String getGsyyzzimg() {
		return gsyyzzimg;
	}
	public void setGsyyzzimg(String gsyyzzimg) {
		this.gsyyzzimg = gsyyzzimg;
	}
	public String getGlxximg() {
		return glxximg;
	}
	public void setGlxximg(String glxximg) {
		this.glxximg = glxximg;
	}
	public String getZbhjimg() {
		return zbhjimg;
	}
	public void setZbhjimg(String zbhjimg) {
		this.zbhjimg = zbhjimg;
	}
	public String getPlanimg() {
		return planimg;
	}
	public void setPlanimg(String planimg) {
		this.planimg = planimg;
	}
	public String getLyryimg() {
		return lyryimg;
	}
	public void setLyryimg(String lyryimg) {
		this.lyryimg = lyryimg;
	}
	public String getZsdjimg() {
		return zsdjimg;
	}
	public void setZsdjimg(String zsdjimg) {
		this.zsdjimg = zsdjimg;
	}
	public String getLfdjimg() {
		return lfdjimg;
	}
	public void setLfdjimg(String lfdjimg) {
		this.lfdjimg = lfdjimg;
	}
	public String getZbxcimg() {
		return zbxcimg;
	}
	public void setZbxcimg(String zbxcimg) {
		this.zbxcimg = zbxcimg;
	}
	public String getQkbgimg() {
		return qkbgimg;
	}
	public void setQkbgimg(String qkbgimg) {
		this.qkbgimg = qkbgimg;
	}
	public String getJyfzjlimg() {
		return jyfzjlimg;
	}
	public void setJyfzjlimg(String jyfzjlimg) {
		this.jyfzjlimg = jyfzjlimg;
	}

}
