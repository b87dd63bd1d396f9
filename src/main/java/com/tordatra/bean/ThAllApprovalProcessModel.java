/*
 * Carries seven text fields describing one node entry, set and read only through plain accessors
 * with no validation. toString prints them in an order that differs from declaration, with
 * NODEDESC and NODENAME placed before FLID.
 */
package com.tordatra.bean;

public class ThAllApprovalProcessModel {

	private String DOWNBNODEID;

	private String FLID;

	private String FLNODEID;

	private String NODEDESC;

	private String NODENAME;

	private String NODEROLE;
	
	private String UPBNODEID;

	public String getDOWNBNODEID() {
		return DOWNBNODEID;
	}

	/**
	 * Each parameter name differs from its field only in the case of the first letter; Java is
	 * case-sensitive, so the bare assignment writes the field without needing this.
	 */
	public void setDOWNBNODEID(String dOWNBNODEID) {
		DOWNBNODEID = dOWNBNODEID;
	}

	public String getNODEDESC() {
		return NODEDESC;
	}

	public void setNODEDESC(String nODEDESC) {
		NODEDESC = nODEDESC;
	}

	public String getNODENAME() {
		return NODENAME;
	}

	public void setNODENAME(String nODENAME) {
		NODENAME = nODENAME;
	}

	public String getFLID() {
		return FLID;
	}

	public void setFLID(String fLID) {
		FLID = fLID;
	}

	public String getFLNODEID() {
		return FLNODEID;
	}

	public void setFLNODEID(String fLNODEID) {
		FLNODEID = fLNODEID;
	}

	public String getNODEROLE() {
		return NODEROLE;
	}

	public void setNODEROLE(String nODEROLE) {
		NODEROLE = nODEROLE;
	}

	public String getUPBNODEID() {
		return UPBNODEID;
	}

	public void setUPBNODEID(String uPBNODEID) {
		UPBNODEID = uPBNODEID;
	}

	@Override
	public String toString() {
		return "ThAllApprovalProcessModel [DOWNBNODEID="
				+ DOWNBNODEID + ", NODEDESC=" + NODEDESC + ", NODENAME="
				+ NODENAME + ", FLID=" + FLID + ", FLNODEID=" + FLNODEID
				+ ", NODEROLE=" + NODEROLE + ", UPBNODEID=" + UPBNODEID + "]";
	}
	
	
}
