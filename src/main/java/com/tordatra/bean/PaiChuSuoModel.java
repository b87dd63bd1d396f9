package com.tordatra.bean;

/** One police station (派出所) of the department tree. */
public class PaiChuSuoModel {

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
