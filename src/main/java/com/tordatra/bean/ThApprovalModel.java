/*
 * Carries 45 String values, each behind its own plain getter and setter, plus a toString that
 * prints all of them. Nothing is computed, checked or converted between fields. Accessors can be
 * called in any order. Each field starts as null and stays null until its setter runs.
 * Implementing Serializable lets Java serialization write the whole object, which works because
 * every field is a String and String is itself serializable.
 */
package com.tordatra.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and bytes written under the old shape then fail
 * to read back with an InvalidClassException.
 */
public class ThApprovalModel implements Serializable{

    /**
     * Like the other fields it is reached only through its accessor pair, here getAPPROVALRECODE
     * and setAPPROVALRECODE near the end of the class.
     */
    private String APPROVALRECODE; //审核码表
    private String IS_BURGLAR; // 是否有防盗监控
    private String BUSINESS_LICENSE;
    private String OPERATING_STATUS;
    private String EMPLOYEES_ID; //整改后最末的审核状态码
    private String INFO_ID; // 申请的id
    private String FLOOR_CLERK; //楼层管理人员
    private String IS_VISIT_REGISTER; //是否有巡视签到登记
    private String CURRENTFLNODEID; //当前流程节点代码
    private String COMPANY_NUMBER; //单位联系电话
    private String BUSINESS_PERSON; //企业法人证明
    /**
     * The setter takes any String, so a value in another format, an empty string or null is stored
     * as given. No date parsing happens anywhere in this class.
     */
    private String CREATETIME; //创建时间 yyyy-mm-dd
    private String OPENING_TIME; //开业时间 yyyy-mm-dd
    private String STARTUP_UNIT; //创办单位
    private String IS_SECURITY; //保安留守情况
    private String IS_CASE_REPORT; // 是否入住登记情况
    private String BELONG_PCS; //所属派出所
    /**
     * This count and the others like BED_NUM, ROOM_NUM and SECURITY_NUMBER are Strings. Comparing
     * "12" with "012" by equals gives false, and any arithmetic needs the caller to parse first.
     */
    private String RECEPTION_NUMBER; //接待人数
    private String NEXTNODEROLENAME; //下一处理岗位名称
    private String NEXTNODEROLE; //下一处理岗位
    private String BUSINESS_ADDRESS; //营业所在地址
    private String MANAGERS;    //运营管理人员
    private String CERTIFICATE_RECEIPT_CODE; //营业执照编号
    private String IS_TOURIST_INFO_INSTALL; //是否安装旅客信息采集端
    private String ECONOMIC_ATTRIBUTE; // 经济属性
    private String SECURITY_PERSON;   //保安负责人
    private String LEGAL_PERSON; //法人代表
    private String IS_MONITOR; //是否安装端头，出入口监控
    /**
     * This field and the other yes/no style fields such as IS_MONITOR and IS_BURGLAR hold text
     * rather than booleans. Null, empty and any other value are all possible, so checks must be
     * String comparisons that allow for null.
     */
    private String IS_SAFE; // 否安装金属安检门和防爆毯

    private String SECURITY_NUMBER; // 保安员数量
    private String IS_DUTY_PATROL;
    private String IS_CHECKIN_REGISTER;
    private String CREATER;
    private String BED_SIZE;
    private String FIRE_SAFETY_CODE;
    private String MANAGERS_TEL;
    private String BELONG_PCS_ID;
    private String BED_NUM;
    private String STAR;
    private String BUSINESS_PROJECT;
    private String COMPANY_NAME; //单位名称
    private String ROOM_NUM;
    /**
     * The class never splits this value. A caller using String.split(",") on "A,B" gets two parts,
     * and on an empty string gets one empty part rather than none.
     */
    private String ALLAPPROVALPROCESS; //整改流程多个审核状态码 “,” 分隔
    private String INFLOOR; //所在楼层
    /**
     * Held as one String with no splitting or format checking; the getter returns exactly what the
     * setter last received.
     */
    private String IMGURL;


    /**
     * Under JavaBeans naming, getINFLOOR maps to a property spelled INFLOOR, because a name
     * starting with two capitals is not decapitalized. Renaming a field or accessor therefore
     * changes the property name that any bean-based mapping sees.
     */
    public String getINFLOOR() {
        return INFLOOR;
    }

    /**
     * Setters assign the reference directly. Passing null clears the field, and a later call
     * simply overwrites the earlier value with no record of the old one.
     */
    public void setINFLOOR(String INFLOOR) {
        this.INFLOOR = INFLOOR;
    }

    public String getBUSINESS_LICENSE() {
        return BUSINESS_LICENSE;
    }

