/*
 * Holds one record of 31 properties, all strings except JQ, which is a nullable Integer. Every
 * field has a getter and setter that pass the value through without conversion or validation. The
 * class defines no toString, equals or hashCode, so printing an instance shows only the class name
 * and identity hash, and two instances with equal fields do not compare equal.
 */
package com.tordatra.bean;

public class BuildingModel {

	private String ADDR;

	private String BUILDING_CODE;

	private String BUILDING_TYPE_NAME;

	private String CS;

	private String DEPTNAME;

	private String FGSLD;

	private String FGSLDJH;

	private String INAME;

	private String JD;

	/**
	 * JQ is boxed, so it starts as null; code that unboxes getJQ() into an int throws
	 * NullPointerException until a value has been set.
	 */
	private Integer JQ;

	private String LX;

	private String MAPX;

	private String MAPY;

	private String PCS;

	private String SFPBDT;

	private String SFWH;

	private String SMALLIMGURL;

	private String SQ;

	private String SQMJSJH;

	private String SSXQ;

	private String TELNO;

	private String TID;

	private String YWDXJGCD;

	private String YWJYXFXX;

	private String YWJZLGY;

	private String YWMJ;

	private String YWSP;

	private String YWZZLGY;

	private String ZJTS;

	private String ZRMJJH;

	private String ZRMJXM;

	/**
	 * Returns the stored Integer, which may be null; no default is substituted.
	 */
	public Integer getJQ() {
		return JQ;
	}

	public void setJQ(Integer jQ) {
		JQ = jQ;
	}

	/**
	 * The name after "get" starts with two capitals, so the JavaBeans introspector keeps it as
	 * BUILDING_CODE and the property names match the field names exactly.
	 */
	public String getBUILDING_CODE() {
		return BUILDING_CODE;
	}

	/**
	 * As in each setter here, the parameter name differs from the field only in the case of its
	 * first letter, which is why the bare assignment reaches the field. Renaming the parameter to
	 * match would leave the field unchanged.
	 */
	public void setBUILDING_CODE(String bUILDING_CODE) {
		BUILDING_CODE = bUILDING_CODE;
	}

	public String getBUILDING_TYPE_NAME() {
		return BUILDING_TYPE_NAME;
	}

	public void setBUILDING_TYPE_NAME(String bUILDING_TYPE_NAME) {
		BUILDING_TYPE_NAME = bUILDING_TYPE_NAME;
	}

	public String getLX() {
		return LX;
	}

	public void setLX(String lX) {
		LX = lX;
	}

	public String getDEPTNAME() {
		return DEPTNAME;
	}

	public void setDEPTNAME(String dEPTNAME) {
		DEPTNAME = dEPTNAME;
	}

	public String getYWDXJGCD() {
		return YWDXJGCD;
	}

	public void setYWDXJGCD(String yWDXJGCD) {
		YWDXJGCD = yWDXJGCD;
	}

	public String getZRMJXM() {
		return ZRMJXM;
	}

	public void setZRMJXM(String zRMJXM) {
		ZRMJXM = zRMJXM;

	}

	public String getZRMJJH() {
		return ZRMJJH;
	}

	public void setZRMJJH(String zRMJJH) {
		ZRMJJH = zRMJJH;
	}

	public String getSQMJSJH() {
		return SQMJSJH;
	}

	public void setSQMJSJH(String sQMJSJH) {
		SQMJSJH = sQMJSJH;
	}

	public String getYWJYXFXX() {
		return YWJYXFXX;
	}

	public void setYWJYXFXX(String yWJYXFXX) {
		YWJYXFXX = yWJYXFXX;
	}

	public String getFGSLD() {
		return FGSLD;
	}

	public void setFGSLD(String fGSLD) {
		FGSLD = fGSLD;
	}

	public String getFGSLDJH() {
		return FGSLDJH;
	}

	public void setFGSLDJH(String fGSLDJH) {
		FGSLDJH = fGSLDJH;
	}

	public String getYWJZLGY() {
		return YWJZLGY;
	}

	public void setYWJZLGY(String yWJZLGY) {
		YWJZLGY = yWJZLGY;
	}

	public String getYWMJ() {
		return YWMJ;
	}

	public void setYWMJ(String yWMJ) {
		YWMJ = yWMJ;
	}

	/**
	 * MAPX and MAPY are plain strings, so a caller that needs numeric coordinates must parse them
	 * and handle null or malformed text.
	 */
	public String getMAPX() {
		return MAPX;
	}

	public void setMAPX(String mAPX) {
		MAPX = mAPX;
	}

	public String getMAPY() {
		return MAPY;
	}

	public void setMAPY(String mAPY) {
		MAPY = mAPY;
	}

	public String getSFPBDT() {
		return SFPBDT;
	}

	public void setSFPBDT(String sFPBDT) {
		SFPBDT = sFPBDT;
	}

	public String getADDR() {
		return ADDR;
	}

	public void setADDR(String aDDR) {
		ADDR = aDDR;
	}

	public String getINAME() {
		return INAME;
	}

	public void setINAME(String iNAME) {
		INAME = iNAME;
	}

	public String getYWSP() {
		return YWSP;
	}

	public void setYWSP(String yWSP) {
		YWSP = yWSP;
	}

	public String getYWZZLGY() {
		return YWZZLGY;
	}

	public void setYWZZLGY(String yWZZLGY) {
		YWZZLGY = yWZZLGY;
	}

	public String getCS() {
		return CS;
	}

	public void setCS(String cS) {
		CS = cS;
	}

	public String getZJTS() {
		return ZJTS;
	}

	public void setZJTS(String zJTS) {
		ZJTS = zJTS;
	}

	public String getSQ() {
		return SQ;
	}

	public void setSQ(String sQ) {
		SQ = sQ;
	}

	public String getTID() {
		return TID;
	}

	public void setTID(String tID) {
		TID = tID;
	}

	public String getTELNO() {
		return TELNO;
	}

	public void setTELNO(String tELNO) {
		TELNO = tELNO;
	}

	public String getSFWH() {
		return SFWH;
	}

	public void setSFWH(String sFWH) {
		SFWH = sFWH;
	}

	public String getPCS() {
		return PCS;
	}

	public void setPCS(String pCS) {
		PCS = pCS;
	}

	public String getSSXQ() {
		return SSXQ;
	}

	public void setSSXQ(String sSXQ) {
		SSXQ = sSXQ;
	}

	public String getJD() {
		return JD;
	}

	public void setJD(String jD) {
		JD = jD;
	}

	/**
	 * Returns SMALLIMGURL as stored; no URL format check is made here or in the setter.
	 */
	public String getSMALLIMGURL() {
		return SMALLIMGURL;
	}

	public void setSMALLIMGURL(String sMALLIMGURL) {
		SMALLIMGURL = sMALLIMGURL;
	}

}
