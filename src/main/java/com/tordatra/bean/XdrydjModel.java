/*
 * Holds one record of 32 text fields, set one at a time through setters and printed in full by
 * toString. Only the implicit no-argument constructor exists, so a caller fills the record field
 * by field, and any field left unset stays null. Nothing here validates or links fields: dates,
 * counts, coordinates and flags are all plain strings kept exactly as passed.
 */
package com.tordatra.bean;

public class XdrydjModel {
	/**
	 * The nine fields above the commented block carry no inline notes. drugisSfz and drugSfz are
	 * independent fields, so setting one never changes the other.
	 */
	private String user_id;
	private String drugisSfz;
	private String drugName;
	private String drugSex;
	private String drugNation;
	private String drugBirthday;
	private String drugSfz;
	private String drugHousehold;
	private String drugTel;
	 /**
	  * The accessors follow the field spellings drugPoliticalIandscape and famelyMemberMessege
	  * exactly, so any mapping by property name must use these spellings.
	  */
	 private String  drugPoliticalIandscape;           //政治面貌
	 private String  drugResidenceAddress;             //现居住地址
	 private String  drugWorkUnit;                     //工作单位
	 /**
	  * isFamilyMember is a String, not a boolean, so its accessor is getIsFamilyMember and it can
	  * hold any text or null.
	  */
	 private String  isFamilyMember;                   //家庭成员
	 private String  famelyMemberMessege;              //家庭成员信息
	 /**
	  * Stored as text such as "3". Nothing checks that it is numeric or that it agrees with
	  * famelyMemberMessege, so a reader must parse it and handle a NumberFormatException.
	  */
	 private String  familyMemberTotal;                //家庭成员总数
	 private String  executionType;                    //涉访形式
	 private String  drugType;                         //管控人员类别 
	 private String  drugStatus;                       //吸毒状态  
	 /**
	  * starttime, endtime and reporttime are independent strings with no order check, so an
	  * endtime earlier than starttime is kept as given. Comparing them requires parsing them in a
	  * known format.
	  */
	 private String  starttime;                        //开始时间  
	 private String  endtime;                          //结束时间  
	 private String  reporttime;                       //上报时间  
	 private String  drugAddress;                      //吸毒地点  
	 /**
	  * Longitude and latitude stay as text like "116.39", so precision is whatever the caller
	  * passed, and no range check limits them to valid degrees.
	  */
	 private String  lon;                              //经度
	 private String  lat;                              //纬度
	 private String  drugRemark;                       //备注 
	 private String  unitId;                           //单位id
	 private String  unitName;                         //单位名称
	 private String  uuid;                             //唯一标识
	 private String  collecttime;                      //收集时间
	 private String  creater;                          //创建人
	 /**
	  * personimg and cardimg are separate slots, so setting one leaves the other null.
	  */
	 private String  personimg;                        //人员头像
	
	 private String  cardimg;                          //身份证图像
	 
