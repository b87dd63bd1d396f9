/*
 * Keeps one checkpoint inspection record in mutable string fields covering the recording user, the
 * checkpoint and its unit, the vehicle, the driver, passengers, carried and prohibited items, and
 * the addresses of images, audio and video. No method does more than store or return a field: each
 * setter assigns its argument as given and each getter hands it back, so an unset field reads null
 * and callers must apply any format or consistency rules. toString writes all fields into one line
 * in the order they are declared.
 */
package com.tordatra.bean;

/**
 * With no constructor declared, new LevelModle() returns an instance whose fields are all null.
 * Because equals and hashCode are inherited from Object, two instances with identical contents are
 * unequal and sit as separate entries in a HashSet or HashMap. Nothing is synchronized, so one
 * instance written from several threads needs external locking.
 */
public class LevelModle {
	/**
	 * This is the only field with an underscore, giving getUser_id and setUser_id. Any mapping by
	 * property name has to use user_id as written.
	 */
	private String user_id;//用户ID
	
	private String postsCode;//卡口编码
	private String postsName;//卡口名称
	
	private String carCode;//车牌号码
	private String carColor;//车牌颜色
	/**
	 * Held as a string, so a check must compare against "1" or "0" as text. The class does not
	 * require driverSfz to be set when this reads "1".
	 */
	private String isDriverSfz;//是否识别驾驶员身份证  是 1 否 0
	private String driverSfz;//驾驶员身份证
	private String driverName;//驾驶员姓名
	private String driverSex;//驾驶员性别
	private String driverNation;//驾驶员民族
	/**
	 * Kept as given; no birth date format is parsed or enforced.
	 */
	private String driverBirthday;//驾驶员出生年月
	private String driverHousehold;//驾驶员住址
	private String driverTel;//驾驶员手机号码
	/**
	 * Also a text flag. Nothing compares it with passengerTotal or with how many personimg slots
	 * are filled, so these can contradict each other.
	 */
	private String isPassenger;// 有无乘车人是 1否 0
	private String passengerMessage;//乘客信息
	/**
	 * A number stored as text. Integer.parseInt("2") yields 2 for a caller, while a null, blank or
	 * non-numeric value fails in that caller's parse, not here.
	 */
	private String passengerTotal;//乘客人数
	private String carItems;//随车物品
	private String carContraband;//车内违禁品
	/**
	 * Stored as plain text with no unit or range applied.
	 */
	private String driverLeaveAngle;//驾驶员离开角度
	
