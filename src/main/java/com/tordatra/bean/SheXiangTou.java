/*
 * Holds one record as text fields covering user_id, coordinates, contacts, camera and base-station
 * details, building code, note, state, id, caiJiTime, three images, ownership, maintenance
 * contact, install details and isExist. Values go in through the setters and come out through the
 * getters unchanged, and every field starts null. toString prints every field in declaration
 * order. Several names match SXTDetail, but user_id, state, caiJiTime and img1 to img3 exist only
 * here, while SXTDetail's images are named imgUrl1 to imgUrl3.
 */
package com.tordatra.bean;

/**
 * No constructor is declared, so instances are created with no arguments. equals and hashCode are
 * not overridden, so comparison is by identity.
 */
public class SheXiangTou {
	/** 采集人ID */
	private String user_id;
	/** 经度 */
	private String lon;
	/** 纬度 */
	private String lat;
	/** 摄像头责任人名称 对应 Contacts */
	private String belongName;
	/** 摄像头责任人电话 对应 Telnumber */
	private String belongPhone;
	/** 场所名称 对应 Localhoust */
	private String saveTime;
	/** 详细位置 localname */
	private String houseAddress;
	/** 摄像头厂商 对应 Factory */
	private String factoryName;
	/** 摄像头规格 对应 typescode */
	private String cameraType;
	/** 摄像头朝向 对应 cposition */
	private String cameraDirection;
	/** 摄像头类别 对应 monitor */
	private String cameraClass;
	/** 摄像头位置 对应 monitorname */
	private String cameraAddress;
	/** ATM编号 对应 camera_number */
	private String atmCode;
	/** 所属单位 对应 Network */
	private String baseStationBelong;
	/** 基站位置 对应 baseStationName */
	private String baseStationName;
	/** 基站编号 对应 baseStationCode */
	private String baseStationCode;
	/** 维护人员ID 对应 Userid */
	private String creater;
	/** 摄像头所在场所 cameraPlace */
	private String cameraPlace;
	/** 建筑物编号 buildingCode */
	private String buildingCode;
	/** 补充说明 note */
	private String note;
	/** available 1 */
	private String state;
	/** 后台id */
	private String id;
	/** 采集时间 */
	private String caiJiTime;
	/** 200DPI 实时拍照 img_url3 */
	private String img1;
	/**
	 * img2 and img3 are set independently of img1.
	 */
	private String img2;
	private String img3;
	/** 系统所属人 */
	private String owner;
	/** 运维商名称 */
	private String maintenanceName;
	/** 运维商电话 */
	private String telNumber;
	/** true false 对应 newly 是否为新建 */
	private String isTrue;
	/** 安装日期 对应 installdate */
	private String installDate;
	/** 室内室外 对应 installplace */
	private String indoorOutdoor;
	/** 联系人 */
	private String charge;
	/** 联系方式 */
	private String chargeTelnumber;
	/**
	 * 是否存在 存在-1 查无 0
	 */
	private String isExist;

	/**
	 * The value is text, so compare from the literal: "0".equals(getIsExist()) gives false while
	 * the field is null instead of throwing a NullPointerException.
	 */
	public String getIsExist() {
		return isExist;
	}

	public void setIsExist(String isExist) {
		this.isExist = isExist;
	}

	/**
	 * charge and chargeTelnumber are separate from belongName and belongPhone; setting one pair
	 * never changes the other.
	 */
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

	/**
	 * installDate is text with no enforced format, so string comparison orders it correctly only
	 * if every writer uses the same fixed-width form.
	 */
	public String getInstallDate() {
		return installDate;
	}

	public void setInstallDate(String installDate) {
		this.installDate = installDate;
	}

	public String getIndoorOutdoor() {
		return indoorOutdoor;
	}

	public void setIndoorOutdoor(String indoorOutdoor) {
		this.indoorOutdoor = indoorOutdoor;
	}

	/**
	 * Boolean.parseBoolean on this value yields true only for a case-insensitive "true", and false
	 * for anything else, including null.
	 */
	public String getIsTrue() {
		return isTrue;
	}

