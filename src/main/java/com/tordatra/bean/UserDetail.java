/*
 * Holds one user's profile as plain string fields and derives display labels from the USERTYPE
 * code. Each label method (getRoleName, getIdentityName, getUserTypeForRole,
 * getUserTypeForIdEntity) runs its own chain of string comparisons on USERTYPE, so a new code must
 * be added to every chain that should recognise it. getRoleNameIndex passes getRoleName's result
 * into a search over ResUtil.getRoles(). The class is Serializable, so its set of fields is part
 * of any serialized form.
 */
package com.tordatra.bean;

import android.text.TextUtils;

import com.tordatra.util.ResUtil;

import java.io.Serializable;

/**
 * 用户个性化数据
 *
 */
public class UserDetail implements Serializable{
	/**
	 * A fixed serialVersionUID lets deserialization accept data written before compatible field
	 * changes; changing this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -6372111046772544220L;
	private String SEX;//性别
	private String ID;
	private String IMAGEURL;//头像
	private String DEPTNAME; //部门名称
	private String USERNAME;
	private String MJJH;
	private String SHOWNAME;
	private String TEL_NUMBER;
	private String CARD_ID;// 身份证号
	private String BANKCARD_NO;//银行卡号
	private String BANK_NAME;//银行名称

	private String USERTYPENAME;//警员类型
	private String USERTYPE;//警员类型
	private String USER_JOB;
	private String POSITION_NAME;

	private String FJ;//所履职派出所所属辅警ID
	private String PCS;//所履职派出所所属派出所ID
	private String JQ;//所履职的所属警区ID
	private String ZRQ;//所履职责任区ID
	private String FJNAME;//所履职派出所所属辅警名称
	private String PCSNAME;//所履职派出所所属派出所名称
	private String JQNAME;//所履职的所属警区名称
	private String ZRQNAME;//所履职责任区名称

	private String TUIJIANREN;//推荐人
	private String SJNAME;
	private String SJ;

	/**
	 * Returns true when SJNAME equals a fixed full name or contains a fixed shorter substring. The
	 * null check before contains() keeps an unset SJNAME from throwing, so null gives false.
	 */
	public boolean isZhen(){
		return "深圳市公安局".equals(SJNAME)||SJNAME!=null&&SJNAME.contains("深圳");
	}


	public String getSJNAME() {
		return SJNAME;
	}

	public void setSJNAME(String SJNAME) {
		this.SJNAME = SJNAME;
	}

	public String getSJ() {
		return SJ;
	}

