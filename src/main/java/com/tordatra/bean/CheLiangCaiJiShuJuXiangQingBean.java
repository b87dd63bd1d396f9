package com.tordatra.bean;

/** Details of one uploaded vehicle record. */
public class CheLiangCaiJiShuJuXiangQingBean {

	private String carCode;
	private String carColor;
	private String address;
	private String takepictime;
	private String note;
	private String imgurl;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTakepictime() {
		return takepictime;
	}

	public void setTakepictime(String takepictime) {
		this.takepictime = takepictime;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
