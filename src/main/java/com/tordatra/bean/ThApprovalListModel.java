/*
 * Carries sixteen text fields for one row of a list, all filled through setters and read through
 * getters with no parsing or checks. The class implements Serializable and every field is a
 * String, so a whole row can go through Java serialization without any field blocking it. Every
 * value, LEFTTIME and STAR included, is kept exactly as given, and any conversion to another type
 * is left to callers.
 */
package com.tordatra.bean;

import java.io.Serializable;

public class ThApprovalListModel implements Serializable {

    /**
     * All sixteen fields start as null, so getters return null for anything never set, and
     * toString prints such a value as 'null' inside quotes.
     */
    private String APPROVALTYPE;
    private String BID;
    private String BTABLE;
    private String COMPANY_NAME;
    private String SDESC;
    private String CREATETIME;
    private String BUSINESS_ADDRESS;
    private String FLCASEID;
    private String CURRENTFLNODEID;
    private String SFLAG;
    private String CREATER;
    private String FLID;
    private String NODETYPE;
    private String CURRENTNODENAME;
    private String LEFTTIME;
    private String STAR;

    public String getAPPROVALTYPE() {
        return APPROVALTYPE;
    }

    /**
     * The parameter shadows the field of the same name, so the this. prefix is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself and the
     * field would stay unchanged. The same holds for every setter below.
     */
    public void setAPPROVALTYPE(String APPROVALTYPE) {
        this.APPROVALTYPE = APPROVALTYPE;
    }

    public String getLEFTTIME() {
        return LEFTTIME;
    }

    public void setLEFTTIME(String LEFTTIME) {
        this.LEFTTIME = LEFTTIME;
    }

    public String getBID() {
        return BID;
    }

    public void setBID(String BID) {
        this.BID = BID;
    }

    public String getSTAR() {
        return STAR;
    }

    public void setSTAR(String STAR) {
        this.STAR = STAR;
    }

    public String getBTABLE() {
        return BTABLE;
    }

    public void setBTABLE(String BTABLE) {
        this.BTABLE = BTABLE;
    }

    public String getCOMPANY_NAME() {
        return COMPANY_NAME;
    }

    public void setCOMPANY_NAME(String COMPANY_NAME) {
        this.COMPANY_NAME = COMPANY_NAME;
    }

    public String getSDESC() {
        return SDESC;
    }

    public void setSDESC(String SDESC) {
        this.SDESC = SDESC;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public String getBUSINESS_ADDRESS() {
        return BUSINESS_ADDRESS;
    }

    public void setBUSINESS_ADDRESS(String BUSINESS_ADDRESS) {
        this.BUSINESS_ADDRESS = BUSINESS_ADDRESS;
    }

    public String getFLCASEID() {
        return FLCASEID;
    }

    public void setFLCASEID(String FLCASEID) {
        this.FLCASEID = FLCASEID;
    }

    public String getCURRENTFLNODEID() {
        return CURRENTFLNODEID;
    }

    public void setCURRENTFLNODEID(String CURRENTFLNODEID) {
        this.CURRENTFLNODEID = CURRENTFLNODEID;
    }

    public String getSFLAG() {
        return SFLAG;
    }

    public void setSFLAG(String SFLAG) {
        this.SFLAG = SFLAG;
    }

    public String getCREATER() {
        return CREATER;
    }

    public void setCREATER(String CREATER) {
        this.CREATER = CREATER;
    }

    public String getFLID() {
        return FLID;
    }

    public void setFLID(String FLID) {
        this.FLID = FLID;
    }

    public String getNODETYPE() {
        return NODETYPE;
    }

    public void setNODETYPE(String NODETYPE) {
        this.NODETYPE = NODETYPE;
    }

    public String getCURRENTNODENAME() {
        return CURRENTNODENAME;
    }

    public void setCURRENTNODENAME(String CURRENTNODENAME) {
        this.CURRENTNODENAME = CURRENTNODENAME;
    }

    @Override
    public String toString() {
        // Order differs from declaration: STAR is printed right after BID and LEFTTIME comes last,
        // so logged rows list fields in that order, and an unset field shows as, for example,
        // BID='null'.
        return "ThApprovalListModel{" +
                "APPROVALTYPE='" + APPROVALTYPE + '\'' +
                ", BID='" + BID + '\'' +
                ", STAR='" + STAR + '\'' +
                ", BTABLE='" + BTABLE + '\'' +
                ", COMPANY_NAME='" + COMPANY_NAME + '\'' +
                ", SDESC='" + SDESC + '\'' +
                ", CREATETIME='" + CREATETIME + '\'' +
                ", BUSINESS_ADDRESS='" + BUSINESS_ADDRESS + '\'' +
                ", FLCASEID='" + FLCASEID + '\'' +
                ", CURRENTFLNODEID='" + CURRENTFLNODEID + '\'' +
                ", SFLAG='" + SFLAG + '\'' +
                ", CREATER='" + CREATER + '\'' +
                ", FLID='" + FLID + '\'' +
                ", NODETYPE='" + NODETYPE + '\'' +
                ", CURRENTNODENAME='" + CURRENTNODENAME + '\'' +
                ", LEFTTIME='" + LEFTTIME + '\'' +
                '}';
    }
}
