/*
 * Holds four String values for one entry, with getters, setters and a toString, and no validation
 * or parsing.
 */
package com.tordatra.bean;

public class FenZuModel {

    private String SHOWNAME;
    private String ONLINER;
    private String IMAGEURL;
    private String GROUPNAME;

    public String getSHOWNAME() {
        return SHOWNAME;
    }

    /**
     * The parameter is called name but writes SHOWNAME, and toString also labels this value NAME,
     * so log output shows NAME= for it.
     */
    public void setSHOWNAME(String name) {
        this.SHOWNAME = name;
    }

    public String getONLINER() {
        return ONLINER;
    }

    public void setONLINER(String oNLINER) {
        this.ONLINER = oNLINER;
    }

    public String getIMAGEURL() {
        return IMAGEURL;
    }

    public void setIMAGEURL(String iMAGEURL) {
        this.IMAGEURL = iMAGEURL;
    }

    public String getGROUPNAME() {
        return GROUPNAME;
    }

    public void setGROUPNAME(String gROUPNAME) {
        this.GROUPNAME = gROUPNAME;
    }

    @Override
    public String toString() {
        return "FenZuModle [NAME=" + SHOWNAME + ", ONLINER=" + ONLINER + ", IMAGEURL=" + IMAGEURL + ", GROUPNAME=" + GROUPNAME + "]";
    }

}
