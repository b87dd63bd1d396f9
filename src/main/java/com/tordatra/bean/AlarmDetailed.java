/*
 * Carries one record as 43 string properties. Each property has a getter and setter that store and
 * return the reference unchanged, and toString prints every one of them. Nothing is parsed,
 * checked or defaulted, so coordinates, times, flags and counts all stay as text, and an unset
 * property reads back as null. No property is linked to another, so pairs that look related are
 * stored and updated separately.
 */
package com.tordatra.bean;

public class AlarmDetailed {
	private String address;
	private String alarmName;
	private String alarmPerson;
	private String alarmSfz;
	/**
	 * Several fields share one declaration here and all start as null. The declaration order
	 * differs from the order toString prints them, so a new field must be added to both places by
	 * hand.
	 */
	private String alertCode, alertId, bsss,callpolice, cid, community, cooperateInvestigation,createdate, creater, creatername, createtime, crimeScene;
	private String fieldCondition, fj;
	/**
	 * gpsx/gpsy and lat/lon are two independent coordinate pairs held as text. Setting one pair
	 * leaves the other unchanged, and no range or format check is made on either.
	 */
	private String gpsx, gpsy, imgurl, isTrue, lac, lat, lon, mnc, note;
	/**
	 * rownum and satisfaction are strings too, so a caller that needs numbers must parse them and
	 * handle null or non-numeric text itself.
	 */
	private String pcs, policePresence, qqnumber, rownum, satisfaction, scene, takepictime, tel1, tel2, tel3,telnumber;
	private String updater, updatername, updatetime, uuid, voice;

	public String getAddress() {
		return address;
	}

	/**
	 * Setters across this class assign the argument directly and keep whatever the caller passes,
	 * including null or empty strings; the getters hand back that same reference.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public String getAlertCode() {
		return alertCode;
	}

	public void setAlertCode(String alertCode) {
		this.alertCode = alertCode;
	}

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	public String getBsss() {
		return bsss;
	}

	public void setBsss(String bsss) {
		this.bsss = bsss;
	}

	public String getCallpolice() {
		return callpolice;
	}

	public void setCallpolice(String callpolice) {
		this.callpolice = callpolice;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	/**
	 * createdate and createtime are kept apart, so setting one never updates the other and nothing
	 * checks that they agree.
	 */
	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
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

	public String getFj() {
		return fj;
	}

	public void setFj(String fj) {
		this.fj = fj;
	}

	public String getGpsx() {
		return gpsx;
	}

	public void setGpsx(String gpsx) {
		this.gpsx = gpsx;
	}

	public String getGpsy() {
		return gpsy;
	}

	public void setGpsy(String gpsy) {
		this.gpsy = gpsy;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	/**
	 * Returns the raw string rather than a boolean, so a caller testing it must compare text and
	 * allow for null. Under the JavaBeans naming rule this getter exposes a property called
	 * isTrue.
	 */
	public String getIsTrue() {
		return isTrue;
	}

	public void setIsTrue(String isTrue) {
		this.isTrue = isTrue;
	}

	public String getLac() {
		return lac;
	}

	public void setLac(String lac) {
		this.lac = lac;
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

	public String getMnc() {
		return mnc;
	}

	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getPcs() {
		return pcs;
	}

	public void setPcs(String pcs) {
		this.pcs = pcs;
	}

	public String getRownum() {
		return rownum;
	}

	public void setRownum(String rownum) {
		this.rownum = rownum;
	}

	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public String getTakepictime() {
		return takepictime;
	}

	public void setTakepictime(String takepictime) {
		this.takepictime = takepictime;
	}

	/**
	 * tel1, tel2, tel3 and telnumber are four separate slots; nothing here orders them, removes
	 * duplicates or fills one from another.
	 */
	public String getTel1() {
		return tel1;
	}

	public void setTel1(String tel1) {
		this.tel1 = tel1;
	}

	public String getTel2() {
		return tel2;
	}

	public void setTel2(String tel2) {
		this.tel2 = tel2;
	}

	public String getTel3() {
		return tel3;
	}

	public void setTel3(String tel3) {
		this.tel3 = tel3;
	}

	public String getTelnumber() {
		return telnumber;
	}

	public void setTelnumber(String telnumber) {
		this.telnumber = telnumber;
	}

	public String getUpdater() {
		return updater;
	}

	public void setUpdater(String updater) {
		this.updater = updater;
	}

	public String getUpdatername() {
		return updatername;
	}

	public void setUpdatername(String updatername) {
		this.updatername = updatername;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * voice is held as a plain string like imgurl; its content is not inspected anywhere in this
	 * class.
	 */
	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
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

	/**
	 * alarmSfz and alarmName are set independently of alarmPerson; the class does not derive any
	 * of the three from the others.
	 */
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

	public String getQqnumber() {
		return qqnumber;
	}

	public void setQqnumber(String qqnumber) {
		this.qqnumber = qqnumber;
	}

	@Override
	public String toString() {
		// Builds the text by string concatenation, which turns each null field into the word null
		// instead of throwing. With 43 fields the result grows with every value's length.
		return "AlarmDetailed [address=" + address + ", alertCode="
				+ alertCode + ", alertId=" + alertId + ", bsss=" + bsss
				+ ", callpolice=" + callpolice + ", cid=" + cid + ", createdate="
				+ createdate + ", creater=" + creater + ", creatername="
				+ creatername + ", createtime=" + createtime + ", fj=" + fj
				+ ", gpsx=" + gpsx + ", gpsy=" + gpsy + ", imgurl=" + imgurl
				+ ", isTrue=" + isTrue + ", lac=" + lac + ", lat=" + lat
				+ ", lon=" + lon + ", mnc=" + mnc + ", note=" + note + ", pcs="
				+ pcs + ", rownum=" + rownum + ", scene=" + scene
				+ ", takepictime=" + takepictime + ", tel1=" + tel1 + ", tel2="
				+ tel2 + ", tel3=" + tel3 + ", telnumber=" + telnumber
				+ ", updater=" + updater + ", updatername=" + updatername
				+ ", updatetime=" + updatetime + ", uuid=" + uuid + ", voice="
				+ voice + ", crimeScene=" + crimeScene + ", community="
				+ community + ", alarmPerson=" + alarmPerson
				+ ", policePresence=" + policePresence
				+ ", cooperateInvestigation="
				+ cooperateInvestigation + ", satisfaction=" + satisfaction
				+ ", fieldCondition=" + fieldCondition + ", alarmSfz="
				+ alarmSfz + ", alarmName=" + alarmName + ", qqnumber="
				+ qqnumber + "]";
	}
}