	/**
	 * Every setter below stores its argument reference directly, null included, and every getter
	 * returns it unchanged; nothing is copied, trimmed or defaulted.
	 */
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getDrugisSfz() {
		return drugisSfz;
	}
	public void setDrugisSfz(String drugisSfz) {
		this.drugisSfz = drugisSfz;
	}
	public String getDrugName() {
		return drugName;
	}
	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}

	public String getDrugSex() {
		return drugSex;
	}
	public void setDrugSex(String drugSex) {
		this.drugSex = drugSex;
	}
	public String getDrugNation() {
		return drugNation;
	}
	public void setDrugNation(String drugNation) {
		this.drugNation = drugNation;
	}
	public String getDrugBirthday() {
		return drugBirthday;
	}
	public void setDrugBirthday(String drugBirthday) {
		this.drugBirthday = drugBirthday;
	}
	public String getDrugSfz() {
		return drugSfz;
	}
	public void setDrugSfz(String drugSfz) {
		this.drugSfz = drugSfz;
	}
	public String getDrugHousehold() {
		return drugHousehold;
	}
	public void setDrugHousehold(String drugHousehold) {
		this.drugHousehold = drugHousehold;
	}
	public String getDrugTel() {
		return drugTel;
	}
	public void setDrugTel(String drugTel) {
		this.drugTel = drugTel;
	}
	public String getDrugPoliticalIandscape() {
		return drugPoliticalIandscape;
	}
	public void setDrugPoliticalIandscape(String drugPoliticalIandscape) {
		this.drugPoliticalIandscape = drugPoliticalIandscape;
	}
	public String getDrugResidenceAddress() {
		return drugResidenceAddress;
	}
	public void setDrugResidenceAddress(String drugResidenceAddress) {
		this.drugResidenceAddress = drugResidenceAddress;
	}
	public String getDrugWorkUnit() {
		return drugWorkUnit;
	}
	public void setDrugWorkUnit(String drugWorkUnit) {
		this.drugWorkUnit = drugWorkUnit;
	}
	public String getIsFamilyMember() {
		return isFamilyMember;
	}
	public void setIsFamilyMember(String isFamilyMember) {
		this.isFamilyMember = isFamilyMember;
	}
	public String getFamelyMemberMessege() {
		return famelyMemberMessege;
	}
	public void setFamelyMemberMessege(String famelyMemberMessege) {
		this.famelyMemberMessege = famelyMemberMessege;
	}
	public String getFamilyMemberTotal() {
		return familyMemberTotal;
	}
	public void setFamilyMemberTotal(String familyMemberTotal) {
		this.familyMemberTotal = familyMemberTotal;
	}
	public String getExecutionType() {
		return executionType;
	}
	public void setExecutionType(String executionType) {
		this.executionType = executionType;
	}
	public String getDrugType() {
		return drugType;
	}
	public void setDrugType(String drugType) {
		this.drugType = drugType;
	}
	public String getDrugStatus() {
		return drugStatus;
	}
	public void setDrugStatus(String drugStatus) {
		this.drugStatus = drugStatus;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getReporttime() {
		return reporttime;
	}
	public void setReporttime(String reporttime) {
		this.reporttime = reporttime;
	}
	public String getDrugAddress() {
		return drugAddress;
	}
	public void setDrugAddress(String drugAddress) {
		this.drugAddress = drugAddress;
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
	public String getDrugRemark() {
		return drugRemark;
	}
	public void setDrugRemark(String drugRemark) {
		this.drugRemark = drugRemark;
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
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getCollecttime() {
		return collecttime;
	}
	public void setCollecttime(String collecttime) {
		this.collecttime = collecttime;
	}
	public String getCreater() {
		return creater;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	public String getPersonimg() {
		return personimg;
	}
	public void setPersonimg(String personimg) {
		this.personimg = personimg;
	}
	
	public String getCardimg() {
		return cardimg;
	}
	public void setCardimg(String cardimg) {
		this.cardimg = cardimg;
	}
	/**
	 * Concatenates the fields in declaration order, so a null field prints as null. For a new
	 * instance with only drugName set, the other 31 values read null. The label at the start is
	 * fixed text, and a field added to the class is left out until it is listed here too.
	 */
	@Override
	public String toString() {
		return "XdrydjModle [user_id=" + user_id + ", drugisSfz=" + drugisSfz
				+ ", drugName=" + drugName + ", drugSex="
				+ drugSex + ", drugNation=" + drugNation + ", drugBirthday="
				+ drugBirthday + ", drugSfz=" + drugSfz + ", drugHousehold="
				+ drugHousehold + ", drugTel=" + drugTel
				+ ", drugPoliticalIandscape=" + drugPoliticalIandscape
				+ ", drugResidenceAddress=" + drugResidenceAddress
				+ ", drugWorkUnit=" + drugWorkUnit + ", isFamilyMember="
				+ isFamilyMember + ", famelyMemberMessege="
				+ famelyMemberMessege + ", familyMemberTotal="
				+ familyMemberTotal + ", executionType=" + executionType
				+ ", drugType=" + drugType + ", drugStatus=" + drugStatus
				+ ", starttime=" + starttime + ", endtime=" + endtime
				+ ", reporttime=" + reporttime + ", drugAddress=" + drugAddress
				+ ", lon=" + lon + ", lat=" + lat + ", drugRemark="
				+ drugRemark + ", unitId=" + unitId + ", unitName=" + unitName
				+ ", uuid=" + uuid + ", collecttime=" + collecttime
				+ ", creater=" + creater + ", personimg=" + personimg
				+ ", cardimg=" + cardimg + "]";
	}
	 

}
