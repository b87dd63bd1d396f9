/*
 * Holds one patrol record as a mutable set of 49 String fields, each with a getter and a setter,
 * plus a toString that prints them all. Nothing is parsed, checked or defaulted: every setter
 * stores the value it is given, null included, and every getter returns it unchanged. Coordinates,
 * dates, counts and yes/no flags therefore stay as text, and any conversion is left to the caller.
 * Images are held in fixed numbered slots rather than a collection, so callers fill or read them
 * one accessor at a time.
 */
package com.tordatra.bean;

/**
 * There is only the implicit no-argument constructor, so a new instance starts with every field
 * null and is filled through the setters.
 */
public class PatrolModel {
	/**
	 * The underscore in the name gives the accessors getUser_id/setUser_id. Bean-style tooling
	 * therefore sees a property named user_id, unlike the camelCase names of the other fields.
	 */
	private String user_id;// ID
	private String patrolCode; // 业务编码
	private String patrolAreas;// 管控区域
	/**
	 * This flag is kept as a String, not a boolean, so its accessor pair is
	 * getIsPatrolSfz/setIsPatrolSfz and the bean property is named isPatrolSfz. This class does
	 * not fix which flag values are accepted.
	 */
	private String isPatrolSfz;// 是不是身份证
	private String patrolSfz; // 身份证号
	private String patrolName; // 姓名
	private String patrolSex; // 性别
	private String patrolNation;// 民族
	private String patrolBirthday;// 出生年月
	private String patrolHousehold;// 籍贯
	private String patrolTel;// 号码
	/**
	 * Like isPatrolSfz, this is a text flag. Nothing here ties it to togetherMessage or
	 * togetherTotal, so either of those may be set whatever this one holds.
	 */
	private String isTogether;// 是否结伴
	private String togetherMessage;// 同行人信息
	/**
	 * A count stored as text: a value such as "3" is neither parsed nor checked against
	 * togetherMessage.
	 */
	private String togetherTotal; // 同行人总数
	private String patrolPlace; // 人员来地
	private String patrolLeaveAngle;// 离开角度
	private String patrolAddress;// 当前位置
	/**
	 * Longitude and latitude are Strings, so a value such as "116.40" is kept exactly as given. A
	 * caller that needs numbers must parse it and handle null or malformed text.
	 */
	private String lon; // 经度
	private String lat; // 纬度
	private String patrolRemarks; // 备注
	private String unitId; // 单位ID
	private String unitName; // 单位名字
	private String uuid; // UUID
	/**
	 * The time is free text; no format is enforced when it is set.
	 */
	private String collecttime; // 时间
	private String creater; // 姓名

	/**
	 * drivercardimg and driverimg are separate slots even though their notes match. Each has its
	 * own accessor pair, placed after the personimg accessors.
	 */
	private String drivercardimg; // 驾驶证
	private String driverimg; // 驾驶证

	/**
	 * Ten numbered card image slots with no count field beside them, so a reader finds the used
	 * ones by checking each slot for null or empty. An eleventh slot would need a new field, an
	 * accessor pair and a toString entry.
	 */
	private String cardimg1;
	private String cardimg2;
	private String cardimg3;
	private String cardimg4;
	private String cardimg5;
	private String cardimg6;
	private String cardimg7;
	private String cardimg8;
	private String cardimg9;
	private String cardimg10;

	/**
	 * The person image slots work like the card slots: ten independent fields with no count or
	 * ordering rule between them.
	 */
	private String personimg1;
	private String personimg2;
	private String personimg3;
	private String personimg4;
	private String personimg5;
	private String personimg6;
	private String personimg7;
	private String personimg8;
	private String personimg9;
	private String personimg10;

	/**
	 * record and video are single slots, unlike the ten-slot image groups.
	 */
	private String record;
	private String video;

	/**
	 * The accessors mostly follow field order, with two exceptions: the unitId/unitName pair sits
	 * at the end, and the drivercardimg/driverimg pair comes after the person images.
	 */
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getPatrolCode() {
		return patrolCode;
	}

	public void setPatrolCode(String patrolCode) {
		this.patrolCode = patrolCode;
	}

	public String getPatrolAreas() {
		return patrolAreas;
	}

	public void setPatrolAreas(String patrolAreas) {
		this.patrolAreas = patrolAreas;
	}

	public String getIsPatrolSfz() {
		return isPatrolSfz;
	}

