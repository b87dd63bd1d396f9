package com.tordatra.bean;

/** One police area (警区) of the department tree. */
public class JingQu {

	private String id;
	private String name;
	private String fullid;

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

	public String getFullid() {
		return fullid;
	}

	public void setFullid(String fullid) {
		this.fullid = fullid;
	}

	@Override
	public String toString() {
		return name;
	}
}
