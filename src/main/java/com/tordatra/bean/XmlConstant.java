/*
 * Holds string constants used as key names. Each value is a literal, so it is a compile-time
 * constant copied into the classes that use it, and changing one requires recompiling all of them.
 */
package com.tordatra.bean;

/*
 *   保存上传xml到网络需要的parament值 的常量
 */
public class XmlConstant {
	
    public static final String BUSINESS_LICENSE_Number="businessLicenseNumber";
    public static final String  TH_INDUSTRY_TYPE ="thIndustryType";
    public static final String HOUSE="house";
    
    
	/********************************员工登录*******************************************/
	public static final String USER_COURIER = "courier";
	public static final String USER_DEPTID = "deptid";
	public static final String USER_DEPTNAME = "deptname";
	/**
	 * These values match the WangZu field names fjid, pcsid, jqid and zrqid.
	 */
	public static final String USER_FJID = "fjid";
	public static final String USER_JQID = "jqid";
	public static final String USER_PCSID = "pcsid";
	public static final String USER_ZRQID = "zrqid";
	public static final String USER_SJID = "sjid";
	public static final String sex="sex";
	public static final String usertypename="usertypename";
	
	/*********************************好友信息获取******************************************/
	public static final String FRIEND_UPDATE = "friend_update";
	
	
	/*********************************创新证件**********************************************/		
	public static final String AUTHENTICATE = "authenticate";
}
