package com.tordatra.bean;

/** One outlet the user belongs to. */
public class SiteByUserModel {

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
