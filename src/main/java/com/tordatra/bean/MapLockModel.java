/*
 * Holds one map marker's details: a responsible person, phone number, capture address, time,
 * latitude and longitude. The fields are public strings that are also exposed through getters and
 * setters, so code may use either route. The class is Serializable with a fixed version id.
 */
package com.tordatra.bean;

import java.io.Serializable;

public class MapLockModel implements Serializable{
    /**
     * Fixed at 1, so the serialization version only changes if this value is edited; changing the
     * fields without updating it can break reading data that was serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    public String CHARGENAME;      //负责人
    public String COLLECTTIME;     //采集时间
    public String ADDRESS ;        //采集地址
    public String TELNUMBER ;      //电话号码
    /**
     * The coordinates are strings, so any code that plots the marker must parse them itself;
     * because the fields are public, values can be set without going through the setters.
     */
    public String LAT ;            //纬度
    public String LON ;            //经度
    public String getLON() {
        return LON;
    }

    public void setLON(String lON) {
        LON = lON;
    }

    public String getLAT() {
        return LAT;
    }

    public void setLAT(String lAT) {
        LAT = lAT;
    }

    public String getTELNUMBER() {
        return TELNUMBER;
    }

    public void setTELNUMBER(String tELNUMBER) {
        TELNUMBER = tELNUMBER;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String aDDRESS) {
        ADDRESS = aDDRESS;
    }

    public String getCOLLECTTIME() {
        return COLLECTTIME;
    }

    public void setCOLLECTTIME(String cOLLECTTIME) {
        COLLECTTIME = cOLLECTTIME;
    }

    public String getCHARGENAME() {
        return CHARGENAME;
    }

    public void setCHARGENAME(String cHARGENAME) {
        CHARGENAME = cHARGENAME;
    }
}
