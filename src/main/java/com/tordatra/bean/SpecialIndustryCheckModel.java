package com.tordatra.bean;

import java.io.Serializable;

/** Who registers for a special industry, as read from the ID card. */
public class SpecialIndustryCheckModel implements Serializable {

	private String user_id;
	private String creater;
	private String industryType;
	private String name;
	private String sex;
	private String nation;
	private String birthdate;
	private String address;
	private String idcardno;
	private String img;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getIndustryType() {
		return industryType;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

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

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIdcardno() {
		return idcardno;
	}

	public void setIdcardno(String idcardno) {
		this.idcardno = idcardno;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	@Override
	public String toString() {
		return "SpecialIndustryCheckModel [user_id=" + user_id
				+ ", creater=" + creater
				+ ", industryType=" + industryType
				+ ", name=" + name
				+ ", sex=" + sex
				+ ", nation=" + nation
				+ ", birthdate=" + birthdate
				+ ", address=" + address
				+ ", idcardno=" + idcardno
				+ ", img=" + img + "]";
	}
}