	public void setIsTrue(String isTrue) {
		this.isTrue = isTrue;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getMaintenanceName() {
		return maintenanceName;
	}

	public void setMaintenanceName(String maintenanceName) {
		this.maintenanceName = maintenanceName;
	}

	public String getTelNumber() {
		return telNumber;
	}

	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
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

	/**
	 * caiJiTime is unparsed text that nothing here fills in automatically, so it stays null until
	 * setCaiJiTime runs.
	 */
	public String getCaiJiTime() {
		return caiJiTime;
	}

	public void setCaiJiTime(String caiJiTime) {
		this.caiJiTime = caiJiTime;
	}

	/**
	 * The underscore stays in the JavaBeans property name user_id. Renaming this pair changes the
	 * key that reflection-based mappers use.
	 */
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * lon and lat are text with no range check. Double.parseDouble is needed before any arithmetic
	 * and throws NumberFormatException on non-numeric content.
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

	public String getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}

	public String getHouseAddress() {
		return houseAddress;
	}

	public void setHouseAddress(String houseAddress) {
		this.houseAddress = houseAddress;
	}

	public String getFactoryName() {
		return factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public String getCameraType() {
		return cameraType;
	}

	public void setCameraType(String cameraType) {
		this.cameraType = cameraType;
	}

	public String getCameraDirection() {
		return cameraDirection;
	}

	public void setCameraDirection(String cameraDirection) {
		this.cameraDirection = cameraDirection;
	}

	public String getCameraClass() {
		return cameraClass;
	}

	public void setCameraClass(String cameraClass) {
		this.cameraClass = cameraClass;
	}

	public String getCameraAddress() {
		return cameraAddress;
	}

	public void setCameraAddress(String cameraAddress) {
		this.cameraAddress = cameraAddress;
	}

	/**
	 * atmCode and the base-station codes are text, which keeps leading zeros that a numeric type
	 * would drop.
	 */
	public String getAtmCode() {
		return atmCode;
	}

	public void setAtmCode(String atmCode) {
		this.atmCode = atmCode;
	}

	public String getBaseStationBelong() {
		return baseStationBelong;
	}

	public void setBaseStationBelong(String baseStationBelong) {
		this.baseStationBelong = baseStationBelong;
	}

	public String getBaseStationName() {
		return baseStationName;
	}

	public void setBaseStationName(String baseStationName) {
		this.baseStationName = baseStationName;
	}

	public String getBaseStationCode() {
		return baseStationCode;
	}

	public void setBaseStationCode(String baseStationCode) {
		this.baseStationCode = baseStationCode;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCameraPlace() {
		return cameraPlace;
	}

	public void setCameraPlace(String cameraPlace) {
		this.cameraPlace = cameraPlace;
	}

	public String getBuildingCode() {
		return buildingCode;
	}

	public void setBuildingCode(String buildingCode) {
		this.buildingCode = buildingCode;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * state is free text; nothing here limits it to particular values or sets a default.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * The id is never generated here; it is null until setId runs.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Concatenates every field in declaration order, so a null prints as null. With only lon set
	 * to "1.5", the output begins "SheXiangTou [user_id=null, lon=1.5". A field added to the class
	 * is not printed until it is added here too.
	 */
	@Override
	public String toString() {
		return "SheXiangTou [user_id=" + user_id + ", lon=" + lon + ", lat=" + lat + ", belongName=" + belongName
				+ ", belongPhone=" + belongPhone + ", saveTime=" + saveTime + ", houseAddress=" + houseAddress
				+ ", factoryName=" + factoryName + ", cameraType=" + cameraType + ", cameraDirection=" + cameraDirection
				+ ", cameraClass=" + cameraClass + ", cameraAddress=" + cameraAddress + ", atmCode=" + atmCode
				+ ", baseStationBelong=" + baseStationBelong + ", baseStationName=" + baseStationName
				+ ", baseStationCode=" + baseStationCode + ", creater=" + creater + ", cameraPlace=" + cameraPlace
				+ ", buildingCode=" + buildingCode + ", note=" + note + ", state=" + state + ", id=" + id
				+ ", caiJiTime=" + caiJiTime + ", img1=" + img1 + ", img2=" + img2 + ", img3=" + img3 + ", owner="
				+ owner + ", maintenanceName=" + maintenanceName + ", telNumber=" + telNumber + ", isTrue=" + isTrue
				+ ", installDate=" + installDate + ", indoorOutdoor=" + indoorOutdoor + ", charge=" + charge
				+ ", chargeTelnumber=" + chargeTelnumber + ", isExist=" + isExist + "]";
	}
}
