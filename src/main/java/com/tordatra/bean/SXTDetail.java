/*
 * Holds one flat record of text values covering camera, base-station, audit, ownership, contact
 * and location fields, plus three numbered image fields and a separate imgurl. Callers fill it
 * with the setters and read it with the getters. No method validates, trims or converts anything,
 * so each field keeps exactly the reference it was given and is null until set. toString prints
 * every field as name=value. Many property names, such as belongName, cameraType and
 * baseStationCode, also appear on SheXiangTou, but neither class copies values to the other.
 */
package com.tordatra.bean;

/**
 * No constructor is declared, so instances are created with no arguments and every field starts
 * null. equals and hashCode are not overridden, so two records holding identical values are still
 * unequal.
 */
public class SXTDetail {
	/**欠源属性 上传照片全景*/
	private String imgurl;
	/**对应上传的服务器地址 “宝安区/街道/社区”*/
	private String classname;
	/** 欠源属性 建议 1是 0否 */
	private String isExist;
	/**责任人 手机 属性 输入 number类型*/
	private String chargeTelnumber;
	/**责任人 属性 输入 文本类型*/
	private String charge;
	/*属性 是否室内外 对应   isInoutDoor*/
	private String indoorOutdoor;
	/*属性 场所对应名称 对应   localname */
	private String camerahousename;
	/*时间控件 安装日期 对应  installdate*/
	private String installDate;
	/*200dpi 三张联网   属性  type*/
	private String imgUrl1;
	/**
	 * imgUrl2 and imgUrl3 are set independently of imgUrl1, and nothing requires the numbered
	 * images to be filled in order or all at once.
	 */
	private String imgUrl2;
	private String imgUrl3;
	
	/**
	 * Nothing here generates or checks the id; it stays null until setId is called.
	 */
	private String id;
	
	private String accountname;
	private String atmCode;
	private String auditreason;
	private String audittime;
	private String auditusername;
	/**
	 * Card numbers, phone numbers and codes are kept as text, which preserves leading zeros that a
	 * numeric type would drop.
	 */
	private String bankcardNo;
	private String baseStationBelong;
	private String baseStationCode;
	private String baseStationName;
	private String belongName;
	private String belongPhone;
	private String buildingCode;
	private String cameraAddress;
	private String cameraClass;
	private String cameraDirection;
	private String cameraPlace;
	private String cameraType;
	private String cardId;
	private String creater;
	private String creatername;
	/**
	 * The time fields are plain text with no enforced format, so string order matches time order
	 * only if every writer uses the same fixed-width form; for example "9" sorts after "10".
	 */
	private String createtime;
	private String directionname;
	private String factoryName;
	private String houseAddress;
	/**
	 * isQuelity and isTrue are text, so a check must compare strings, and null means never set
	 * rather than false.
	 */
	private String isQuelity;
	private String isTrue;
	/**
	 * lat and lon are text with no range check. Arithmetic needs Double.parseDouble first, which
	 * throws NumberFormatException on empty or non-numeric content.
	 */
	private String lat;
	private String lon;
	private String maintenanceName;
	private String note;
	private String owner;
	private String placename;
	/**
	 * saveTime and savetimeName are independent; setting one never updates the other.
	 */
	private String saveTime;
	private String savetimeName;
	private String telNumber;
	private String typename;
	private String updater;
	private String updatetime;
	private String yunyingshangname;

