package com.tordatra.bean;

/** One community of the dictionary. */
public class CommunityDataListModel {

	private String NAME;
	private String ADDRESS;

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	@Override
	public String toString() {
		return NAME;
	}
}
