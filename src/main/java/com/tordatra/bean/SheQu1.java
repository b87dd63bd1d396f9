package com.tordatra.bean;

/** One community (社区) of a street. */
public class SheQu1 {

	private String ID;
	private String NAME;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	@Override
	public String toString() {
		return NAME;
	}
}
