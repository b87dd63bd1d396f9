/*
 * Holds one unit row in a list: its name, id, address, image URL, capture time, upload-status flag
 * and two camera counts. Every field is a private string with a plain getter and setter, so any
 * value, including null, is stored and returned exactly as given, with no parsing or checks.
 */
package com.tordatra.bean;

public class ListJKSCJModel {
    private String CREATE_TIME;         //采集时间
    private String IMGURL;              //图片地址
    private String ADDRESS;             //单位地址
    private String IS_QUELITY;          //是否有上传过未成功的记录
    private String NAME;                //单位名字
    private String ID;                  //单位id
    /**
     * Both camera counts are text, so a caller that compares or subtracts them must parse them
     * first; a blank or non-numeric value is kept unchanged.
     */
    private String current_house_count;//实际安装摄像头个数
    private String cameraNormalNum;//摄像头正常在线个数

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String cREATE_TIME) {
        this.CREATE_TIME = cREATE_TIME;
    }

    public String getIMGURL() {
        return IMGURL;
    }

    public void setIMGURL(String iMGURL) {
        this.IMGURL = iMGURL;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String aDDRESS) {
        this.ADDRESS = aDDRESS;
    }

    public String getIS_QUELITY() {
        return IS_QUELITY;
    }

    public void setIS_QUELITY(String iS_QUELITY) {
        this.IS_QUELITY = iS_QUELITY;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String nAME) {
        this.NAME = nAME;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getCurrent_house_count() {
        return current_house_count;
    }

    public void setCurrent_house_count(String current_house_count) {
        this.current_house_count = current_house_count;
    }

    public String getCameraNormalNum() {
        return cameraNormalNum;
    }

    public void setCameraNormalNum(String cameraNormalNum) {
        this.cameraNormalNum = cameraNormalNum;
    }

    @Override
    public String toString() {
        // Null fields appear as the word null, since string concatenation turns a null reference
        // into that text.
        return "ListJKSCJModle [NAME=" + NAME + ", ID=" + ID
                + ", current_house_count=" + current_house_count
                + ", cameraNormalNum=" + cameraNormalNum + ", CREATE_TIME="
                + CREATE_TIME + ", IMGURL=" + IMGURL + ", ADDRESS=" + ADDRESS
                + ", IS_QUELITY=" + IS_QUELITY + "]";
    }


}