	private String postsAddress;//安检口地址
	/**
	 * Both coordinates stay as text, keeping exactly the digits supplied.
	 * Double.parseDouble("39.90") gives 39.9, and a null value makes that call throw.
	 */
	private String lon;//卡口经度
	private String lat;//卡口纬度
	private String postsRemarks;//卡口备注信息
	private String unitId;//卡口所属单位Id
	private String unitName;//卡口所属单位名称
	private String uuid;//报警设备唯一标识
	/**
	 * No time layout is fixed here. Comparing these strings orders records by time only when every
	 * writer uses one zero-padded layout.
	 */
	private String collecttime;//报出报警的时间
	private String creater;//采集人
	
	
	/**
	 * These image fields and the record and video fields are only address strings; none are
	 * checked for being empty.
	 */
	private String carimg;//报警图片地址（车牌）
	private String drivercardimg;//报警图片地址（身份证）
	private String driverimg;//报警图片地址（照片）
	private String contrabandimg;//报警图片地址（车内违禁品）
	/**
	 * cardimg1 through cardimg10 are ten separate slots with separate accessors. With no array or
	 * index method, filling them from a list means choosing each setter by its number, and slots
	 * left over stay null.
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
	 * Passenger images are capped at ten slots. Storing more would require a new field, a getter
	 * and setter, and a new toString entry.
	 */
	private String personimg1;//乘车人图片1
	private String personimg2;//乘车人图片2
	private String personimg3;//乘车人图片3
	private String personimg4;//乘车人图片4
	private String personimg5;//乘车人图片5
	private String personimg6;//乘车人图片6
	private String personimg7;//乘车人图片7
	private String personimg8;//乘车人图片8
	private String personimg9;//乘车人图片9
	private String personimg10;//乘车人图片10
	private String record;//音频地址
	private String video;//视频地址
	
	
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getPostsCode() {
		return postsCode;
	}
	public void setPostsCode(String postsCode) {
		this.postsCode = postsCode;
	}
	public String getPostsName() {
		return postsName;
	}
	public void setPostsName(String postsName) {
		this.postsName = postsName;
	}
	public String getCarCode() {
		return carCode;
	}
	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}
	public String getCarColor() {
		return carColor;
	}
	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}
	public String getIsDriverSfz() {
		return isDriverSfz;
	}
	public void setIsDriverSfz(String isDriverSfz) {
		this.isDriverSfz = isDriverSfz;
	}
	public String getDriverSfz() {
		return driverSfz;
	}
	public void setDriverSfz(String driverSfz) {
		this.driverSfz = driverSfz;
	}
	public String getDriverName() {
		return driverName;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public String getDriverSex() {
		return driverSex;
	}
	public void setDriverSex(String driverSex) {
		this.driverSex = driverSex;
	}
	public String getDriverNation() {
		return driverNation;
	}
	public void setDriverNation(String driverNation) {
		this.driverNation = driverNation;
	}
	public String getDriverBirthday() {
		return driverBirthday;
	}
	public void setDriverBirthday(String driverBirthday) {
		this.driverBirthday = driverBirthday;
	}
	public String getDriverHousehold() {
		return driverHousehold;
	}
	public void setDriverHousehold(String driverHousehold) {
		this.driverHousehold = driverHousehold;
	}
	public String getDriverTel() {
		return driverTel;
	}
	public void setDriverTel(String driverTel) {
		this.driverTel = driverTel;
	}
	public String getIsPassenger() {
		return isPassenger;
	}
	public void setIsPassenger(String isPassenger) {
		this.isPassenger = isPassenger;
	}
	public String getPassengerMessage() {
		return passengerMessage;
	}
	public void setPassengerMessage(String passengerMessage) {
		this.passengerMessage = passengerMessage;
	}
	public String getPassengerTotal() {
		return passengerTotal;
	}
	public void setPassengerTotal(String passengerTotal) {
		this.passengerTotal = passengerTotal;
	}
	public String getCarItems() {
		return carItems;
	}
	public void setCarItems(String carItems) {
		this.carItems = carItems;
	}
	public String getCarContraband() {
		return carContraband;
	}
	public void setCarContraband(String carContraband) {
		this.carContraband = carContraband;
	}
	public String getDriverLeaveAngle() {
		return driverLeaveAngle;
	}
	public void setDriverLeaveAngle(String driverLeaveAngle) {
		this.driverLeaveAngle = driverLeaveAngle;
	}
	public String getPostsAddress() {
		return postsAddress;
	}
	public void setPostsAddress(String postsAddress) {
		this.postsAddress = postsAddress;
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
	public String getPostsRemarks() {
		return postsRemarks;
	}
	public void setPostsRemarks(String postsRemarks) {
		this.postsRemarks = postsRemarks;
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
	/**
	 * The unitId and unitName accessors appear here, after the personimg accessors, although the
	 * fields are declared beside postsRemarks. toString uses the field order.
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
	public String getCarimg() {
		return carimg;
	}
	public void setCarimg(String carimg) {
		this.carimg = carimg;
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
	public String getContrabandimg() {
		return contrabandimg;
	}
	public void setContrabandimg(String contrabandimg) {
		this.contrabandimg = contrabandimg;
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
	 * Concatenates the fields in declaration order, and null fields appear as the word null. For
	 * example, setting only carCode to B2 yields a line containing carCode=B2, carColor=null.
	 */
	@Override
	public String toString() {
		// The output includes every field, driverSfz, driverTel and driverHousehold among them, so
		// printing an instance to a log writes all of those values.
		return "LevelModle [user_id=" + user_id + ", postsCode=" + postsCode
				+ ", postsName=" + postsName + ", carCode=" + carCode
				+ ", carColor=" + carColor + ", isDriverSfz=" + isDriverSfz
				+ ", driverSfz=" + driverSfz + ", driverName=" + driverName
				+ ", driverSex=" + driverSex + ", driverNation=" + driverNation
				+ ", driverBirthday=" + driverBirthday + ", driverHousehold="
				+ driverHousehold + ", driverTel=" + driverTel
				+ ", isPassenger=" + isPassenger + ", passengerMessage="
				+ passengerMessage + ", passengerTotal=" + passengerTotal
				+ ", carItems=" + carItems + ", carContraband=" + carContraband
				+ ", driverLeaveAngle=" + driverLeaveAngle + ", postsAddress="
				+ postsAddress + ", lon=" + lon + ", lat=" + lat
				+ ", postsRemarks=" + postsRemarks + ", unitId=" + unitId
				+ ", unitName=" + unitName + ", uuid=" + uuid + ", collecttime="
				+ collecttime + ", creater=" + creater + ", carimg=" + carimg
				+ ", drivercardimg=" + drivercardimg + ", driverimg="
				+ driverimg + ", contrabandimg=" + contrabandimg + ", cardimg1="
				+ cardimg1 + ", cardimg2=" + cardimg2 + ", cardimg3=" + cardimg3
				+ ", cardimg4=" + cardimg4 + ", cardimg5=" + cardimg5
				+ ", cardimg6=" + cardimg6 + ", cardimg7=" + cardimg7
				+ ", cardimg8=" + cardimg8 + ", cardimg9=" + cardimg9
				+ ", cardimg10=" + cardimg10 + ", personimg1=" + personimg1
				+ ", personimg2=" + personimg2 + ", personimg3=" + personimg3
				+ ", personimg4=" + personimg4 + ", personimg5=" + personimg5
				+ ", personimg6=" + personimg6 + ", personimg7=" + personimg7
				+ ", personimg8=" + personimg8 + ", personimg9=" + personimg9
				+ ", personimg10=" + personimg10 + ", record=" + record
				+ ", video=" + video + "]";
	}
}