	/**
	 * Under JavaBeans naming this pair defines the property imgurl, distinct from imgUrl1 to
	 * imgUrl3. Renaming either method changes the key that any reflection-based mapper reads or
	 * writes.
	 */
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	/**
	 * The return type is String, not boolean, so "is" stays part of the name and the JavaBeans
	 * property is isExist. Comparing from the literal, as in "1".equals(getIsExist()), gives false
	 * instead of a NullPointerException while the field is null.
	 */
	public String getIsExist() {
		return isExist;
	}
	public void setIsExist(String isExist) {
		this.isExist = isExist;
	}
	public String getCharge() {
		return charge;
	}
	public void setCharge(String charge) {
		this.charge = charge;
	}
	public String getChargeTelnumber() {
		return chargeTelnumber;
	}
	public void setChargeTelnumber(String chargeTelnumber) {
		this.chargeTelnumber = chargeTelnumber;
	}
	public String getIndoorOutdoor() {
		return indoorOutdoor;
	}
	public void setIndoorOutdoor(String indoorOutdoor) {
		this.indoorOutdoor = indoorOutdoor;
	}
	public String getCamerahousename() {
		return camerahousename;
	}
	public void setCamerahousename(String camerahousename) {
		this.camerahousename = camerahousename;
	}
	public String getInstallDate() {
		return installDate;
	}
	public void setInstallDate(String installDate) {
		this.installDate = installDate;
	}
	/**
	 * Returns the stored reference as is; the value is null until setImgUrl1 runs.
	 */
	public String getImgUrl1() {
		return imgUrl1;
	}
	public void setImgUrl1(String imgUrl1) {
		this.imgUrl1 = imgUrl1;
	}
	public String getImgUrl2() {
		return imgUrl2;
	}
	public void setImgUrl2(String imgUrl2) {
		this.imgUrl2 = imgUrl2;
	}
	public String getImgUrl3() {
		return imgUrl3;
	}
	public void setImgUrl3(String imgUrl3) {
		this.imgUrl3 = imgUrl3;
	}
	/**
	 * Setters store the argument unchanged, including null or an empty string, so passing null
	 * clears a field.
	 */
	public String getAccountname() {
		return accountname;
	}
	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}
	public String getAtmCode() {
		return atmCode;
	}
	public void setAtmCode(String atmCode) {
		this.atmCode = atmCode;
	}
	public String getAuditreason() {
		return auditreason;
	}
	public void setAuditreason(String auditreason) {
		this.auditreason = auditreason;
	}
	public String getAudittime() {
		return audittime;
	}
	public void setAudittime(String audittime) {
		this.audittime = audittime;
	}
	public String getAuditusername() {
		return auditusername;
	}
	public void setAuditusername(String auditusername) {
		this.auditusername = auditusername;
	}
	public String getBankcardNo() {
		return bankcardNo;
	}
	public void setBankcardNo(String bankcardNo) {
		this.bankcardNo = bankcardNo;
	}
	public String getBaseStationBelong() {
		return baseStationBelong;
	}
	public void setBaseStationBelong(String baseStationBelong) {
		this.baseStationBelong = baseStationBelong;
	}
	public String getBaseStationCode() {
		return baseStationCode;
	}
	public void setBaseStationCode(String baseStationCode) {
		this.baseStationCode = baseStationCode;
	}
	public String getBaseStationName() {
		return baseStationName;
	}
	public void setBaseStationName(String baseStationName) {
		this.baseStationName = baseStationName;
	}
	public String getBelongName() {
		return belongName;
	}
	public void setBelongName(String belongName) {
		this.belongName = belongName;
	}
	public String getBelongPhone() {
		return belongPhone;
	}
	public void setBelongPhone(String belongPhone) {
		this.belongPhone = belongPhone;
	}
	public String getBuildingCode() {
		return buildingCode;
	}
	public void setBuildingCode(String buildingCode) {
		this.buildingCode = buildingCode;
	}
	public String getCameraAddress() {
		return cameraAddress;
	}
	public void setCameraAddress(String cameraAddress) {
		this.cameraAddress = cameraAddress;
	}
	public String getCameraClass() {
		return cameraClass;
	}
	public void setCameraClass(String cameraClass) {
		this.cameraClass = cameraClass;
	}
	public String getCameraDirection() {
		return cameraDirection;
	}
	public void setCameraDirection(String cameraDirection) {
		this.cameraDirection = cameraDirection;
	}
	public String getCameraPlace() {
		return cameraPlace;
	}
	public void setCameraPlace(String cameraPlace) {
		this.cameraPlace = cameraPlace;
	}
	public String getCameraType() {
		return cameraType;
	}
	public void setCameraType(String cameraType) {
		this.cameraType = cameraType;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	/**
	 * Unrelated to Object.getClass; it only returns the classname text field.
	 */
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	public String getCreater() {
		return creater;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	public String getCreatername() {
		return creatername;
	}
	public void setCreatername(String creatername) {
		this.creatername = creatername;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getDirectionname() {
		return directionname;
	}
	public void setDirectionname(String directionname) {
		this.directionname = directionname;
	}
	public String getFactoryName() {
		return factoryName;
	}
	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}
	public String getHouseAddress() {
		return houseAddress;
	}
	public void setHouseAddress(String houseAddress) {
		this.houseAddress = houseAddress;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsQuelity() {
		return isQuelity;
	}
	public void setIsQuelity(String isQuelity) {
		this.isQuelity = isQuelity;
	}
	public String getIsTrue() {
		return isTrue;
	}
	public void setIsTrue(String isTrue) {
		this.isTrue = isTrue;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public String getMaintenanceName() {
		return maintenanceName;
	}
	public void setMaintenanceName(String maintenanceName) {
		this.maintenanceName = maintenanceName;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getPlacename() {
		return placename;
	}
	public void setPlacename(String placename) {
		this.placename = placename;
	}
	public String getSaveTime() {
		return saveTime;
	}
	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}
	public String getSavetimeName() {
		return savetimeName;
	}
	public void setSavetimeName(String savetimeName) {
		this.savetimeName = savetimeName;
	}
	public String getTelNumber() {
		return telNumber;
	}
	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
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
	public String getYunyingshangname() {
		return yunyingshangname;
	}
	public void setYunyingshangname(String yunyingshangname) {
		this.yunyingshangname = yunyingshangname;
	}
	/**
	 * Builds the text by concatenation, so a null field prints as null. A value containing a comma
	 * or bracket makes the output ambiguous to split, and no method here reads it back.
	 */
	@Override
	public String toString() {
		// Fields print alphabetically from accountname to yunyingshangname, then imgUrl1 to
		// imgUrl3, installDate, camerahousename, indoorOutdoor, charge, chargeTelnumber, isExist
		// and imgurl. With only id set to "7", the output begins "SXTDetail [accountname=null,
		// atmCode=null". A field added to the class is not printed until it is added here too.
		return "SXTDetail [accountname=" + accountname + ", atmCode=" + atmCode + ", auditreason=" + auditreason
				+ ", audittime=" + audittime + ", auditusername=" + auditusername + ", bankcardNo=" + bankcardNo
				+ ", baseStationBelong=" + baseStationBelong + ", baseStationCode=" + baseStationCode
				+ ", baseStationName=" + baseStationName + ", belongName=" + belongName + ", belongPhone="
				+ belongPhone + ", buildingCode=" + buildingCode + ", cameraAddress=" + cameraAddress
				+ ", cameraClass=" + cameraClass + ", cameraDirection=" + cameraDirection + ", cameraPlace="
				+ cameraPlace + ", cameraType=" + cameraType + ", cardId=" + cardId
				+ ", classname=" + classname + ", creater=" + creater + ", creatername=" + creatername
				+ ", createtime=" + createtime + ", directionname=" + directionname + ", factoryName=" + factoryName
				+ ", houseAddress=" + houseAddress + ", id=" + id + ", isQuelity=" + isQuelity + ", isTrue=" + isTrue
				+ ", lat=" + lat + ", lon=" + lon + ", maintenanceName=" + maintenanceName + ", note=" + note
				+ ", owner=" + owner + ", placename=" + placename + ", saveTime=" + saveTime + ", savetimeName="
				+ savetimeName + ", telNumber=" + telNumber + ", typename=" + typename + ", updater=" + updater
				+ ", updatetime=" + updatetime + ", yunyingshangname=" + yunyingshangname + ", imgUrl1=" + imgUrl1
				+ ", imgUrl2=" + imgUrl2 + ", imgUrl3=" + imgUrl3 + ", installDate=" + installDate + ", camerahousename="
				+ camerahousename + ", indoorOutdoor=" + indoorOutdoor + ", charge=" + charge + ", chargeTelnumber="
				+ chargeTelnumber + ", isExist=" + isExist + ", imgurl=" + imgurl + "]";
	}
}
