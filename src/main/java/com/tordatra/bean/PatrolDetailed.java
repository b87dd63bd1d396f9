/*
 * Carries one full patrol record. It holds audit data (collect, create and update time and user),
 * a uuid, the patrol person's identity details, media references, position, flags for abnormal
 * state, identity check and companions, companion details, and the owning unit. Every field is a
 * private string with a bare getter and setter. The flags therefore hold text rather than
 * booleans, and no setter validates or converts its value.
 */
package com.tordatra.bean;

public class PatrolDetailed {
    /**
     * Collection time is separate from createtime; the class fills neither, so both keep whatever
     * text and format the caller supplies.
     */
    private String collecttime;             //采集时间
    private String creater;                 //创建人id
    private String createtime;              //创建时间
    private String updater;                 //修改人id
    private String updatetime;              //修改时间
    /**
     * Nothing here generates the uuid; it stays null until setUuid is called, so the caller must
     * give each record its own value.
     */
    private String uuid;                    //防止重复上传
    private String patrolId;                //巡逻人信息id
    private String imgurl;                  //路径
    /**
     * The class does no file-name extraction itself, so the caller must strip the directory before
     * setting videotape, soundRecording or patrolLeaveAngle.
     */
    private String videotape;               //视频录像(从图片路径提取文件名)
    private String soundRecording;          //音频录制(从图片路径得到文件名)
    /**
     * patrolPlace holds longitude and latitude together in one string, while lat and lon below
     * hold them apart; nothing keeps the two forms in step, so a caller that sets one should also
     * set the other.
     */
    private String patrolPlace;             //巡逻人所在位置(经度，纬度)
    private String patrolAddress;           //巡逻人所在地
    private String patrolAreas;             //巡逻区域
    private String patrolCode;              //巡逻编码
    private String patrolHousehold;         //巡逻户籍
    private String patrolTel;               //巡逻电话
    private String patrolSfz;               //巡逻身份证
    private String patrolNation;            //巡逻民族
    private String patrolName;              //巡逻姓名
    private String patrolRemarks;           //巡逻备注
    private String patrolLeaveAngle;        //随身警员(从图片路径得到文件名)
    private String patrolBirthday;          //巡逻生日
    private String patrolSex;               //巡逻性别
    /**
     * The three flags are strings, so a check must compare text: "1".equals(getIsTogether()) is
     * true only when exactly 1 was set, and null or " 1" gives false.
     */
    private String isPatrolAbnormal;        //是否异常(0无异状，1有异状)
    private String isPatrolSfz;             //是否巡逻身份(0不是，1是)
    private String isTogether;              //是否同行(0否，1是)
    private String togetherImgurl;          //同行人员图片路径
    private String togetherMessage;         //同行人简介
    /**
     * The companion photo total is text that is not derived from togetherImgurl; the class does
     * not check that the two agree.
     */
    private String togetherTotal;           //同行人员照片总数
    private String unitName;                //单位名字
    /**
     * unitId and unitName are set separately; neither is looked up from the other.
     */
    private String unitId;                  //单位id
    /**
     * lat and lon are strings with no range or format check.
     */
    private String lat;                     //纬度
    private String lon;                     //经度
    public String getCollecttime() {
        return collecttime;
    }
    public void setCollecttime(String collecttime) {
        this.collecttime = collecttime;
    }

