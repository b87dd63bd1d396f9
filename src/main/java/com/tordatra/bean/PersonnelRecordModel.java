package com.tordatra.bean;

import java.io.Serializable;

/** One uploaded person registration. */
public class PersonnelRecordModel implements Serializable {

	private String personId;
	private String personName;
	private String personCardcode;
	private String telnumber;
	private String address;
	private String buildingCode;
	private String livenum;
	private String isLiveinthere;
	private String isSeehimself;
	private String isExist;
	private String note;
	private String takepictime;
	private String createtime;
	private String file1;
	private String file2;
	private String file3;
	private String file4;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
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

	public String getTelnumber() {
		return telnumber;
	}

	public void setTelnumber(String telnumber) {
		this.telnumber = telnumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBuildingCode() {
		return buildingCode;
	}

	public void setBuildingCode(String buildingCode) {
		this.buildingCode = buildingCode;
	}

	public String getLivenum() {
		return livenum;
	}

	public void setLivenum(String livenum) {
		this.livenum = livenum;
	}

	public String getIsLiveinthere() {
		return isLiveinthere;
	}

	public void setIsLiveinthere(String isLiveinthere) {
		this.isLiveinthere = isLiveinthere;
	}

	public String getIsSeehimself() {
		return isSeehimself;
	}

	public void setIsSeehimself(String isSeehimself) {
		this.isSeehimself = isSeehimself;
	}

	public String getIsExist() {
		return isExist;
	}

	public void setIsExist(String isExist) {
		this.isExist = isExist;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTakepictime() {
		return takepictime;
	}

	public void setTakepictime(String takepictime) {
		this.takepictime = takepictime;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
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
}
