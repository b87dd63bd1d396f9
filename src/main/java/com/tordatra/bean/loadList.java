/*
 * Wraps one text value, BAI, with a getter and setter.
 */
package com.tordatra.bean;

public class loadList {
	private String BAI; 

	public String getBAI() {
		return BAI;
	}

	public void setBAI(String bAI) {
		BAI = bAI;
	}
}
