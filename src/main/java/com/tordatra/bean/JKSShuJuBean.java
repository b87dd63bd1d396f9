package com.tordatra.bean;

/** A monitoring room with its camera counts. */
public class JKSShuJuBean {

	private String id;
	private String name;
	private String cameraNum;
	private String current_house_count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCameraNum() {
		return cameraNum;
	}

	public void setCameraNum(String cameraNum) {
		this.cameraNum = cameraNum;
	}

	public String getCurrent_house_count() {
		return current_house_count;
	}

	public void setCurrent_house_count(String current_house_count) {
		this.current_house_count = current_house_count;
	}
}
