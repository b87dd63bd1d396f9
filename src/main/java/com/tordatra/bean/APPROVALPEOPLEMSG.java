/*
 * Holds two string values with accessors that pass them through unchanged, and toString prints
 * both, showing unset ones as null.
 */
package com.tordatra.bean;

public class APPROVALPEOPLEMSG {
	private String NEXTNODEROLE;

	private String NEXTNODEROLENAME;

	public String getNEXTNODEROLE() {
		return NEXTNODEROLE;
	}

	/**
	 * The parameter has the same name as the field, so `this.` is what reaches the field; without
	 * it the assignment would change nothing.
	 */
	public void setNEXTNODEROLE(String NEXTNODEROLE) {
		this.NEXTNODEROLE = NEXTNODEROLE;
	}

	public String getNEXTNODEROLENAME() {
		return NEXTNODEROLENAME;
	}

	public void setNEXTNODEROLENAME(String NEXTNODEROLENAME) {
		this.NEXTNODEROLENAME = NEXTNODEROLENAME;
	}

	@Override
	public String toString() {
		return "APPROVALPEOPLEMSG [NEXTNODEROLE=" + NEXTNODEROLE
				+ ", NEXTNODEROLENAME=" + NEXTNODEROLENAME + "]";
	}

}