    public String getCreater() {
        return creater;
    }
    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreatetime() {
        return createtime;
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUpdater() {
        return updater;
    }
    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public String getUpdatetime() {
        return updatetime;
    }
    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUuid() {
        return uuid;
    }
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPatrolId() {
        return patrolId;
    }
    public void setPatrolId(String patrolId) {
        this.patrolId = patrolId;
    }

    public String getImgurl() {
        return imgurl;
    }
    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getVideotape() {
        return videotape;
    }
    public void setVideotape(String videotape) {
        this.videotape = videotape;
    }

    public String getSoundRecording() {
        return soundRecording;
    }
    public void setSoundRecording(String soundRecording) {
        this.soundRecording = soundRecording;
    }

    public String getPatrolPlace() {
        return patrolPlace;
    }
    public void setPatrolPlace(String patrolPlace) {
        this.patrolPlace = patrolPlace;
    }

    public String getPatrolAddress() {
        return patrolAddress;
    }
    public void setPatrolAddress(String patrolAddress) {
        this.patrolAddress = patrolAddress;
    }

    public String getPatrolAreas() {
        return patrolAreas;
    }
    public void setPatrolAreas(String patrolAreas) {
        this.patrolAreas = patrolAreas;
    }

    public String getPatrolCode() {
        return patrolCode;
    }
    public void setPatrolCode(String patrolCode) {
        this.patrolCode = patrolCode;
    }

    public String getPatrolHousehold() {
        return patrolHousehold;
    }
    public void setPatrolHousehold(String patrolHousehold) {
        this.patrolHousehold = patrolHousehold;
    }

    public String getPatrolTel() {
        return patrolTel;
    }
    public void setPatrolTel(String patrolTel) {
        this.patrolTel = patrolTel;
    }

    public String getPatrolSfz() {
        return patrolSfz;
    }
    public void setPatrolSfz(String patrolSfz) {
        this.patrolSfz = patrolSfz;
    }

    public String getPatrolNation() {
        return patrolNation;
    }
    public void setPatrolNation(String patrolNation) {
        this.patrolNation = patrolNation;
    }

    public String getPatrolName() {
        return patrolName;
    }
    public void setPatrolName(String patrolName) {
        this.patrolName = patrolName;
    }

    public String getPatrolRemarks() {
        return patrolRemarks;
    }
    public void setPatrolRemarks(String patrolRemarks) {
        this.patrolRemarks = patrolRemarks;
    }

    public String getPatrolLeaveAngle() {
        return patrolLeaveAngle;
    }
    public void setPatrolLeaveAngle(String patrolLeaveAngle) {
        this.patrolLeaveAngle = patrolLeaveAngle;
    }

    public String getPatrolBirthday() {
        return patrolBirthday;
    }
    public void setPatrolBirthday(String patrolBirthday) {
        this.patrolBirthday = patrolBirthday;
    }

    public String getPatrolSex() {
        return patrolSex;
    }
    public void setPatrolSex(String patrolSex) {
        this.patrolSex = patrolSex;
    }

    public String getIsPatrolAbnormal() {
        return isPatrolAbnormal;
    }
    public void setIsPatrolAbnormal(String isPatrolAbnormal) {
        this.isPatrolAbnormal = isPatrolAbnormal;
    }

    public String getIsPatrolSfz() {
        return isPatrolSfz;
    }
    public void setIsPatrolSfz(String isPatrolSfz) {
        this.isPatrolSfz = isPatrolSfz;
    }

    public String getIsTogether() {
        return isTogether;
    }
    public void setIsTogether(String isTogether) {
        this.isTogether = isTogether;
    }

    public String getTogetherImgurl() {
        return togetherImgurl;
    }
    public void setTogetherImgurl(String togetherImgurl) {
        this.togetherImgurl = togetherImgurl;
    }

    public String getTogetherMessage() {
        return togetherMessage;
    }
    public void setTogetherMessage(String togetherMessage) {
        this.togetherMessage = togetherMessage;
    }

    public String getTogetherTotal() {
        return togetherTotal;
    }
    public void setTogetherTotal(String togetherTotal) {
        this.togetherTotal = togetherTotal;
    }

    public String getUnitName() {
        return unitName;
    }
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitId() {
        return unitId;
    }
    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getLat() {
        return lat;
    }
    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }
    public void setLon(String lon) {
        this.lon = lon;
    }
    @Override
    public String toString() {
        // Prints all thirty-three fields in alphabetical order of name, not declaration order:
        // collecttime, creater and createtime come first, and videotape comes last. Null fields
        // show as the word null.
        return "PatrolDetailed [collecttime=" + collecttime + ", creater="
                + creater + ", createtime=" + createtime + ", imgurl=" + imgurl
                + ", isPatrolAbnormal=" + isPatrolAbnormal + ", isPatrolSfz="
                + isPatrolSfz + ", isTogether=" + isTogether + ", lat=" + lat
                + ", lon=" + lon + ", patrolAddress=" + patrolAddress
                + ", patrolAreas=" + patrolAreas + ", patrolBirthday="
                + patrolBirthday + ", patrolCode=" + patrolCode
                + ", patrolHousehold=" + patrolHousehold + ", patrolId="
                + patrolId + ", patrolLeaveAngle=" + patrolLeaveAngle
                + ", patrolName=" + patrolName + ", patrolNation="
                + patrolNation + ", patrolPlace=" + patrolPlace
                + ", patrolRemarks=" + patrolRemarks + ", patrolSex="
                + patrolSex + ", patrolSfz=" + patrolSfz + ", patrolTel="
                + patrolTel + ", soundRecording=" + soundRecording
                + ", togetherImgurl=" + togetherImgurl + ", togetherMessage="
                + togetherMessage + ", togetherTotal=" + togetherTotal
                + ", unitId=" + unitId + ", unitName=" + unitName
                + ", updater=" + updater + ", updatetime=" + updatetime
                + ", uuid=" + uuid + ", videotape=" + videotape + "]";
    }

}
