/*
 * Carries one record of eight String fields, each with one getter and one setter and no logic, so
 * nothing is validated, trimmed or parsed and the time fields hold whatever text was set. The
 * class declares no toString, equals or hashCode, so instances print and compare by identity.
 */
package com.tordatra.bean;

public class DubanInfo {
    /**
     * The upper-case field names are repeated verbatim in the accessor names, so a rename must
     * change the field, its getter and its setter together.
     */
    private String ID;
    private String CREATER;
    private String CREATETIME;
    private String DUBAN_CONTENT;
    private String END_TIME;
    private String TODO_TYPE;
    private String TITLE;
    private String INFO_TYPE_NAM;

    public String getINFO_TYPE_NAM() {
        return INFO_TYPE_NAM;
    }

    public void setINFO_TYPE_NAM(String INFO_TYPE_NAM) {
        this.INFO_TYPE_NAM = INFO_TYPE_NAM;
    }

    public String getCREATER() {
        return CREATER;
    }

    public void setCREATER(String cREATER) {
        this.CREATER = cREATER;
    }

    public String getDUBAN_CONTENT() {
        return DUBAN_CONTENT;
    }

    public void setDUBAN_CONTENT(String dUBAN_CONTENT) {
        this.DUBAN_CONTENT = dUBAN_CONTENT;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String cREATETIME) {
        this.CREATETIME = cREATETIME;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String eND_TIME) {
        this.END_TIME = eND_TIME;
    }

    public String getTODO_TYPE() {
        return TODO_TYPE;
    }

    public void setTODO_TYPE(String tODO_TYPE) {
        this.TODO_TYPE = tODO_TYPE;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }


}
