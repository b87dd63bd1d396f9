package com.tordatra.bean;

/** What an ID-card scan read. */
public class IdCardModel {

	private String name;
	private String sex;
	private String nation;
	private String birthday;
	private String idCard;
	private String address;
	private String idCardFilePath;
	private String idCardHeadFilePath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIdCardFilePath() {
		return idCardFilePath;
	}

	public void setIdCardFilePath(String idCardFilePath) {
		this.idCardFilePath = idCardFilePath;
	}

	public String getIdCardHeadFilePath() {
		return idCardHeadFilePath;
	}

	public void setIdCardHeadFilePath(String idCardHeadFilePath) {
		this.idCardHeadFilePath = idCardHeadFilePath;
	}
}
