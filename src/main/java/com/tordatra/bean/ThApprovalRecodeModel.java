/*
 * Carries twelve String values through paired getters and setters and prints them in toString,
 * with no logic between fields. Unlike ThApprovalModel in the same package it does not implement
 * Serializable. Each field is null until its setter runs, and accessors can be called in any
 * order.
 */
package com.tordatra.bean;

public class ThApprovalRecodeModel {

    private String CREATEUSERID ; //备注人
    /**
     * Plain text, so any result value, empty string or null is accepted and nothing restricts it
     * to a fixed set of codes.
     */
    private String SFLAG ; //审核处理结果
    private String JTABLE ;
    private String JTABLEID;
    private String SNO ;
    private String SDESC ; //备注
    private String CREATETIME;
    private String STATUS; //接处警状态
    private String FLCASEID;
    /**
     * DTIME and CREATETIME are separate Strings with no format rule and no link between them;
     * setting one leaves the other untouched.
     */
    private String DTIME; //时间
    private String FLNODEID;
    private String NODECASEID; //案件编号
    public String getCREATEUSERID() {
        return CREATEUSERID;
    }
    /**
     * The parameter differs from its field only in the case of its first letter, and Java is
     * case-sensitive, so the unqualified assignment writes the field. If the parameter were
     * renamed to match the field exactly, the line would assign the parameter to itself and the
     * field would stay unchanged.
     */
    public void setCREATEUSERID(String cREATEUSERID) {
        CREATEUSERID = cREATEUSERID;
    }
    public String getSFLAG() {
        return SFLAG;
    }
    public void setSFLAG(String sFLAG) {
        SFLAG = sFLAG;
    }
    public String getJTABLE() {
        return JTABLE;
    }
    public void setJTABLE(String jTABLE) {
        JTABLE = jTABLE;
    }
    public String getJTABLEID() {
        return JTABLEID;
    }
    public void setJTABLEID(String jTABLEID) {
        JTABLEID = jTABLEID;
    }
    public String getSNO() {
        return SNO;
    }
    public void setSNO(String sNO) {
        SNO = sNO;
    }
    public String getSDESC() {
        return SDESC;
    }
    public void setSDESC(String sDESC) {
        SDESC = sDESC;
    }
    public String getCREATETIME() {
        return CREATETIME;
    }
    public void setCREATETIME(String cREATETIME) {
        CREATETIME = cREATETIME;
    }
    public String getSTATUS() {
        return STATUS;
    }
    public void setSTATUS(String sTATUS) {
        STATUS = sTATUS;
    }
    public String getFLCASEID() {
        return FLCASEID;
    }
    public void setFLCASEID(String fLCASEID) {
        FLCASEID = fLCASEID;
    }
    public String getDTIME() {
        return DTIME;
    }
    public void setDTIME(String dTIME) {
        DTIME = dTIME;
    }
    public String getFLNODEID() {
        return FLNODEID;
    }
    public void setFLNODEID(String fLNODEID) {
        FLNODEID = fLNODEID;
    }
    public String getNODECASEID() {
        return NODECASEID;
    }
    public void setNODECASEID(String nODECASEID) {
        NODECASEID = nODECASEID;
    }

    /**
     * The printed label reads ApprovalRecodeModel rather than the class name, so searches in
     * logged output must use that prefix. A null field prints as null.
     */
    @Override
    public String toString() {
        return "ApprovalRecodeModel [CREATEUSERID=" + CREATEUSERID + ", SFLAG=" + SFLAG + ", JTABLE=" + JTABLE
                + ", JTABLEID=" + JTABLEID + ", SNO=" + SNO + ", SDESC=" + SDESC + ", CREATETIME=" + CREATETIME
                + ", STATUS=" + STATUS + ", FLCASEID=" + FLCASEID + ", DTIME=" + DTIME + ", FLNODEID=" + FLNODEID
                + ", NODECASEID=" + NODECASEID + "]";
    }

}
