/*
 * Serializable record of one person's device, identity, contact and photo fields, with raw X and Y
 * strings alongside a separately held Baidu Maps LatLng center. Setting X or Y does not update
 * center, and setting center does not touch X or Y, so callers that need both must keep them in
 * step. Other getters and setters pass values through unchanged.
 */
package com.tordatra.bean;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class JingLi implements Serializable {
    private String EQUIPMENTCODE;// 设备编号
    private String X;
    private String Y;
    private LatLng center;  //百度地图坐标
    private String CARD_ID;// 身份证
    private String RECEIVETIME;// 接收时间
    private String SEX;// 性别
    private String FULLPATH;
    private String IMAGEURL;// 工作照片
    private String APP_VERSION;// app 版本
    private String TEL_NUMBER;// 电话号码
    private String SHOWNAME;// 显示名
    private String USERTYPE;// 身份类别

    
    /**
     * Set independently of USERTYPE; the two are never checked against each other.
     */
    private String USERTYPENAME; // 身份类别名称

     
    public String getUSERTYPENAME() {
		return USERTYPENAME;
	}

	public void setUSERTYPENAME(String uSERTYPENAME) {
		USERTYPENAME = uSERTYPENAME;
	}

	public String getY() {
        return Y;
    }

    public void setY(String y) {
        Y = y;
    }

    public String getX() {
        return X;
    }

    public void setX(String x) {
        X = x;
    }



    /**
     * Returns null until setCenter is called, since no constructor or other setter fills it.
     */
    public LatLng getCenter() {
        return center;
    }



    /**
     * The only way center changes; it is never computed from X or Y.
     */
    public void setCenter(LatLng center) {
        this.center = center;
    }



    public String getEQUIPMENTCODE() {
        return EQUIPMENTCODE;
    }



    public void setEQUIPMENTCODE(String eQUIPMENTCODE) {
        EQUIPMENTCODE = eQUIPMENTCODE;
    }

    public String getUSERTYPE() {
        return USERTYPE;
    }

    public void setUSERTYPE(String uSERTYPE) {
        this.USERTYPE = uSERTYPE;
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

    public String getSEX() {
        return SEX;
    }

    public void setSEX(String sEX) {
        SEX = sEX;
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
     * Field order differs from declaration order, starting with Y and EQUIPMENTCODE, and center
     * prints through LatLng's own toString.
     */
    @Override
    public String toString() {
        return "JingLi [Y=" + Y + ", EQUIPMENTCODE=" + EQUIPMENTCODE + ", X="
                + X + ", USERTYPE=" + USERTYPE + ", center=" + center
                + ", CARD_ID=" + CARD_ID + ", RECEIVETIME=" + RECEIVETIME
                + ", SEX=" + SEX + ", FULLPATH=" + FULLPATH + ", IMAGEURL="
                + IMAGEURL + ", APP_VERSION=" + APP_VERSION + ", TEL_NUMBER="
                + TEL_NUMBER + ", SHOWNAME=" + SHOWNAME+", USERTYPENAME="+USERTYPENAME+"]";
    }

 

}
