package com.tordatra.bean;

/** One incident record (警情采集), as the form builds it, the local table keeps it and the upload sends it. */
public class AlarmModel {

	private String id;
	private String user_id;
	private String lon;
	private String lat;
	private String address;
	private String file1;
	private String file2;
	private String file3;
	private String file4;
	private String file5;
	private String file6;
	private String file7;
	private String file8;
	private String file9;
	private String file10;
	private String file11;
	private String file12;
	private String telnumber;
	private String alertCode;
	private String voice;
	private String takepictime;
	private String mnc;
	private String lac;
	private String cid;
	private String bsss;
	private String uuid;
	private String scene;
	private String callpolice;
	private String creater;
	private String note;
	private String crimeScene;
	private String community;
	private String msg;
	private String communityId;
	private String unitId;
	private String unitName;
	private String alarmPerson;
	private String policePresence;
	private String cooperateInvestigation;
	private String satisfaction;
	private String fieldCondition;
	private String alarmSfz;
	private String alarmName;
	private String alarmSex;
	private String alarmNation;
	private String alarmBirthday;
	private String alarmHousehold;
	private String qqnumber;
	private String isSinceAlert;
	private String registrationCase;
	private String alarmCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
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

	public String getFile1() {
		return file1;
	}

	public void setFile1(String file1) {
		this.file1 = file1;
	}

	public String getFile2() {
		return file2;
	}

	public void setFile2(String file2) {
		this.file2 = file2;
	}

	public String getFile3() {
		return file3;
	}

	public void setFile3(String file3) {
		this.file3 = file3;
	}

	public String getFile4() {
		return file4;
	}

	public void setFile4(String file4) {
		this.file4 = file4;
	}

	public String getFile5() {
		return file5;
	}

	public void setFile5(String file5) {
		this.file5 = file5;
	}

	public String getFile6() {
		return file6;
	}

	public void setFile6(String file6) {
		this.file6 = file6;
	}

	public String getFile7() {
		return file7;
	}

	public void setFile7(String file7) {
		this.file7 = file7;
	}

	public String getFile8() {
		return file8;
	}

	public void setFile8(String file8) {
		this.file8 = file8;
	}

	public String getFile9() {
		return file9;
	}

	public void setFile9(String file9) {
		this.file9 = file9;
	}

	public String getFile10() {
		return file10;
	}

	public void setFile10(String file10) {
		this.file10 = file10;
	}

	public String getFile11() {
		return file11;
	}

	public void setFile11(String file11) {
		this.file11 = file11;
	}

	public String getFile12() {
		return file12;
	}

	public void setFile12(String file12) {
		this.file12 = file12;
	}

	public String getTelnumber() {
		return telnumber;
	}

	public void setTelnumber(String telnumber) {
		this.telnumber = telnumber;
	}

	public String getAlertCode() {
		return alertCode;
	}

	public void setAlertCode(String alertCode) {
		this.alertCode = alertCode;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public String getTakepictime() {
		return takepictime;
	}

	public void setTakepictime(String takepictime) {
		this.takepictime = takepictime;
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

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public String getCallpolice() {
		return callpolice;
	}

	public void setCallpolice(String callpolice) {
		this.callpolice = callpolice;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getCrimeScene() {
		return crimeScene;
	}

	public void setCrimeScene(String crimeScene) {
		this.crimeScene = crimeScene;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCommunityId() {
		return communityId;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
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

	public String getAlarmPerson() {
		return alarmPerson;
	}

	public void setAlarmPerson(String alarmPerson) {
		this.alarmPerson = alarmPerson;
	}

	public String getPolicePresence() {
		return policePresence;
	}

	public void setPolicePresence(String policePresence) {
		this.policePresence = policePresence;
	}

	public String getCooperateInvestigation() {
		return cooperateInvestigation;
	}

	public void setCooperateInvestigation(String cooperateInvestigation) {
		this.cooperateInvestigation = cooperateInvestigation;
	}

	public String getSatisfaction() {
		return satisfaction;
	}

	public void setSatisfaction(String satisfaction) {
		this.satisfaction = satisfaction;
	}

	public String getFieldCondition() {
		return fieldCondition;
	}

	public void setFieldCondition(String fieldCondition) {
		this.fieldCondition = fieldCondition;
	}

	public String getAlarmSfz() {
		return alarmSfz;
	}

	public void setAlarmSfz(String alarmSfz) {
		this.alarmSfz = alarmSfz;
	}

	public String getAlarmName() {
		return alarmName;
	}

	public void setAlarmName(String alarmName) {
		this.alarmName = alarmName;
	}

	public String getAlarmSex() {
		return alarmSex;
	}

	public void setAlarmSex(String alarmSex) {
		this.alarmSex = alarmSex;
	}

	public String getAlarmNation() {
		return alarmNation;
	}

	public void setAlarmNation(String alarmNation) {
		this.alarmNation = alarmNation;
	}

	public String getAlarmBirthday() {
		return alarmBirthday;
	}

	public void setAlarmBirthday(String alarmBirthday) {
		this.alarmBirthday = alarmBirthday;
	}

	public String getAlarmHousehold() {
		return alarmHousehold;
	}

	public void setAlarmHousehold(String alarmHousehold) {
		this.alarmHousehold = alarmHousehold;
	}

	public String getQqnumber() {
		return qqnumber;
	}

	public void setQqnumber(String qqnumber) {
		this.qqnumber = qqnumber;
	}

	public String getIsSinceAlert() {
		return isSinceAlert;
	}

	public void setIsSinceAlert(String isSinceAlert) {
		this.isSinceAlert = isSinceAlert;
	}

	public String getRegistrationCase() {
		return registrationCase;
	}

	public void setRegistrationCase(String registrationCase) {
		this.registrationCase = registrationCase;
	}

	public String getAlarmCode() {
		return alarmCode;
	}

	public void setAlarmCode(String alarmCode) {
		this.alarmCode = alarmCode;
	}
}
