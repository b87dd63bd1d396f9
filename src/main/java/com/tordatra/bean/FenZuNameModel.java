/*
 * Holds a group's id, name and two counts, all as Strings with plain accessors; the counts are not
 * parsed, so ALLNUM and ONLINENUM are never compared or checked against each other here.
 */
package com.tordatra.bean;

public class FenZuNameModel {
    private String GROUPID;
    private String GROUPNAME;
    private String ALLNUM;
    private String ONLINENUM;

    public String getALLNUM() {
        return ALLNUM;
    }

    public void setALLNUM(String aLLNUM) {
        this.ALLNUM = aLLNUM;
    }

    public String getONLINENUM() {
        return ONLINENUM;
    }

    public void setONLINENUM(String oNLINENUM) {
        this.ONLINENUM = oNLINENUM;
    }

    public String getGROUPID() {
        return GROUPID;
    }

    public void setGROUPID(String gROUPID) {
        this.GROUPID = gROUPID;
    }

    public String getGROUPNAME() {
        return GROUPNAME;
    }

    public void setGROUPNAME(String gROUPNAME) {
        this.GROUPNAME = gROUPNAME;
    }

    /**
     * Prints the four fields unquoted in declaration order, GROUPID first, so null shows as the
     * text null.
     */
    @Override
    public String toString() {
        return "FenZuNameModle [GROUPID=" + GROUPID + ", GROUPNAME="
                + GROUPNAME + ", ALLNUM=" + ALLNUM + ", ONLINENUM=" + ONLINENUM + "]";
    }

}
