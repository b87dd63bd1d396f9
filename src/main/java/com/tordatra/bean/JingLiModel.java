/*
 * Serializable record of one person's identity, contact, photo and location fields, all plain
 * strings. Location is held as separate LAT and LNG text, and nothing here converts them to any
 * map coordinate type. Accessors pass values through unchanged, and toString prints every field in
 * declaration order.
 */
package com.tordatra.bean;

import java.io.Serializable;

public class JingLiModel implements Serializable {
    private String LAT;// 纬度
    private String CARD_ID;// 身份证
    private String RECEIVETIME;// 接收时间
    private String USERTYPE;// 身份类别
    private String SEX;// 性别
    private String LNG;// 经度
    private String FULLPATH;
    private String IMAGEURL;// 工作照片
    private String APP_VERSION;// app 版本
    private String TEL_NUMBER;// 电话号码
    private String SHOWNAME;// 显示名
    public String getLAT() {
        return LAT;
    }
    /**
     * Stored as given without parsing, so an empty or non-numeric value is kept; LNG has to be set
     * by its own call.
     */
    public void setLAT(String lAT) {
        LAT = lAT;
    }
    public String getCARD_ID() {
        return CARD_ID;
    }
    public void setCARD_ID(String cARD_ID) {
        CARD_ID = cARD_ID;
    }
    public String getRECEIVETIME() {
        return RECEIVETIME;
    }
    public void setRECEIVETIME(String rECEIVETIME) {
        RECEIVETIME = rECEIVETIME;
    }
    public String getUSERTYPE() {
        return USERTYPE;
    }
    public void setUSERTYPE(String uSERTYPE) {
        USERTYPE = uSERTYPE;
    }
    public String getSEX() {
        return SEX;
    }
    public void setSEX(String sEX) {
        SEX = sEX;
    }
    public String getLNG() {
        return LNG;
    }
    public void setLNG(String lNG) {
        LNG = lNG;
    }
    public String getFULLPATH() {
        return FULLPATH;
    }
    public void setFULLPATH(String fULLPATH) {
        FULLPATH = fULLPATH;
    }
    public String getIMAGEURL() {
        return IMAGEURL;
    }
    public void setIMAGEURL(String iMAGEURL) {
        IMAGEURL = iMAGEURL;
    }
    public String getAPP_VERSION() {
        return APP_VERSION;
    }
    public void setAPP_VERSION(String aPP_VERSION) {
        APP_VERSION = aPP_VERSION;
    }
    public String getTEL_NUMBER() {
        return TEL_NUMBER;
    }
    public void setTEL_NUMBER(String tEL_NUMBER) {
        TEL_NUMBER = tEL_NUMBER;
    }
    public String getSHOWNAME() {
        return SHOWNAME;
    }
    public void setSHOWNAME(String sHOWNAME) {
        SHOWNAME = sHOWNAME;
    }
    /**
     * Unlike JingLi's output, this lists no EQUIPMENTCODE, USERTYPENAME or center, because this
     * class has none of them.
     */
    @Override
    public String toString() {
        return "JingLiModel [LAT=" + LAT + ", CARD_ID=" + CARD_ID
                + ", RECEIVETIME=" + RECEIVETIME + ", USERTYPE=" + USERTYPE
                + ", SEX=" + SEX + ", LNG=" + LNG + ", FULLPATH=" + FULLPATH
                + ", IMAGEURL=" + IMAGEURL + ", APP_VERSION=" + APP_VERSION
                + ", TEL_NUMBER=" + TEL_NUMBER + ", SHOWNAME=" + SHOWNAME + "]";
    }

}
