package com.tordatra.bean;

/** Sign-ins of one day. */
public class QianDaoListModel {

	private String SIGN;
	private String COUNT;

	public String getSIGN() {
		return SIGN;
	}

	public void setSIGN(String SIGN) {
		this.SIGN = SIGN;
	}

	public String getCOUNT() {
		return COUNT;
	}

	public void setCOUNT(String COUNT) {
		this.COUNT = COUNT;
	}
}
