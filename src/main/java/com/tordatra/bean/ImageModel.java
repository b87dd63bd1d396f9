/*
 * Holds an image ID and its small-image URL as two private strings; nothing is validated or
 * defaulted.
 */
package com.tordatra.bean;

public class ImageModel {
    private String ID;// ID
    private String SMALLIMGURL;// 小图地址

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getSMALLIMGURL() {
        return SMALLIMGURL;
    }

    public void setSMALLIMGURL(String sMALLIMGURL) {
        SMALLIMGURL = sMALLIMGURL;
    }
}
