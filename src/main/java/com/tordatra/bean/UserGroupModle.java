/*
 * Carries a group listing: a count kept as text and a list of GroupList entries, each describing
 * one room using string fields only. Both classes are plain holders filled and read through
 * setters and getters, with no validation or conversion. Nothing ties num to the list's size, so
 * the two can disagree.
 */
package com.tordatra.bean;

import java.util.List;

public class UserGroupModle {
	/**
	 * Stored as text exactly as set; nothing here parses it or compares it with list.size().
	 */
	private String num;
	/**
	 * Stored and returned as the same reference, and null until setList is called, so callers
	 * should guard before iterating.
	 */
	private List<GroupList> list;
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public List<GroupList> getList() {
		return list;
	}
	public void setList(List<GroupList> list) {
		this.list = list;
	}
	/**
	 * Declared static so instances can be created without an enclosing UserGroupModle. All of its
	 * room attributes, including flags, dates and limits, are held as raw strings.
	 */
	public static class GroupList {
		private String ROOMID;
		private String SERVICEID;
		private String NAME;
		private String NATURALNAME;
		private String DESCRIPTION;
		private String SUBJECT;
		private String CANCHANGESUBJECT;// 修改标题权限
		/**
		 * The permission and mode fields (CAN*, MEMBERSONLY, MODERATED, PUBLICROOM, LOGENABLED)
		 * are strings, not booleans; this class gives them no meaning, so each caller decides how
		 * to read them.
		 */
		private String CANINVITE;
		private String CANCHANGENICK;
		private String CANREGISTER;
		private String CANDISCOVERJID;
		private String ROLESTOBROADCAST;
		/**
		 * Dates are kept as text with no format enforced here; any ordering or comparison needs
		 * parsing by the caller.
		 */
		private String CREATIONDATE;
		private String MODIFICATIONDATE;
		private String MEMBERSONLY;
		private String MODERATED;
		private String PUBLICROOM;
		/**
		 * A numeric limit held as a string; numeric use requires the caller to parse it.
		 */
		private String MAXUSERS;
		private String LOGENABLED;
		private String LOCKEDDATE;
		private String USERESERVEDNICK;// 使用保留名称
		/**
		 * Every accessor in this class returns or stores the value unchanged, with no trimming or
		 * null replacement.
		 */
		public String getSUBJECT() {
			return SUBJECT;
		}
		
		public void setSUBJECT(String sUBJECT) {
			SUBJECT = sUBJECT;
		}
		public String getLOGENABLED() {
			return LOGENABLED;
		}
		public void setLOGENABLED(String lOGENABLED) {
			LOGENABLED = lOGENABLED;
		}
		public String getNAME() {
			return NAME;
		}
		public void setNAME(String nAME) {
			NAME = nAME;
		}
		public String getDESCRIPTION() {
			return DESCRIPTION;
		}
		public void setDESCRIPTION(String dESCRIPTION) {
			DESCRIPTION = dESCRIPTION;
		}
		public String getSERVICEID() {
			return SERVICEID;
		}
		public void setSERVICEID(String sERVICEID) {
			SERVICEID = sERVICEID;
		}
		public String getCANREGISTER() {
			return CANREGISTER;
		}
		public void setCANREGISTER(String cANREGISTER) {
			CANREGISTER = cANREGISTER;
		}
		public String getUSERESERVEDNICK() {
			return USERESERVEDNICK;
		}
		public void setUSERESERVEDNICK(String uSERESERVEDNICK) {
			USERESERVEDNICK = uSERESERVEDNICK;
		}
		public String getCANDISCOVERJID() {
			return CANDISCOVERJID;
		}
		public void setCANDISCOVERJID(String cANDISCOVERJID) {
			CANDISCOVERJID = cANDISCOVERJID;
		}
		public String getCREATIONDATE() {
			return CREATIONDATE;
		}
		public void setCREATIONDATE(String cREATIONDATE) {
			CREATIONDATE = cREATIONDATE;
		}
		public String getCANCHANGESUBJECT() {
			return CANCHANGESUBJECT;
		}
		public void setCANCHANGESUBJECT(String cANCHANGESUBJECT) {
			CANCHANGESUBJECT = cANCHANGESUBJECT;
		}
		public String getROLESTOBROADCAST() {
			return ROLESTOBROADCAST;
		}
		public void setROLESTOBROADCAST(String rOLESTOBROADCAST) {
			ROLESTOBROADCAST = rOLESTOBROADCAST;
		}
		public String getNATURALNAME() {
			return NATURALNAME;
		}
		public void setNATURALNAME(String nATURALNAME) {
			NATURALNAME = nATURALNAME;
		}
		public String getCANCHANGENICK() {
			return CANCHANGENICK;
		}
		public void setCANCHANGENICK(String cANCHANGENICK) {
			CANCHANGENICK = cANCHANGENICK;
		}
		public String getROOMID() {
			return ROOMID;
		}
		public void setROOMID(String rOOMID) {
			ROOMID = rOOMID;
		}
		public String getMODIFICATIONDATE() {
			return MODIFICATIONDATE;
		}
		public void setMODIFICATIONDATE(String mODIFICATIONDATE) {
			MODIFICATIONDATE = mODIFICATIONDATE;
		}
		public String getMEMBERSONLY() {
			return MEMBERSONLY;
		}
		public void setMEMBERSONLY(String mEMBERSONLY) {
			MEMBERSONLY = mEMBERSONLY;
		}
		public String getCANINVITE() {
			return CANINVITE;
		}
		public void setCANINVITE(String cANINVITE) {
			CANINVITE = cANINVITE;
		}
		public String getMAXUSERS() {
			return MAXUSERS;
		}
		public void setMAXUSERS(String mAXUSERS) {
			MAXUSERS = mAXUSERS;
		}
		public String getLOCKEDDATE() {
			return LOCKEDDATE;
		}
		public void setLOCKEDDATE(String lOCKEDDATE) {
			LOCKEDDATE = lOCKEDDATE;
		}
		public String getMODERATED() {
			return MODERATED;
		}
		public void setMODERATED(String mODERATED) {
			MODERATED = mODERATED;
		}
		public String getPUBLICROOM() {
			return PUBLICROOM;
		}
		public void setPUBLICROOM(String pUBLICROOM) {
			PUBLICROOM = pUBLICROOM;
		}
	}
}
