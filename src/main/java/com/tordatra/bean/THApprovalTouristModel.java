/*
 * Carries one lodging-business approval record as a plain serializable bean with private fields
 * and matching getters and setters. Each setter stores its argument directly and each getter
 * returns it, with no validation, conversion or defaults, so every field starts as null. Yes/no
 * style facts are boxed Integers, counts are Integers, coordinates are Doubles, two audit times
 * are Dates and everything else is a String. toString lists all fields in declaration order for
 * logging.
 */
package com.tordatra.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the id is computed from the class's shape. Adding, removing
 * or retyping a field makes instances serialized earlier unreadable.
 */
public class THApprovalTouristModel implements Serializable {
	/**
	 * The id is a boxed Integer and stays null until set, so it cannot be unboxed safely before
	 * that.
	 */
	private Integer infoId;	//序列号
	private String companyName;	//旅店名称
	private String businessAddress;	//工商营业地址
	private String startupUnit;	//发证机关
	private String businessProject;	//经营项目
	private String star;	//星级
	/**
	 * Room and bed counts are boxed, so null (never set) is distinct from 0. Nothing here checks
	 * that they are non-negative.
	 */
	private Integer roomNum;	//房间数
	private Integer bedNum;	//床位数
	/**
	 * The opening time is kept as text, unlike createtime and updatetime, which are Date objects.
	 */
	private String openingTime;	//开业时间
	private String economicAttribute;	//经济性质
	private String belongPcs;	//所属派出所
	private String belongPcsId;	//所属派出所ID
	/**
	 * The code gives these Integer flags no meaning; their values are stored as passed. Unboxing a
	 * null into an int throws NullPointerException, so compare with a null check or equals.
	 */
	private Integer isTouristInfoInstall;	//是否安装旅馆业数据采集终端
	private String certificateReceiptCode;	//安装记录单编号
	private Integer isSafe;	//是否安装像头
	private String fireSafetyCode;	//消防许可证
	private Integer isBurglar;	//                被盗报警装置
	private Integer isMonitor;	//是否安装电子监控设备
	/**
	 * Stored as free text, with no parsing or format check.
	 */
	private String bedSize;	//监控录像时间及置存时间
	private Integer isSecurity;	//是否安装紧急呼叫装置
	private String legalPerson;	//法人代表
	private String businessPerson;	//治安负责人
	private String securityPerson;	//安全员
	private Integer companyNumber;	//                从业人员数量
	private Integer securityNumber;	//                专/兼职安全员
	private Integer receptionNumber;	//                前台接待
	private Integer floorClerk;	//                楼层服务员
	private String managers;	//                管理人员
	private String managersTel;	//                管理人员电话
	private Integer employeesId;	//                员工ID
	private Integer isCheckinRegister;	//                住宿登记
	private Integer isVisitRegister;	//                来访登记
	private Integer isDutyPatrol;	//                同规巡查
	private Integer isCaseReport;	//                案件报警
	private String imgurl;	//                照片
	private String creater;	//                创建人
	/**
	 * Date is mutable, and the getter and setter pass the same reference in and out. A caller who
	 * changes the Date it passed or received also changes this model.
	 */
	private Date createtime;	//创建时间
	private String updater;	//修改人
	private Date updatetime;	//修改时间
	private String infloor;	//设备类型
	private String businessLicense;	//市场监督管理局营业执照注册号
	private String operatingStatus;	//申办人（承办人）
	/**
	 * Two independent coordinate pairs, all boxed Doubles that may be null; this class does no
	 * conversion between lon/lat and gpsx/gpsy.
	 */
	private Double lon;
	private Double lat;
	private Double gpsx;
	private Double gpsy;
	private String applyAddress;
	/**
	 * Each of these image fields holds a single string; nothing here splits or joins several
	 * values.
	 */
	private String thxkzimg;
	private String jgaqximg;
	private String fwzlpzimg;
	private String ggjzcsxfaqimg;
	private String gsyyzzimg;
	private String glxximg;
	private String aqjsffimg;
	private String zbhjimg;
	private String pmtimg;
	private String lyryimg;
	private String bawfzjlimg;
	private String otherimg;

