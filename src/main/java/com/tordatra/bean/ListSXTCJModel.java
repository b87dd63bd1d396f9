/*
 * Holds one camera row in a list: a row number, camera id, camera location, uploaded file URL,
 * capture time and upload-status flag. Each is a private string behind its own getter and setter,
 * with no validation or conversion.
 */
package com.tordatra.bean;

public class ListSXTCJModel {
    /**
     * The row number is kept as text like the other fields, so sorting rows by it as a number
     * needs a parse first.
     */
    private String ROWNUM;              //行数
    private String ID;                          //摄像头id
    private String CAMERA_ADDRESS;              //摄像头位置
    private String IMGURL;                      //上传文件的url
    private String CREATETIME;                  //采集时间
    private String IS_QUELITY;                      //是否有上传过未成功的记录

    public String getIS_QUELITY() {
        return IS_QUELITY;
    }
    public void setIS_QUELITY(String iS_QUELITY) {
        this.IS_QUELITY = iS_QUELITY;
    }

    public String getROWNUM() {
        return ROWNUM;
    }
    public void setROWNUM(String rOWNUM) {
        this.ROWNUM = rOWNUM;
    }

    public String getID() {
        return ID;
    }
    public void setID(String iD) {
        this.ID = iD;
    }

    public String getCAMERA_ADDRESS() {
        return CAMERA_ADDRESS;
    }
    public void setCAMERA_ADDRESS(String cAMERA_ADDRESS) {
        this.CAMERA_ADDRESS = cAMERA_ADDRESS;
    }

    public String getIMGURL() {
        return IMGURL;
    }
    public void setIMGURL(String iMGURL) {
        this.IMGURL = iMGURL;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }
    public void setCREATETIME(String cREATETIME) {
        this.CREATETIME = cREATETIME;
    }

    @Override
    public String toString() {
        // The printed text covers five fields in declaration order; the status flag is reached
        // only through its getter.
        return "ListSXTCJModle [ROWNUM=" + ROWNUM + ", ID=" + ID
                + ", CAMERA_ADDRESS=" + CAMERA_ADDRESS + ", IMGURL=" + IMGURL
                + ", CREATETIME=" + CREATETIME + "]";
    }

}
