/*
 * Holds eight text fields and supports Java serialization. The seven-argument constructor sets
 * every field except cardimg, which stays null until setCardimg is called.
 */
package com.tordatra.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding or
 * removing members changes it, and data written under the earlier structure then fails to
 * deserialize.
 */
public class renyuanqiandaoModel implements Serializable {
	
	private String user_id;		//用户名
	private String visitName;		//姓名
	private String visitSex;			//性别
	private String visitNation;		//民族
	private String visitBirthday;	//出生年月
	private String sfz;				//身份证号
	private String visitHousehold;	//户籍地
	private String cardimg;         //人员头像 身份证头像
	
	public renyuanqiandaoModel() {
		super();
	}
	
	
	public String getCardimg() {
		return cardimg;
	}

	public void setCardimg(String cardimg) {
		this.cardimg = cardimg;
	}

	/**
	 * The parameters start with sfz and then user_id, which is not the field order. Since all are
	 * Strings, swapping them still compiles and stores each value in the other field.
	 */
	public renyuanqiandaoModel(String sfz,String user_id, String visitName,
			String visitSex, String visitNation, String visitBirthday,
			String visitHousehold) {
		super();
		this.sfz = sfz;
		this.user_id = user_id;
		this.visitName = visitName;
		this.visitSex = visitSex;
		this.visitNation = visitNation;
		this.visitBirthday = visitBirthday;
		this.visitHousehold = visitHousehold;
	}
	public String getSfz() {
		return sfz;
	}
	public void setSfz(String sfz) {
		this.sfz = sfz;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getVisitName() {
		return visitName;
	}
	public void setVisitName(String visitName) {
		this.visitName = visitName;
	}
	public String getVisitSex() {
		return visitSex;
	}
	public void setVisitSex(String visitSex) {
		this.visitSex = visitSex;
	}
	public String getVisitNation() {
		return visitNation;
	}
	public void setVisitNation(String visitNation) {
		this.visitNation = visitNation;
	}
	public String getVisitBirthday() {
		return visitBirthday;
	}
	public void setVisitBirthday(String visitBirthday) {
		this.visitBirthday = visitBirthday;
	}
	public String getVisitHousehold() {
		return visitHousehold;
	}
	public void setVisitHousehold(String visitHousehold) {
		this.visitHousehold = visitHousehold;
	}
	
	
}
