/*
 * Holds one registration record as twenty-four String fields with accessors, marked Serializable
 * so instances can be written with Java object serialization; every instance field is a String, so
 * the whole object is serializable. A static long serialVersionUID with a static getter and setter
 * is one value shared by every instance, not stored per record. toString prints the record with
 * takepictime first.
 */
package com.tordatra.bean;

import java.io.Serializable;

/**
 * Serializable adds no methods; any field added later must itself be serializable, or writing an
 * instance fails with NotSerializableException.
 */
public class DengJi  implements Serializable{
	/**
	 * Static, so the setter below changes this value for the whole class at once; no instance
	 * holds its own copy.
	 */
	private static long serialVersionUID = 3426513489804033496L;
	private String user_id;
	private String personName;
	private String personCardcode;
	private String buildingCode;
	private String lon;
	private String lat;
	private String address;
	/**
	 * Four independent image slots; none is required and setting one leaves the others unchanged.
	 */
	private String img1;
	private String img2;
	private String img3;
	private String img4;
	private String creater;
	private String uuid;
	private String note;
	
	private String shiFouJuZhu;
	private String shiFouBenRen;
	private String shouJiHao;
	/**
	 * Stored as a String; any caller doing arithmetic with it must parse it and handle text that
	 * is not a number.
	 */
	private String juZhuRenShu;
	/**
	 * A String rather than a boolean, so the getter is getIsExist and any text is accepted.
	 */
	private String isExist;
	
	private String personSex;
	private String personNation;
	/**
	 * Kept as free text; no date format is enforced here.
	 */
	private String personBirthday;
	private String personHousehold;
	//登记拍照时间
	private String takepictime;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public static void setSerialversionuid(long serialversionuid) {
		serialVersionUID = serialversionuid;
	}
	
	public String getTakepictime() {
		return takepictime;
	}
	public void setTakepictime(String takepictime) {
		this.takepictime = takepictime;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public String getPersonCardcode() {
		return personCardcode;
	}
	public void setPersonCardcode(String personCardcode) {
		this.personCardcode = personCardcode;
	}
	public String getBuildingCode() {
		return buildingCode;
	}
	public void setBuildingCode(String buildingCode) {
		this.buildingCode = buildingCode;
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
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getShiFouJuZhu() {
		return shiFouJuZhu;
	}
	public void setShiFouJuZhu(String shiFouJuZhu) {
		this.shiFouJuZhu = shiFouJuZhu;
	}
	public String getShiFouBenRen() {
		return shiFouBenRen;
	}
	public void setShiFouBenRen(String shiFouBenRen) {
		this.shiFouBenRen = shiFouBenRen;
	}
	public String getShouJiHao() {
		return shouJiHao;
	}
	public void setShouJiHao(String shouJiHao) {
		this.shouJiHao = shouJiHao;
	}
	public String getJuZhuRenShu() {
		return juZhuRenShu;
	}
	public void setJuZhuRenShu(String juZhuRenShu) {
		this.juZhuRenShu = juZhuRenShu;
	}
	public String getIsExist() {
		return isExist;
	}
	public void setIsExist(String isExist) {
		this.isExist = isExist;
	}
	
	public String getPersonSex() {
		return personSex;
	}
	public void setPersonSex(String personSex) {
		this.personSex = personSex;
	}
	public String getPersonNation() {
		return personNation;
	}
	public void setPersonNation(String personNation) {
		this.personNation = personNation;
	}
	public String getPersonBirthday() {
		return personBirthday;
	}
	public void setPersonBirthday(String personBirthday) {
		this.personBirthday = personBirthday;
	}
	public String getPersonHousehold() {
		return personHousehold;
	}
	public void setPersonHousehold(String personHousehold) {
		this.personHousehold = personHousehold;
	}
	@Override
	public String toString() {
		// Lists takepictime first, then the other fields in declaration order; serialVersionUID is
		// left out, and null fields print as the text null.
		return "DengJi [takepictime=" + takepictime + ", user_id=" + user_id + ", personName=" + personName
				+ ", personCardcode=" + personCardcode + ", buildingCode=" + buildingCode + ", lon=" + lon + ", lat="
				+ lat + ", address=" + address + ", img1=" + img1 + ", img2=" + img2 + ", img3=" + img3 + ", img4="
				+ img4 + ", creater=" + creater + ", uuid=" + uuid + ", note=" + note + ", shiFouJuZhu=" + shiFouJuZhu
				+ ", shiFouBenRen=" + shiFouBenRen + ", shouJiHao=" + shouJiHao + ", juZhuRenShu=" + juZhuRenShu
				+ ", isExist=" + isExist + ", personSex=" + personSex + ", personNation=" + personNation
				+ ", personBirthday=" + personBirthday + ", personHousehold=" + personHousehold + "]";
	}
	
	
}