	public void setSJ(String SJ) {
		this.SJ = SJ;
	}

	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Lists all 26 instance fields in declaration order; serialVersionUID is static and is
		// left out.
		return "UserDetail [SEX=" + SEX + ", ID=" + ID + ", IMAGEURL="
				+ IMAGEURL + ", DEPTNAME=" + DEPTNAME + ", USERNAME="
				+ USERNAME + ", MJJH=" + MJJH + ", SHOWNAME=" + SHOWNAME
				+ ", TEL_NUMBER=" + TEL_NUMBER + ", CARD_ID=" + CARD_ID
				+ ", BANKCARD_NO=" + BANKCARD_NO + ", BANK_NAME=" + BANK_NAME
				+ ", USERTYPENAME=" + USERTYPENAME + ", USERTYPE=" + USERTYPE
				+ ", USER_JOB=" + USER_JOB + ", POSITION_NAME=" + POSITION_NAME
				+ ", FJ=" + FJ + ", PCS=" + PCS + ", JQ=" + JQ + ", ZRQ="
				+ ZRQ + ", FJNAME=" + FJNAME + ", PCSNAME=" + PCSNAME
				+ ", JQNAME=" + JQNAME + ", ZRQNAME=" + ZRQNAME
				+ ", TUIJIANREN=" + TUIJIANREN + ", SJNAME="+SJNAME+", SJ="+SJ+"]";
	}

	public String getFJ() {
		return FJ;
	}
	public String getTUIJIANREN() {
		return TUIJIANREN;
	}

	public void setTUIJIANREN(String tUIJIANREN) {
		TUIJIANREN = tUIJIANREN;
	}
	public void setFJ(String fJ) {
		FJ = fJ;
	}
	public String getFJNAME() {
		return FJNAME;
	}
	public void setFJNAME(String fJNAME) {
		FJNAME = fJNAME;
	}
	public String getCARD_ID() {
		return CARD_ID;
	}
	public void setCARD_ID(String cARD_ID) {
		// Unlike the other setters, this one normalises its input: null becomes "" and surrounding
		// whitespace is trimmed, so " 123 " is stored as "123". getCARD_ID can therefore return
		// null only if this setter was never called.
		CARD_ID = (cARD_ID==null)?"":cARD_ID.trim();
	}
	public String getBANKCARD_NO() {
		return BANKCARD_NO;
	}
	public void setBANKCARD_NO(String bANKCARD_NO) {
		BANKCARD_NO = bANKCARD_NO;
	}
	public String getBANK_NAME() {
		return BANK_NAME;
	}
	public void setBANK_NAME(String bANK_NAME) {
		BANK_NAME = bANK_NAME;
	}
	public String getUSERTYPENAME() {
		return USERTYPENAME;
	}
	public void setUSERTYPENAME(String uSERTYPENAME) {
		USERTYPENAME = uSERTYPENAME;
	}
	public String getUSER_JOB() {
		return USER_JOB;
	}
	public void setUSER_JOB(String uSER_JOB) {
		USER_JOB = uSER_JOB;
	}
	public String getPCS() {
		return PCS;
	}
	public void setPCS(String pCS) {
		PCS = pCS;
	}
	public String getJQ() {
		return JQ;
	}
	public void setJQ(String jQ) {
		JQ = jQ;
	}
	public String getZRQ() {
		return ZRQ;
	}
	public void setZRQ(String zRQ) {
		ZRQ = zRQ;
	}
	public String getPCSNAME() {
		return PCSNAME;
	}
	public void setPCSNAME(String pCSNAME) {
		PCSNAME = pCSNAME;
	}
	public String getJQNAME() {
		return JQNAME;
	}
	public void setJQNAME(String jQNAME) {
		JQNAME = jQNAME;
	}
	public String getZRQNAME() {
		return ZRQNAME;
	}
	public void setZRQNAME(String zRQNAME) {
		ZRQNAME = zRQNAME;
	}
	public String getID() {
		return ID;
	}
	public void setID(String id) {
		ID = id;
	}
	public String getSHOWNAME() {
		return SHOWNAME;
	}
	public void setSHOWNAME(String showname) {
		SHOWNAME = showname;
	}
	public String getUSERTYPE() {
		return USERTYPE;
	}
	public void setUSERTYPE(String usertype) {
		USERTYPE = usertype;
	}

	public String getPOSITION_NAME() {
		return POSITION_NAME;
	}
	public void setPOSITION_NAME(String position_name) {
		POSITION_NAME = position_name;
	}

	public String getIMAGEURL() {
		return IMAGEURL;
	}
	public void setIMAGEURL(String imageurl) {
		IMAGEURL = imageurl;
	}
	public String getDEPTNAME() {
		return DEPTNAME;
	}
	public void setDEPTNAME(String deptname) {
		DEPTNAME = deptname;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String username) {
		USERNAME = username;
	}
	public String getTEL_NUMBER() {
		return TEL_NUMBER;
	}
	public void setTEL_NUMBER(String tel_number) {
		TEL_NUMBER = tel_number;
	}
	public String getSEX() {
		return SEX;
	}
	public void setSEX(String sex) {
		SEX = sex;
	}
	public String getMJJH() {
		return MJJH;
	}
	public void setMJJH(String mjjh) {
		MJJH = mjjh;
	}

	/**
	 * 对应展示的身份，警务通对应身份“10“：民警，”9“：辅警，用户对应身份”1“：市民，”19“：群防群治
	 * '16','17','18' 特种行业
	 * 11、12、13：寄递物流
	 * 14、15：社区戒毒（康复）
	 * @return
	 */
	public String getRoleName() {
		// The default equals the label for code "9", so a null, empty or unmapped USERTYPE is
		// shown as that role.
		String roleName="辅警";
		// TextUtils.isEmpty covers both null and "", so either skips the whole chain.
		if(!TextUtils.isEmpty(USERTYPE)){
			if("10".equals(USERTYPE)){
				roleName="民警";
			}else if("9".equals(USERTYPE)){
				roleName="辅警";
			}else if("19".equals(USERTYPE)){
				roleName="群防";
			}else if("1".equals(USERTYPE)){
				roleName="市民";
			}else if("11".equals(USERTYPE)||"12".equals(USERTYPE)||"13".equals(USERTYPE)){
				roleName="寄递物流";
			}else if("14".equals(USERTYPE)||"15".equals(USERTYPE)){
				roleName="社区戒毒（康复）";
			}else if("16".equals(USERTYPE)||"17".equals(USERTYPE)||"18".equals(USERTYPE)){
				roleName="特种行业";
			}
		}
		return roleName;
	}

	/**
	 * Uses the same default and the same first four codes as getRoleName, but gives codes 11-18
	 * each its own group-plus-subrole label. For example, "17" yields "特种行业-特行民警", where
	 * getRoleName returns only "特种行业".
	 */
	public String getIdentityName() {
		String roleName="辅警";
		if(!TextUtils.isEmpty(USERTYPE)){
			if("10".equals(USERTYPE)){
				roleName="民警";
			}else if("9".equals(USERTYPE)){
				roleName="辅警";
			}else if("19".equals(USERTYPE)){
				roleName="群防";
			}else if("1".equals(USERTYPE)){
				roleName="市民";
			}else if("12".equals(USERTYPE)){
				roleName="寄递物流-管理员";
			}else if("11".equals(USERTYPE)){
				roleName="寄递物流-收寄员";
			}else if("13".equals(USERTYPE)){
				roleName="寄递物流-派出所民警";
			}else if("14".equals(USERTYPE)){
				roleName="社区戒毒（康复）-社工";
			}else if("15".equals(USERTYPE)){
				roleName="社区戒毒（康复）-民警";
			}else if("16".equals(USERTYPE)){
				roleName="特种行业-行业管理员";
			}else if("17".equals(USERTYPE)){
				roleName="特种行业-特行民警";
			}else if("18".equals(USERTYPE)){
				roleName="特种行业-特行领导";
			}
		}
		return roleName;
	}
	/**
	 * 当前角色名称在角色列表中的位置，未找到时为0
	 * @return
	 */
	public int getRoleNameIndex(){
		// The index starts at 0, so "no match" and "match at position 0" both return 0.
		int index = 0;
		String[] roles = ResUtil.getRoles();
		String identity = getRoleName();
		for (int i=0;i<roles.length;i++) {
			// Because of contains(), a longer entry can match. With entries {"A", "xB"} and role
			// name "B", the result is 1. The break makes the first hit win, so an earlier entry
			// that merely contains the name beats a later exact match.
			if (roles[i].equals(identity)||roles[i].contains(identity)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Maps only codes 1, 9, 10, 19 and 11-13. Codes 14-18 fall through to the default label, so
	 * for them this method differs from getRoleName.
	 */
	public String getUserTypeForRole(){
		String roleName="辅警";
		if(!TextUtils.isEmpty(USERTYPE)){
			if("10".equals(USERTYPE)){
				roleName="民警";
			}else if("9".equals(USERTYPE)){
				roleName="辅警";
			}else if("19".equals(USERTYPE)){
				roleName="群防";
			}else if("1".equals(USERTYPE)){
				roleName="市民";
			}else if("13".equals(USERTYPE)||"12".equals(USERTYPE)||"11".equals(USERTYPE)){
				roleName="寄递物流";
			}
		}
		return roleName;
	}

	public boolean isFirstFour(){
		// True only for codes 10, 9, 19 and 1. For exactly these codes, getUserTypeForIdEntity
		// returns "".
		return "10".equals(USERTYPE)||"9".equals(USERTYPE)||"19".equals(USERTYPE)||"1".equals(USERTYPE);
	}

	public String getUserTypeForIdEntity() {
		// The default "" is returned for null, for the four codes accepted by isFirstFour and for
		// any unmapped code. No null check is needed because each test calls equals() on the
		// literal.
		String district = "";
		if("12".equals(USERTYPE)){
			district = "寄递物流企业网点管理员";
		}else if("11".equals(USERTYPE)){
			district = "寄递物流企业网点收寄员";
		}else if("13".equals(USERTYPE)){
			// Codes 13 and 15 both yield a label ending in "民警" but with different text, so
			// callers comparing results must use the exact string.
			district = "派出所民警";
		}else if("14".equals(USERTYPE)){
			district = "社工";
		}else if("15".equals(USERTYPE)){
			district = "民警";
		}else if("16".equals(USERTYPE)){
			district = "行业管理员";
		}else if("17".equals(USERTYPE)){
			district = "特行民警";
		}else if("18".equals(USERTYPE)){
			district = "特行领导";
		}
		return district;
	}
}
