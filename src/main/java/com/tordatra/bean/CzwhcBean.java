/*
 * Carries one record of twenty-six String fields with a getter and setter for each and a toString
 * that prints them all. With no explicit constructor, Java's default no-argument constructor
 * leaves every field null until a setter runs. Nothing is checked, parsed or computed: the
 * numbered image and file slots, the coordinate pair and the timestamp are all free text, and no
 * field is kept in step with another.
 */
package com.tordatra.bean;

/**
 * equals and hashCode come from Object, so two beans with the same values compare unequal;
 * deduplication has to compare field by field.
 */
public class CzwhcBean {
	
	private String user_id;	
	private String housecode;
	private String houseaddress;
	private String results;
	private String buildingcode;
	/**
	 * img1 to img3 are three separate slots with no ordering rule; img2 may be filled while img1
	 * stays null.
	 */
	private String img1;
	private String img2;
	private String img3;
	/**
	 * address is independent of houseaddress; writing one never updates the other.
	 */
	private String address;
	/**
	 * Coordinates are stored as strings with no numeric or range check.
	 */
	private String lon;
	private String lat;
	
	/**
	 * The blank lines only group declarations visually; file1 to file5 are not tied by code to the
	 * fields beside them, so each may be set or left null on its own.
	 */
	private String floortube;
	private String file1;
	private String videoAccessControl;
	
	private String file2;
	private String camera;
	
	private String file3;
	private String fireHydrant;
	
	private String file4;
	private String fireExtinguisher;
	
	private String file5;
	private String voice;
	private String note;
	/**
	 * Kept as a String, so no date format is enforced and comparing two values is a text
	 * comparison unless a caller parses them first.
	 */
	private String collecttime;
	
	private String uuid;
	private String creater;
	
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getHousecode() {
		return housecode;
	}
	public void setHousecode(String housecode) {
		this.housecode = housecode;
	}
	public String getHouseaddress() {
		return houseaddress;
	}
	public void setHouseaddress(String houseaddress) {
		this.houseaddress = houseaddress;
	}
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public String getBuildingcode() {
		return buildingcode;
	}
	public void setBuildingcode(String buildingcode) {
		this.buildingcode = buildingcode;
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
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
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
	public String getFloortube() {
		return floortube;
	}
	public void setFloortube(String floortube) {
		this.floortube = floortube;
	}
	public String getFile1() {
		return file1;
	}
	public void setFile1(String file1) {
		this.file1 = file1;
	}
	public String getVideoAccessControl() {
		return videoAccessControl;
	}
	public void setVideoAccessControl(String videoAccessControl) {
		this.videoAccessControl = videoAccessControl;
	}
	public String getFile2() {
		return file2;
	}
	public void setFile2(String file2) {
		this.file2 = file2;
	}
	public String getCamera() {
		return camera;
	}
	public void setCamera(String camera) {
		this.camera = camera;
	}
	public String getFile3() {
		return file3;
	}
	public void setFile3(String file3) {
		this.file3 = file3;
	}
	public String getFireHydrant() {
		return fireHydrant;
	}
	public void setFireHydrant(String fireHydrant) {
		this.fireHydrant = fireHydrant;
	}
	public String getFile4() {
		return file4;
	}
	public void setFile4(String file4) {
		this.file4 = file4;
	}
	public String getFireExtinguisher() {
		return fireExtinguisher;
	}
	public void setFireExtinguisher(String fireExtinguisher) {
		this.fireExtinguisher = fireExtinguisher;
	}
	public String getFile5() {
		return file5;
	}
	public void setFile5(String file5) {
		this.file5 = file5;
	}
	public String getVoice() {
		return voice;
	}
	public void setVoice(String voice) {
		this.voice = voice;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getCollecttime() {
		return collecttime;
	}
	public void setCollecttime(String collecttime) {
		this.collecttime = collecttime;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getCreater() {
		return creater;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	@Override
	public String toString() {
		// Prints all twenty-six fields in declaration order, null ones as the text null.
		return "CzwhcBean [user_id=" + user_id + ", housecode=" + housecode + ", houseaddress=" + houseaddress
				+ ", results=" + results + ", buildingcode=" + buildingcode + ", img1=" + img1 + ", img2=" + img2
				+ ", img3=" + img3 + ", address=" + address + ", lon=" + lon + ", lat=" + lat + ", floortube="
				+ floortube + ", file1=" + file1 + ", videoAccessControl=" + videoAccessControl + ", file2=" + file2
				+ ", camera=" + camera + ", file3=" + file3 + ", fireHydrant=" + fireHydrant + ", file4=" + file4
				+ ", fireExtinguisher=" + fireExtinguisher + ", file5=" + file5 + ", voice=" + voice + ", note=" + note
				+ ", collecttime=" + collecttime + ", uuid=" + uuid + ", creater=" + creater + "]";
	}

}