	public void setIsPatrolSfz(String isPatrolSfz) {
		this.isPatrolSfz = isPatrolSfz;
	}

	public String getPatrolSfz() {
		return patrolSfz;
	}

	public void setPatrolSfz(String patrolSfz) {
		this.patrolSfz = patrolSfz;
	}

	public String getPatrolName() {
		return patrolName;
	}

	public void setPatrolName(String patrolName) {
		this.patrolName = patrolName;
	}

	public String getPatrolSex() {
		return patrolSex;
	}

	public void setPatrolSex(String patrolSex) {
		this.patrolSex = patrolSex;
	}

	public String getPatrolNation() {
		return patrolNation;
	}

	public void setPatrolNation(String patrolNation) {
		this.patrolNation = patrolNation;
	}

	public String getPatrolBirthday() {
		return patrolBirthday;
	}

	public void setPatrolBirthday(String patrolBirthday) {
		this.patrolBirthday = patrolBirthday;
	}

	public String getPatrolHousehold() {
		return patrolHousehold;
	}

	public void setPatrolHousehold(String patrolHousehold) {
		this.patrolHousehold = patrolHousehold;
	}

	public String getPatrolTel() {
		return patrolTel;
	}

	public void setPatrolTel(String patrolTel) {
		this.patrolTel = patrolTel;
	}

	public String getIsTogether() {
		return isTogether;
	}

	public void setIsTogether(String isTogether) {
		this.isTogether = isTogether;
	}

	public String getTogetherMessage() {
		return togetherMessage;
	}

	public void setTogetherMessage(String togetherMessage) {
		this.togetherMessage = togetherMessage;
	}

	public String getTogetherTotal() {
		return togetherTotal;
	}

	public void setTogetherTotal(String togetherTotal) {
		this.togetherTotal = togetherTotal;
	}

	public String getPatrolPlace() {
		return patrolPlace;
	}

	public void setPatrolPlace(String patrolPlace) {
		this.patrolPlace = patrolPlace;
	}

	public String getPatrolLeaveAngle() {
		return patrolLeaveAngle;
	}

	public void setPatrolLeaveAngle(String patrolLeaveAngle) {
		this.patrolLeaveAngle = patrolLeaveAngle;
	}

	public String getPatrolAddress() {
		return patrolAddress;
	}

