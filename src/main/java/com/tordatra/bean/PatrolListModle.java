/*
 * Holds one row of a patrol person list: id, image address, name, collection time, address, id
 * card field and patrol code. Each is a private string behind a getter and setter, with no checks.
 */
package com.tordatra.bean;

public class PatrolListModle {
    /**
     * This class shares no code with PatrolListModel, even though both have a PATROL_ID field.
     */
    private String PATROL_ID;       //人员id
    /**
     * Because the stored address is only part of a path, a caller must join it with a base before
     * loading the image; this class holds no base of its own.
     */
    private String IMGURL;          //地址(不是完整路径)
    private String PATROL_NAME;     //巡逻名称
    private String COLLECTTIME;     //采集时间
    private String PATROL_ADDRESS;  //巡逻地址
    private String PATROL_SFZ;      //巡逻身份证地址
    private String PATROL_CODE;     //巡逻编号

    public String getPATROL_CODE() {
        return PATROL_CODE;
    }

    public void setPATROL_CODE(String pATROL_CODE) {
        this.PATROL_CODE = pATROL_CODE;
    }

    public String getPATROL_SFZ() {
        return PATROL_SFZ;
    }

    public void setPATROL_SFZ(String pATROL_SFZ) {
        this.PATROL_SFZ = pATROL_SFZ;
    }

    public String getPATROL_ADDRESS() {
        return PATROL_ADDRESS;
    }

    public void setPATROL_ADDRESS(String pATROL_ADDRESS) {
        this.PATROL_ADDRESS = pATROL_ADDRESS;
    }

    public String getCOLLECTTIME() {
        return COLLECTTIME;
    }

    public void setCOLLECTTIME(String cOLLECTTIME) {
        this.COLLECTTIME = cOLLECTTIME;
    }

    public String getPATROL_NAME() {
        return PATROL_NAME;
    }

    public void setPATROL_NAME(String pATROL_NAME) {
        this.PATROL_NAME = pATROL_NAME;
    }

    public String getIMGURL() {
        return IMGURL;
    }

    public void setIMGURL(String iMGURL) {
        this.IMGURL = iMGURL;
    }

    public String getPATROL_ID() {
        return PATROL_ID;
    }

    public void setPATROL_ID(String pATROL_ID) {
        this.PATROL_ID = pATROL_ID;
    }

    @Override
    public String toString() {
        // The fields print in reverse declaration order, PATROL_CODE first and PATROL_ID last;
        // null values show as the word null.
        return "PatrolListModle [PATROL_CODE=" + PATROL_CODE
                + ", PATROL_SFZ=" + PATROL_SFZ + ", PATROL_ADDRESS="
                + PATROL_ADDRESS + ", COLLECTTIME=" + COLLECTTIME
                + ", PATROL_NAME=" + PATROL_NAME + ", IMGURL=" + IMGURL
                + ", PATROL_ID=" + PATROL_ID + "]";
    }


}