    public void setBUSINESS_LICENSE(String BUSINESS_LICENSE) {
        this.BUSINESS_LICENSE = BUSINESS_LICENSE;
    }

    public String getOPERATING_STATUS() {
        return OPERATING_STATUS;
    }

    public void setOPERATING_STATUS(String OPERATING_STATUS) {
        this.OPERATING_STATUS = OPERATING_STATUS;
    }

    public String getIMGURL() {
        return IMGURL;
    }

    public void setIMGURL(String IMGURL) {
        this.IMGURL = IMGURL;
    }

    public String getBELONG_PCS_ID() {
        return BELONG_PCS_ID;
    }
    public void setBELONG_PCS_ID(String BELONG_PCS_ID) {
        this.BELONG_PCS_ID = BELONG_PCS_ID;
    }
    public String getBED_NUM() {
        return BED_NUM;
    }
    public void setBED_NUM(String BED_NUM) {
        this.BED_NUM = BED_NUM;
    }
    public String getSTAR() {
        return STAR;
    }
    public void setSTAR(String STAR) {
        this.STAR = STAR;
    }
    public String getBUSINESS_PROJECT() {
        return BUSINESS_PROJECT;
    }
    public void setBUSINESS_PROJECT(String BUSINESS_PROJECT) {
        this.BUSINESS_PROJECT = BUSINESS_PROJECT;
    }
    public String getROOM_NUM() {
        return ROOM_NUM;
    }
    public void setROOM_NUM(String ROOM_NUM) {
        this.ROOM_NUM = ROOM_NUM;
    }
    public String getCOMPANY_NAME() {
        return COMPANY_NAME;
    }
    public void setCOMPANY_NAME(String COMPANY_NAME) {
        this.COMPANY_NAME = COMPANY_NAME;
    }
    public String getIS_CHECKIN_REGISTER() {
        return IS_CHECKIN_REGISTER;
    }
    public void setIS_CHECKIN_REGISTER(String IS_CHECKIN_REGISTER) {
        this.IS_CHECKIN_REGISTER = IS_CHECKIN_REGISTER;
    }
    public String getIS_DUTY_PATROL() {
        return IS_DUTY_PATROL;
    }
    public void setIS_DUTY_PATROL(String IS_DUTY_PATROL) {
        this.IS_DUTY_PATROL = IS_DUTY_PATROL;
    }
    /**
     * Returns the stored text unchanged, which may be null if setIS_SAFE was never called.
     */
    public String getIS_SAFE() {
        return IS_SAFE;
    }
    public void setIS_SAFE(String IS_SAFE) {
        this.IS_SAFE = IS_SAFE;
    }
    public String getIS_MONITOR() {
        return IS_MONITOR;
    }
    public void setIS_MONITOR(String IS_MONITOR) {
        this.IS_MONITOR = IS_MONITOR;
    }
    public String getLEGAL_PERSON() {
        return LEGAL_PERSON;
    }
    public void setLEGAL_PERSON(String LEGAL_PERSON) {
        this.LEGAL_PERSON = LEGAL_PERSON;
    }
    public String getSECURITY_PERSON() {
        return SECURITY_PERSON;
    }
    public void setSECURITY_PERSON(String SECURITY_PERSON) {
        this.SECURITY_PERSON = SECURITY_PERSON;
    }
    public String getECONOMIC_ATTRIBUTE() {
        return ECONOMIC_ATTRIBUTE;
    }
    public void setECONOMIC_ATTRIBUTE(String ECONOMIC_ATTRIBUTE) {
        this.ECONOMIC_ATTRIBUTE = ECONOMIC_ATTRIBUTE;
    }
    public String getIS_TOURIST_INFO_INSTALL() {
        return IS_TOURIST_INFO_INSTALL;
    }
    public void setIS_TOURIST_INFO_INSTALL(String IS_TOURIST_INFO_INSTALL) {
        this.IS_TOURIST_INFO_INSTALL = IS_TOURIST_INFO_INSTALL;
    }
    public String getCERTIFICATE_RECEIPT_CODE() {
        return CERTIFICATE_RECEIPT_CODE;
    }
    public void setCERTIFICATE_RECEIPT_CODE(String CERTIFICATE_RECEIPT_CODE) {
        this.CERTIFICATE_RECEIPT_CODE = CERTIFICATE_RECEIPT_CODE;
    }
    public String getMANAGERS() {
        return MANAGERS;
    }
    public void setMANAGERS(String MANAGERS) {
        this.MANAGERS = MANAGERS;
    }
    public String getBUSINESS_ADDRESS() {
        return BUSINESS_ADDRESS;
    }
    public void setBUSINESS_ADDRESS(String BUSINESS_ADDRESS) {
        this.BUSINESS_ADDRESS = BUSINESS_ADDRESS;
    }
    public String getNEXTNODEROLE() {
        return NEXTNODEROLE;
    }
    public void setNEXTNODEROLE(String NEXTNODEROLE) {
        this.NEXTNODEROLE = NEXTNODEROLE;
    }
    public String getCREATER() {
        return CREATER;
    }
    public void setCREATER(String CREATER) {
        this.CREATER = CREATER;
    }
    public String getBED_SIZE() {
        return BED_SIZE;
    }
    public void setBED_SIZE(String BED_SIZE) {
        this.BED_SIZE = BED_SIZE;
    }
    public String getRECEPTION_NUMBER() {
        return RECEPTION_NUMBER;
    }
    public void setRECEPTION_NUMBER(String RECEPTION_NUMBER) {
        this.RECEPTION_NUMBER = RECEPTION_NUMBER;
    }
    public String getFIRE_SAFETY_CODE() {
        return FIRE_SAFETY_CODE;
    }
    public void setFIRE_SAFETY_CODE(String FIRE_SAFETY_CODE) {
        this.FIRE_SAFETY_CODE = FIRE_SAFETY_CODE;
    }
    public String getMANAGERS_TEL() {
        return MANAGERS_TEL;
    }
    public void setMANAGERS_TEL(String MANAGERS_TEL) {
        this.MANAGERS_TEL = MANAGERS_TEL;
    }
    public String getBELONG_PCS() {
        return BELONG_PCS;
    }
    public void setBELONG_PCS(String BELONG_PCS) {
        this.BELONG_PCS = BELONG_PCS;
    }
    public String getIS_CASE_REPORT() {
        return IS_CASE_REPORT;
    }
    public void setIS_CASE_REPORT(String IS_CASE_REPORT) {
        this.IS_CASE_REPORT = IS_CASE_REPORT;
    }
    public String getIS_SECURITY() {
        return IS_SECURITY;
    }
    public void setIS_SECURITY(String IS_SECURITY) {
        this.IS_SECURITY = IS_SECURITY;
    }
    public String getSTARTUP_UNIT() {
        return STARTUP_UNIT;
    }
    public void setSTARTUP_UNIT(String STARTUP_UNIT) {
        this.STARTUP_UNIT = STARTUP_UNIT;
    }
    public String getOPENING_TIME() {
        return OPENING_TIME;
    }
    public void setOPENING_TIME(String OPENING_TIME) {
        this.OPENING_TIME = OPENING_TIME;
    }
    public String getCREATETIME() {
        return CREATETIME;
    }
    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }
    public String getNEXTNODEROLENAME() {
        return NEXTNODEROLENAME;
    }
    public void setNEXTNODEROLENAME(String NEXTNODEROLENAME) {
        this.NEXTNODEROLENAME = NEXTNODEROLENAME;
    }
    public String getBUSINESS_PERSON() {
        return BUSINESS_PERSON;
    }
    public void setBUSINESS_PERSON(String BUSINESS_PERSON) {
        this.BUSINESS_PERSON = BUSINESS_PERSON;
    }
    public String getCOMPANY_NUMBER() {
        return COMPANY_NUMBER;
    }
    public void setCOMPANY_NUMBER(String COMPANY_NUMBER) {
        this.COMPANY_NUMBER = COMPANY_NUMBER;
    }
    public String getCURRENTFLNODEID() {
        return CURRENTFLNODEID;
    }
    public void setCURRENTFLNODEID(String CURRENTFLNODEID) {
        this.CURRENTFLNODEID = CURRENTFLNODEID;
    }
    public String getIS_VISIT_REGISTER() {
        return IS_VISIT_REGISTER;
    }
    public void setIS_VISIT_REGISTER(String IS_VISIT_REGISTER) {
        this.IS_VISIT_REGISTER = IS_VISIT_REGISTER;
    }
    public String getFLOOR_CLERK() {
        return FLOOR_CLERK;
    }
    public void setFLOOR_CLERK(String FLOOR_CLERK) {
        this.FLOOR_CLERK = FLOOR_CLERK;
    }
    public String getINFO_ID() {
        return INFO_ID;
    }
    public void setINFO_ID(String INFO_ID) {
        this.INFO_ID = INFO_ID;
    }
    public String getEMPLOYEES_ID() {
        return EMPLOYEES_ID;
    }
    public void setEMPLOYEES_ID(String EMPLOYEES_ID) {
        this.EMPLOYEES_ID = EMPLOYEES_ID;
    }
    public String getSECURITY_NUMBER() {
        return SECURITY_NUMBER;
    }
    public void setSECURITY_NUMBER(String SECURITY_NUMBER) {
        this.SECURITY_NUMBER = SECURITY_NUMBER;
    }
    public String getIS_BURGLAR() {
        return IS_BURGLAR;
    }
    public void setIS_BURGLAR(String IS_BURGLAR) {
        this.IS_BURGLAR = IS_BURGLAR;
    }
    /**
     * APPROVALRECODE and ALLAPPROVALPROCESS are independent fields. Setting one does not update
     * the other, so callers that keep them in step must set both.
     */
    public String getAPPROVALRECODE() {
        return APPROVALRECODE;
    }

    public void setAPPROVALRECODE(String APPROVALRECODE) {
        this.APPROVALRECODE = APPROVALRECODE;
    }

    public String getALLAPPROVALPROCESS() {
        return ALLAPPROVALPROCESS;
    }

    public void setALLAPPROVALPROCESS(String ALLAPPROVALPROCESS) {
        this.ALLAPPROVALPROCESS = ALLAPPROVALPROCESS;
    }

    /**
     * Lists all 45 fields, in an order unlike the declaration order, so output cannot be read back
     * by position against the field list.
     */
    @Override
    public String toString() {
        // Each field is joined with + concatenation, which renders a null field as the text null
        // rather than throwing. A freshly built instance prints as "ThApprovalModel
        // [BELONG_PCS_ID=null, BED_NUM=null, ..." through to "IMGURL=null]". Person names and
        // phone fields appear in the output as plain text.
        return "ThApprovalModel [" +
                "BELONG_PCS_ID=" + BELONG_PCS_ID +
                ", BED_NUM=" + BED_NUM +
                ", STAR=" + STAR +
                ", BUSINESS_PROJECT=" + BUSINESS_PROJECT +
                ", ROOM_NUM=" + ROOM_NUM +
                ", COMPANY_NAME=" + COMPANY_NAME +
                ", IS_CHECKIN_REGISTER=" + IS_CHECKIN_REGISTER +
                ", IS_DUTY_PATROL=" + IS_DUTY_PATROL +
                ", IS_SAFE=" + IS_SAFE +
                ", IS_MONITOR=" + IS_MONITOR +
                ", LEGAL_PERSON=" + LEGAL_PERSON +
                ", SECURITY_PERSON=" + SECURITY_PERSON +
                ", ECONOMIC_ATTRIBUTE=" + ECONOMIC_ATTRIBUTE +
                ", IS_TOURIST_INFO_INSTALL=" + IS_TOURIST_INFO_INSTALL +
                ", CERTIFICATE_RECEIPT_CODE=" + CERTIFICATE_RECEIPT_CODE +
                ", MANAGERS=" + MANAGERS +
                ", BUSINESS_ADDRESS=" + BUSINESS_ADDRESS +
                ", NEXTNODEROLE=" + NEXTNODEROLE +
                ", CREATER=" + CREATER +
                ", BED_SIZE=" + BED_SIZE +
                ", RECEPTION_NUMBER=" + RECEPTION_NUMBER +
                ", FIRE_SAFETY_CODE=" + FIRE_SAFETY_CODE +
                ", MANAGERS_TEL=" + MANAGERS_TEL +
                ", BELONG_PCS=" + BELONG_PCS +
                ", IS_CASE_REPORT=" + IS_CASE_REPORT +
                ", IS_SECURITY=" + IS_SECURITY +
                ", STARTUP_UNIT=" + STARTUP_UNIT +
                ", OPENING_TIME=" + OPENING_TIME +
                ", CREATETIME=" + CREATETIME +
                ", NEXTNODEROLENAME=" + NEXTNODEROLENAME +
                ", BUSINESS_PERSON=" + BUSINESS_PERSON +
                ", COMPANY_NUMBER=" + COMPANY_NUMBER +
                ", CURRENTFLNODEID=" + CURRENTFLNODEID +
                ", IS_VISIT_REGISTER=" + IS_VISIT_REGISTER +
                ", FLOOR_CLERK=" + FLOOR_CLERK +
                ", INFO_ID=" + INFO_ID +
                ", EMPLOYEES_ID=" + EMPLOYEES_ID +
                ", SECURITY_NUMBER=" + SECURITY_NUMBER +
                ", IS_BURGLAR=" + IS_BURGLAR +
                ", APPROVALRECODE=" + APPROVALRECODE +
                ", ALLAPPROVALPROCESS=" + ALLAPPROVALPROCESS +
                ", INFLOOR=" + INFLOOR +
                ", BUSINESS_LICENSE=" + BUSINESS_LICENSE +
                ", OPERATING_STATUS=" + OPERATING_STATUS +
                ", IMGURL=" + IMGURL +
                "]";
    }
}