	/**
	 * Unit and contact-phone fields are all Strings, even the id, unlike the Integer infoId.
	 */
	private String unitId;
	private String unitName;
	private String legalPersonTel;
	private String businessPersonTel;
	private String securityPersonTel;
	private String infoCode;//行业编码

	/**
	 * The accessors are arranged in a different order from the fields; toString follows the field
	 * order instead.
	 */
	public String getInfoCode() {
		return infoCode;
	}

	public void setInfoCode(String infoCode) {
		this.infoCode = infoCode;
	}

	public String getLegalPersonTel() {
		return legalPersonTel;
	}

	public void setLegalPersonTel(String legalPersonTel) {
		this.legalPersonTel = legalPersonTel;
	}

	public String getBusinessPersonTel() {
		return businessPersonTel;
	}

	public void setBusinessPersonTel(String businessPersonTel) {
		this.businessPersonTel = businessPersonTel;
	}

	public String getSecurityPersonTel() {
		return securityPersonTel;
	}

	public void setSecurityPersonTel(String securityPersonTel) {
		this.securityPersonTel = securityPersonTel;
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

	/**
	 * Returns the boxed value, so assigning it to a primitive double throws NullPointerException
	 * when lon was never set.
	 */
	public Double getLon() {
		return lon;
	}
	public void setLon(Double lon) {
		this.lon = lon;
	}
	public Double getLat() {
		return lat;
	}
	public void setLat(Double lat) {
		this.lat = lat;
	}
	public Double getGpsx() {
		return gpsx;
	}
	public void setGpsx(Double gpsx) {
		this.gpsx = gpsx;
	}
	public Double getGpsy() {
		return gpsy;
	}
	public void setGpsy(Double gpsy) {
		this.gpsy = gpsy;
	}
	public String getApplyAddress() {
		return applyAddress;
	}
	public void setApplyAddress(String applyAddress) {
		this.applyAddress = applyAddress;
	}
	public String getThxkzimg() {
		return thxkzimg;
	}
	public void setThxkzimg(String thxkzimg) {
		this.thxkzimg = thxkzimg;
	}
	public String getJgaqximg() {
		return jgaqximg;
	}
	public void setJgaqximg(String jgaqximg) {
		this.jgaqximg = jgaqximg;
	}
	public String getFwzlpzimg() {
		return fwzlpzimg;
	}
	public void setFwzlpzimg(String fwzlpzimg) {
		this.fwzlpzimg = fwzlpzimg;
	}
	public String getGgjzcsxfaqimg() {
		return ggjzcsxfaqimg;
	}
	public void setGgjzcsxfaqimg(String ggjzcsxfaqimg) {
		this.ggjzcsxfaqimg = ggjzcsxfaqimg;
	}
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
	public String getAqjsffimg() {
		return aqjsffimg;
	}
	public void setAqjsffimg(String aqjsffimg) {
		this.aqjsffimg = aqjsffimg;
	}
	public String getZbhjimg() {
		return zbhjimg;
	}
	public void setZbhjimg(String zbhjimg) {
		this.zbhjimg = zbhjimg;
	}
	public String getPmtimg() {
		return pmtimg;
	}
	public void setPmtimg(String pmtimg) {
		this.pmtimg = pmtimg;
	}
	public String getLyryimg() {
		return lyryimg;
	}
	public void setLyryimg(String lyryimg) {
		this.lyryimg = lyryimg;
	}
	public String getBawfzjlimg() {
		return bawfzjlimg;
	}
	public void setBawfzjlimg(String bawfzjlimg) {
		this.bawfzjlimg = bawfzjlimg;
	}
	public String getOtherimg() {
		return otherimg;
	}
	public void setOtherimg(String otherimg) {
		this.otherimg = otherimg;
	}
	/**
	 * Returns null until setInfoId has been called with a value.
	 */
	public Integer getInfoId() {
		return infoId;
	}
	public void setInfoId(Integer infoId) {
		this.infoId = infoId;
	}
	public String getInfloor() {
		return infloor;
	}
	public void setInfloor(String infloor) {
		this.infloor = infloor;
	}
	public String getBusinessLicense() {
		return businessLicense;
	}
	public void setBusinessLicense(String businessLicense) {
		this.businessLicense = businessLicense;
	}
	public String getOperatingStatus() {
		return operatingStatus;
	}
	public void setOperatingStatus(String operatingStatus) {
		this.operatingStatus = operatingStatus;
	}

	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getBusinessAddress() {
		return businessAddress;
	}
	public void setBusinessAddress(String businessAddress) {
		this.businessAddress = businessAddress;
	}
	public String getStartupUnit() {
		return startupUnit;
	}
	public void setStartupUnit(String startupUnit) {
		this.startupUnit = startupUnit;
	}
	public String getBusinessProject() {
		return businessProject;
	}
	public void setBusinessProject(String businessProject) {
		this.businessProject = businessProject;
	}
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public Integer getRoomNum() {
		return roomNum;
	}
	public void setRoomNum(Integer roomNum) {
		this.roomNum = roomNum;
	}
	public Integer getBedNum() {
		return bedNum;
	}
	public void setBedNum(Integer bedNum) {
		this.bedNum = bedNum;
	}
	public String getOpeningTime() {
		return openingTime;
	}
	public void setOpeningTime(String openingTime) {
		this.openingTime = openingTime;
	}
	public String getEconomicAttribute() {
		return economicAttribute;
	}
	public void setEconomicAttribute(String economicAttribute) {
		this.economicAttribute = economicAttribute;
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
	/**
	 * Named with a get prefix because the value is a boxed Integer. JavaBeans introspection treats
	 * an is prefix as a getter only for primitive boolean.
	 */
	public Integer getIsTouristInfoInstall() {
		return isTouristInfoInstall;
	}
	public void setIsTouristInfoInstall(Integer isTouristInfoInstall) {
		this.isTouristInfoInstall = isTouristInfoInstall;
	}
	public String getCertificateReceiptCode() {
		return certificateReceiptCode;
	}
	public void setCertificateReceiptCode(String certificateReceiptCode) {
		this.certificateReceiptCode = certificateReceiptCode;
	}
	public Integer getIsSafe() {
		return isSafe;
	}
	public void setIsSafe(Integer isSafe) {
		this.isSafe = isSafe;
	}
	public String getFireSafetyCode() {
		return fireSafetyCode;
	}
	public void setFireSafetyCode(String fireSafetyCode) {
		this.fireSafetyCode = fireSafetyCode;
	}
	public Integer getIsBurglar() {
		return isBurglar;
	}
	public void setIsBurglar(Integer isBurglar) {
		this.isBurglar = isBurglar;
	}
	public Integer getIsMonitor() {
		return isMonitor;
	}
	public void setIsMonitor(Integer isMonitor) {
		this.isMonitor = isMonitor;
	}
	public String getBedSize() {
		return bedSize;
	}
	public void setBedSize(String bedSize) {
		this.bedSize = bedSize;
	}
	public Integer getIsSecurity() {
		return isSecurity;
	}
	public void setIsSecurity(Integer isSecurity) {
		this.isSecurity = isSecurity;
	}
	public String getLegalPerson() {
		return legalPerson;
	}
	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}
	public String getBusinessPerson() {
		return businessPerson;
	}
	public void setBusinessPerson(String businessPerson) {
		this.businessPerson = businessPerson;
	}
	public String getSecurityPerson() {
		return securityPerson;
	}
	public void setSecurityPerson(String securityPerson) {
		this.securityPerson = securityPerson;
	}

	/**
	 * Staff counts are stored separately, and nothing checks that the sub-counts fit within
	 * companyNumber.
	 */
	public Integer getCompanyNumber() {
		return companyNumber;
	}
	public void setCompanyNumber(Integer companyNumber) {
		this.companyNumber = companyNumber;
	}
	public Integer getSecurityNumber() {
		return securityNumber;
	}
	public void setSecurityNumber(Integer securityNumber) {
		this.securityNumber = securityNumber;
	}
	public Integer getReceptionNumber() {
		return receptionNumber;
	}
	public void setReceptionNumber(Integer receptionNumber) {
		this.receptionNumber = receptionNumber;
	}
	public Integer getFloorClerk() {
		return floorClerk;
	}
	public void setFloorClerk(Integer floorClerk) {
		this.floorClerk = floorClerk;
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
	public Integer getEmployeesId() {
		return employeesId;
	}
	public void setEmployeesId(Integer employeesId) {
		this.employeesId = employeesId;
	}
	public Integer getIsCheckinRegister() {
		return isCheckinRegister;
	}
	public void setIsCheckinRegister(Integer isCheckinRegister) {
		this.isCheckinRegister = isCheckinRegister;
	}
	public Integer getIsVisitRegister() {
		return isVisitRegister;
	}
	public void setIsVisitRegister(Integer isVisitRegister) {
		this.isVisitRegister = isVisitRegister;
	}
	public Integer getIsDutyPatrol() {
		return isDutyPatrol;
	}
	public void setIsDutyPatrol(Integer isDutyPatrol) {
		this.isDutyPatrol = isDutyPatrol;
	}
	public Integer getIsCaseReport() {
		return isCaseReport;
	}
	public void setIsCaseReport(Integer isCaseReport) {
		this.isCaseReport = isCaseReport;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getCreater() {
		return creater;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	/**
	 * Returns the stored reference itself, not a copy.
	 */
	public Date getCreatetime() {
		return createtime;
	}
	/**
	 * Keeps the caller's reference, so later changes to that Date show through this getter.
	 */
	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
	public String getUpdater() {
		return updater;
	}
	public void setUpdater(String updater) {
		this.updater = updater;
	}
	public Date getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	@Override
	public String toString() {
		// Concatenates every field, with nulls printed as "null" and Dates shown through
		// Date.toString in the default time zone. A newly added field appears here only if it is
		// added to this expression by hand.
		return "THApprovalTouristModel [infoId=" + infoId + ", companyName=" + companyName + ", businessAddress="
				+ businessAddress + ", startupUnit=" + startupUnit + ", businessProject=" + businessProject + ", star="
				+ star + ", roomNum=" + roomNum + ", bedNum=" + bedNum + ", openingTime=" + openingTime
				+ ", economicAttribute=" + economicAttribute + ", belongPcs=" + belongPcs + ", belongPcsId="
				+ belongPcsId + ", isTouristInfoInstall=" + isTouristInfoInstall + ", certificateReceiptCode="
				+ certificateReceiptCode + ", isSafe=" + isSafe + ", fireSafetyCode=" + fireSafetyCode + ", isBurglar="
				+ isBurglar + ", isMonitor=" + isMonitor + ", bedSize=" + bedSize + ", isSecurity=" + isSecurity
				+ ", legalPerson=" + legalPerson + ", businessPerson=" + businessPerson + ", securityPerson="
				+ securityPerson + ", companyNumber=" + companyNumber + ", securityNumber=" + securityNumber
				+ ", receptionNumber=" + receptionNumber + ", floorClerk=" + floorClerk + ", managers=" + managers
				+ ", managersTel=" + managersTel + ", employeesId=" + employeesId + ", isCheckinRegister="
				+ isCheckinRegister + ", isVisitRegister=" + isVisitRegister + ", isDutyPatrol=" + isDutyPatrol
				+ ", isCaseReport=" + isCaseReport + ", imgurl=" + imgurl + ", creater=" + creater + ", createtime="
				+ createtime + ", updater=" + updater + ", updatetime=" + updatetime + ", infloor=" + infloor
				+ ", businessLicense=" + businessLicense + ", operatingStatus=" + operatingStatus + ", lon=" + lon
				+ ", lat=" + lat + ", gpsx=" + gpsx + ", gpsy=" + gpsy + ", applyAddress=" + applyAddress
				+ ", thxkzimg=" + thxkzimg + ", jgaqximg=" + jgaqximg + ", fwzlpzimg=" + fwzlpzimg + ", ggjzcsxfaqimg="
				+ ggjzcsxfaqimg + ", gsyyzzimg=" + gsyyzzimg + ", glxximg=" + glxximg + ", aqjsffimg=" + aqjsffimg
				+ ", zbhjimg=" + zbhjimg + ", pmtimg=" + pmtimg + ", lyryimg=" + lyryimg + ", bawfzjlimg=" + bawfzjlimg
				+ ", otherimg=" + otherimg + ", unitId=" + unitId + ", unitName=" + unitName + ", legalPersonTel="
				+ legalPersonTel + ", businessPersonTel=" + businessPersonTel + ", securityPersonTel="
				+ securityPersonTel + ", infoCode=" + infoCode + "]";
	}
}