	public void setPatrolAddress(String patrolAddress) {
		this.patrolAddress = patrolAddress;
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

	public String getPatrolRemarks() {
		return patrolRemarks;
	}

	public void setPatrolRemarks(String patrolRemarks) {
		this.patrolRemarks = patrolRemarks;
	}

	/**
	 * uuid is only stored here; nothing in this class generates or checks it.
	 */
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

	/**
	 * Each card slot accessor reads or writes only its own field. Setting cardimg2 leaves cardimg1
	 * as it was, so slots may be filled out of order or with gaps.
	 */
	public String getCardimg1() {
		return cardimg1;
	}

	public void setCardimg1(String cardimg1) {
		this.cardimg1 = cardimg1;
	}

	public String getCardimg2() {
		return cardimg2;
	}

	public void setCardimg2(String cardimg2) {
		this.cardimg2 = cardimg2;
	}

	public String getCardimg3() {
		return cardimg3;
	}

	public void setCardimg3(String cardimg3) {
		this.cardimg3 = cardimg3;
	}

	public String getCardimg4() {
		return cardimg4;
	}

	public void setCardimg4(String cardimg4) {
		this.cardimg4 = cardimg4;
	}

	public String getCardimg5() {
		return cardimg5;
	}

	public void setCardimg5(String cardimg5) {
		this.cardimg5 = cardimg5;
	}

	public String getCardimg6() {
		return cardimg6;
	}

	public void setCardimg6(String cardimg6) {
		this.cardimg6 = cardimg6;
	}

	public String getCardimg7() {
		return cardimg7;
	}

	public void setCardimg7(String cardimg7) {
		this.cardimg7 = cardimg7;
	}

	public String getCardimg8() {
		return cardimg8;
	}

	public void setCardimg8(String cardimg8) {
		this.cardimg8 = cardimg8;
	}

	public String getCardimg9() {
		return cardimg9;
	}

	public void setCardimg9(String cardimg9) {
		this.cardimg9 = cardimg9;
	}

	public String getCardimg10() {
		return cardimg10;
	}

	public void setCardimg10(String cardimg10) {
		this.cardimg10 = cardimg10;
	}

	/**
	 * As with the card slots, setting one person image never shifts or clears another.
	 */
	public String getPersonimg1() {
		return personimg1;
	}

	public void setPersonimg1(String personimg1) {
		this.personimg1 = personimg1;
	}

	public String getPersonimg2() {
		return personimg2;
	}

	public void setPersonimg2(String personimg2) {
		this.personimg2 = personimg2;
	}

	public String getPersonimg3() {
		return personimg3;
	}

	public void setPersonimg3(String personimg3) {
		this.personimg3 = personimg3;
	}

	public String getPersonimg4() {
		return personimg4;
	}

	public void setPersonimg4(String personimg4) {
		this.personimg4 = personimg4;
	}

	public String getPersonimg5() {
		return personimg5;
	}

	public void setPersonimg5(String personimg5) {
		this.personimg5 = personimg5;
	}

	public String getPersonimg6() {
		return personimg6;
	}

	public void setPersonimg6(String personimg6) {
		this.personimg6 = personimg6;
	}

	public String getPersonimg7() {
		return personimg7;
	}

	public void setPersonimg7(String personimg7) {
		this.personimg7 = personimg7;
	}

	public String getPersonimg8() {
		return personimg8;
	}

	public void setPersonimg8(String personimg8) {
		this.personimg8 = personimg8;
	}

	public String getPersonimg9() {
		return personimg9;
	}

	public void setPersonimg9(String personimg9) {
		this.personimg9 = personimg9;
	}

	public String getPersonimg10() {
		return personimg10;
	}

	public void setPersonimg10(String personimg10) {
		this.personimg10 = personimg10;
	}

	public String getDrivercardimg() {
		return drivercardimg;
	}

	public void setDrivercardimg(String drivercardimg) {
		this.drivercardimg = drivercardimg;
	}

	public String getDriverimg() {
		return driverimg;
	}

	public void setDriverimg(String driverimg) {
		this.driverimg = driverimg;
	}

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	/**
	 * The unit accessors come last even though their fields are declared right after
	 * patrolRemarks.
	 */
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

	@Override
	public String toString() {
		// Concatenates all 49 fields in declaration order, printing any null field as the text
		// null. The prefix label is a fixed literal, so renaming the class does not change it, and
		// any new field must be added here by hand. The ID number, name and phone fields appear in
		// plain text, so they go wherever this string is logged.
		return "PatrolModle [user_id=" + user_id + ", patrolCode=" + patrolCode
				+ ", patrolAreas=" + patrolAreas + ", isPatrolSfz="
				+ isPatrolSfz + ", patrolSfz=" + patrolSfz + ", patrolName="
				+ patrolName + ", patrolSex=" + patrolSex + ", patrolNation="
				+ patrolNation + ", patrolBirthday=" + patrolBirthday
				+ ", patrolHousehold=" + patrolHousehold + ", patrolTel="
				+ patrolTel + ", isTogether=" + isTogether
				+ ", togetherMessage=" + togetherMessage + ", togetherTotal="
				+ togetherTotal + ", patrolPlace=" + patrolPlace
				+ ", patrolLeaveAngle=" + patrolLeaveAngle + ", patrolAddress="
				+ patrolAddress + ", lon=" + lon + ", lat=" + lat
				+ ", patrolRemarks=" + patrolRemarks + ", unitId=" + unitId
				+ ", unitName=" + unitName +", uuid=" + uuid + ", collecttime="
				+ collecttime + ", creater=" + creater + ", drivercardimg="
				+ drivercardimg + ", driverimg=" + driverimg + ", cardimg1="
				+ cardimg1 + ", cardimg2=" + cardimg2 + ", cardimg3="
				+ cardimg3 + ", cardimg4=" + cardimg4 + ", cardimg5="
				+ cardimg5 + ", cardimg6=" + cardimg6 + ", cardimg7="
				+ cardimg7 + ", cardimg8=" + cardimg8 + ", cardimg9="
				+ cardimg9 + ", cardimg10=" + cardimg10 + ", personimg1="
				+ personimg1 + ", personimg2=" + personimg2 + ", personimg3="
				+ personimg3 + ", personimg4=" + personimg4 + ", personimg5="
				+ personimg5 + ", personimg6=" + personimg6 + ", personimg7="
				+ personimg7 + ", personimg8=" + personimg8 + ", personimg9="
				+ personimg9 + ", personimg10=" + personimg10 + ", record="
				+ record + ", video=" + video + "]";
	}

}
