/*
 * Holds one record of seven String fields, two lower-case (name, address) and five upper-case,
 * each with a plain getter and setter and no validation. toString lists the upper-case fields
 * first and name and address last, printing null for any unset field.
 */
package com.tordatra.bean;

public class ExpressDeliveryBean {
    private String name;
    private String address;

    /**
     * Upper-case names are repeated verbatim in the accessor names, e.g. getCOLLECTTIME, so
     * renaming one means editing the field, getter and setter together.
     */
    private String COLLECTTIME;
    private String ID;
    private String IMGURL;
    private String NETWORKADDRESS;
    private String SITETYPE;

    /**
     * Values are printed unquoted, so an empty ID shows as "ID=," and an unset one as "ID=null,".
     */
    @Override
    public String toString() {
        return "ExpressDeliveryBean [COLLECTTIME=" + COLLECTTIME + ", ID="
                + ID + ", IMGURL=" + IMGURL + ", NETWORKADDRESS="
                + NETWORKADDRESS + ", SITETYPE=" + SITETYPE + ", name=" + name
                + ", address=" + address + "]";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCOLLECTTIME() {
        return COLLECTTIME;
    }

    public void setCOLLECTTIME(String cOLLECTTIME) {
        this.COLLECTTIME = cOLLECTTIME;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getIMGURL() {
        return IMGURL;
    }

    public void setIMGURL(String iMGURL) {
        this.IMGURL = iMGURL;
    }

    public String getNETWORKADDRESS() {
        return NETWORKADDRESS;
    }

    public void setNETWORKADDRESS(String nETWORKADDRESS) {
        this.NETWORKADDRESS = nETWORKADDRESS;
    }

    public String getSITETYPE() {
        return SITETYPE;
    }

    public void setSITETYPE(String sITETYPE) {
        this.SITETYPE = sITETYPE;
    }

}
