package com.tordatra.bean;

/** One performance score. */
public class Performance {

	private String NAME;
	private String SCORE;

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getSCORE() {
		return SCORE;
	}

	public void setSCORE(String SCORE) {
		this.SCORE = SCORE;
	}
}
