package com.tordatra.bean;

/** One police point (警务点), kept locally until uploaded. */
public class PolicePoint {

	private String user_id;
	private String creater;
	private String belongFjId;
	private String belongFj;
	private String belongPcsId;
	private String belongPcs;
	private String belongJqId;
	private String belongJq;
	private String pointType;
	private String pointName;
	private String intercomNumber;
	private String pointAddress;
	private String lon;
	private String lat;
	private String gpsType;
	private String gpsx;
	private String gpsy;
	private String cameracode;
	private String takepictime;
	private String createtime;
	private String updatetime;
	private String dutyPoliceUnitId;
	private String dutyPoliceUnitName;
	private String img1;
	private String img2;
	private String img3;
	private String img4;
	private String img5;
	private String img6;
	private String img7;
	private String img8;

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

	public String getBelongFjId() {
		return belongFjId;
	}

	public void setBelongFjId(String belongFjId) {
		this.belongFjId = belongFjId;
	}

	public String getBelongFj() {
		return belongFj;
	}

	public void setBelongFj(String belongFj) {
		this.belongFj = belongFj;
	}

	public String getBelongPcsId() {
		return belongPcsId;
	}

	public void setBelongPcsId(String belongPcsId) {
		this.belongPcsId = belongPcsId;
	}

	public String getBelongPcs() {
		return belongPcs;
	}

	public void setBelongPcs(String belongPcs) {
		this.belongPcs = belongPcs;
	}

	public String getBelongJqId() {
		return belongJqId;
	}

	public void setBelongJqId(String belongJqId) {
		this.belongJqId = belongJqId;
	}

	public String getBelongJq() {
		return belongJq;
	}

	public void setBelongJq(String belongJq) {
		this.belongJq = belongJq;
	}

	public String getPointType() {
		return pointType;
	}

	public void setPointType(String pointType) {
		this.pointType = pointType;
	}

	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public String getIntercomNumber() {
		return intercomNumber;
	}

	public void setIntercomNumber(String intercomNumber) {
		this.intercomNumber = intercomNumber;
	}

	public String getPointAddress() {
		return pointAddress;
	}

	public void setPointAddress(String pointAddress) {
		this.pointAddress = pointAddress;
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

	public String getGpsType() {
		return gpsType;
	}

	public void setGpsType(String gpsType) {
		this.gpsType = gpsType;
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

	public String getCameracode() {
		return cameracode;
	}

	public void setCameracode(String cameracode) {
		this.cameracode = cameracode;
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

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getDutyPoliceUnitId() {
		return dutyPoliceUnitId;
	}

	public void setDutyPoliceUnitId(String dutyPoliceUnitId) {
		this.dutyPoliceUnitId = dutyPoliceUnitId;
	}

	public String getDutyPoliceUnitName() {
		return dutyPoliceUnitName;
	}

	public void setDutyPoliceUnitName(String dutyPoliceUnitName) {
		this.dutyPoliceUnitName = dutyPoliceUnitName;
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

	public String getImg5() {
		return img5;
	}

	public void setImg5(String img5) {
		this.img5 = img5;
	}

	public String getImg6() {
		return img6;
	}

	public void setImg6(String img6) {
		this.img6 = img6;
	}

	public String getImg7() {
		return img7;
	}

	public void setImg7(String img7) {
		this.img7 = img7;
	}

	public String getImg8() {
		return img8;
	}

	public void setImg8(String img8) {
		this.img8 = img8;
	}
}
