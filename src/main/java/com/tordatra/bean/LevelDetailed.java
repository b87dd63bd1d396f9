/*
 * Carries one security-post inspection record as plain string fields covering who created and
 * updated it, where and when it was collected, the post it belongs to, and details of a checked
 * vehicle, its driver, passengers and any audio or video captured. Every field is a String with a
 * pass-through getter and setter, so flags such as isPassenger and isPostsAbnormal and counts such
 * as passengerTotal are neither parsed nor validated here. No constructor is declared, so a new
 * instance starts with every field null and is filled through setters.
 */
package com.tordatra.bean;

public class LevelDetailed {
    private String uuid;// 【String】录入建筑物时，生成的一个唯一 uuid
    private String creater;// 【String】创建人
    private String lon;// 【String】经度
    private String lat;// 【String】纬度
    private String updatetime;// 【String】更新时间
    private String createtime;// 【String】创建时间
    private String updater;// 【String】更新人
    private String collecttime;// 【String】列表上传时间
    private String unitName;// 【String】单位名
    private String unitId;// 【String】单位id
    private String imgurl;
    private String postsId ; // 关联编号 【string】岗位id
    private String isPostsAbnormal ; // 是否存在安全隐患【string】
    private String postsAddress ; // 上报地址【string】
    private String postsName ; // 安防岗位名称【string】
    private String postsCode ; // 安防岗位编号【string】
    private String isPassenger ; // 有无乘客【string】
    private String passengerTotal ; // 乘客数量【string】
    private String passengerMessage ; // 乘客登记情况【string】
    private String carCode ; // 车辆车牌【string】
    private String carColor ; // 车辆车牌色【string】
    private String carContraband ; // 车辆夹带物品说明【string】
    private String driverName ; // 驾驶员姓名【string】
    private String driverHousehold ; // 驾驶员户籍【string】
    private String driverNation ; // 驾驶员民族【string】
    private String driverBirthday ; // 驾驶员出生日期【string】
    private String driverSfz ; // 驾驶员身份证【string】
    private String driverSex ; // 驾驶员性别【string】
    private String driverTel ; //  驾驶员联系方式【string】
    private String patrolSfz ; // 巡逻人员身份证【string】
    private String isDriverSfz ; //  是否持有身份证【string】
    private String videotape ; // 视频存储路径【string】
    private String soundRecording ; // 音频存储路径【string】
    private String carItems ; // 车辆携带物品【string】
    private String driverLeaveAngle ; // 车辆离开角度【string】
    private String postsPlace ; // 安防岗位场所【string】
    private String postsRemarks ; // 安防岗备注【string】
    
    public String getUuid() {
        return uuid;
    }
    /**
     * Stored as given; uniqueness is not checked here.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    public String getCreater() {
        return creater;
    }
    public void setCreater(String creater) {
        this.creater = creater;
    }
    public String getLon() {
        return lon;
    }
    /**
     * Coordinates stay text with no range or format check, and lat and lon are set by separate
     * calls, so they can fall out of step.
     */
    public void setLon(String lon) {
        this.lon = lon;
    }
    public String getLat() {
        return lat;
    }
    public void setLat(String lat) {
        this.lat = lat;
    }
    public String getUpdatetime() {
        return updatetime;
    }
    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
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
    /**
     * Nothing here fills updater or updatetime when other fields change; callers set them
     * explicitly.
     */
    public void setUpdater(String updater) {
        this.updater = updater;
    }
    public String getCollecttime() {
        return collecttime;
    }
    /**
     * Independent of createtime and updatetime; none of the three is filled automatically.
     */
    public void setCollecttime(String collecttime) {
        this.collecttime = collecttime;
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
    public String getImgurl() {
        return imgurl;
    }
    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
    public String getPostsId() {
        return postsId;
    }
    /**
     * Links the record to a post by id; postsCode and postsName are kept separately and are not
     * checked against it.
     */
    public void setPostsId(String postsId) {
        this.postsId = postsId;
    }
    public String getIsPostsAbnormal() {
        return isPostsAbnormal;
    }
    /**
     * Any string is accepted; no encoding for the flag is defined or checked in this class.
     */
    public void setIsPostsAbnormal(String isPostsAbnormal) {
        this.isPostsAbnormal = isPostsAbnormal;
    }
    public String getPostsAddress() {
        return postsAddress;
    }
    public void setPostsAddress(String postsAddress) {
        this.postsAddress = postsAddress;
    }
    public String getPostsName() {
        return postsName;
    }
    public void setPostsName(String postsName) {
        this.postsName = postsName;
    }
    public String getPostsCode() {
        return postsCode;
    }
    public void setPostsCode(String postsCode) {
        this.postsCode = postsCode;
    }
    public String getIsPassenger() {
        return isPassenger;
    }
    /**
     * Not tied to passengerTotal or passengerMessage; setting it neither clears nor requires them.
     */
    public void setIsPassenger(String isPassenger) {
        this.isPassenger = isPassenger;
    }
    public String getPassengerTotal() {
        return passengerTotal;
    }
    /**
     * A count kept as text and never parsed, so a negative or non-numeric value is stored
     * unchanged.
     */
    public void setPassengerTotal(String passengerTotal) {
        this.passengerTotal = passengerTotal;
    }
    public String getPassengerMessage() {
        return passengerMessage;
    }
    public void setPassengerMessage(String passengerMessage) {
        this.passengerMessage = passengerMessage;
    }
    public String getCarCode() {
        return carCode;
    }
    /**
     * The vehicle fields carCode, carColor, carContraband and carItems are each set on their own,
     * with no cross-checks.
     */
    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }
    public String getCarColor() {
        return carColor;
    }
    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }
    public String getCarContraband() {
        return carContraband;
    }
    public void setCarContraband(String carContraband) {
        this.carContraband = carContraband;
    }
    public String getDriverName() {
        return driverName;
    }
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
    public String getDriverHousehold() {
        return driverHousehold;
    }
    public void setDriverHousehold(String driverHousehold) {
        this.driverHousehold = driverHousehold;
    }
    public String getDriverNation() {
        return driverNation;
    }
    public void setDriverNation(String driverNation) {
        this.driverNation = driverNation;
    }
    public String getDriverBirthday() {
        return driverBirthday;
    }
    /**
     * The date is kept as text; no format is enforced.
     */
    public void setDriverBirthday(String driverBirthday) {
        this.driverBirthday = driverBirthday;
    }
    public String getDriverSfz() {
        return driverSfz;
    }
    /**
     * Stored as given; isDriverSfz is a separate field and is not derived from whether this value
     * is empty.
     */
    public void setDriverSfz(String driverSfz) {
        this.driverSfz = driverSfz;
    }
    public String getDriverSex() {
        return driverSex;
    }
    public void setDriverSex(String driverSex) {
        this.driverSex = driverSex;
    }
    public String getDriverTel() {
        return driverTel;
    }
    /**
     * Kept as text, so leading zeros or a plus sign survive; no format check is made.
     */
    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }
    public String getPatrolSfz() {
        return patrolSfz;
    }
    /**
     * Independent of driverSfz; the two identity fields are set and read separately.
     */
    public void setPatrolSfz(String patrolSfz) {
        this.patrolSfz = patrolSfz;
    }
    public String getIsDriverSfz() {
        return isDriverSfz;
    }
    public void setIsDriverSfz(String isDriverSfz) {
        this.isDriverSfz = isDriverSfz;
    }
    public String getVideotape() {
        return videotape;
    }
    /**
     * Holds only a storage path string; no file is opened or checked to exist.
     */
    public void setVideotape(String videotape) {
        this.videotape = videotape;
    }
    public String getSoundRecording() {
        return soundRecording;
    }
    /**
     * Like videotape, a path string stored without any file check.
     */
    public void setSoundRecording(String soundRecording) {
        this.soundRecording = soundRecording;
    }
    public String getCarItems() {
        return carItems;
    }
    public void setCarItems(String carItems) {
        this.carItems = carItems;
    }
    public String getDriverLeaveAngle() {
        return driverLeaveAngle;
    }
    /**
     * Kept as text; no unit or range is enforced.
     */
    public void setDriverLeaveAngle(String driverLeaveAngle) {
        this.driverLeaveAngle = driverLeaveAngle;
    }
    public String getPostsPlace() {
        return postsPlace;
    }
    public void setPostsPlace(String postsPlace) {
        this.postsPlace = postsPlace;
    }
    public String getPostsRemarks() {
        return postsRemarks;
    }
    public void setPostsRemarks(String postsRemarks) {
        this.postsRemarks = postsRemarks;
    }
    /**
     * Fields print in roughly alphabetical order, not declaration order; every field is included,
     * and unset ones show as null.
     */
    @Override
    public String toString() {
        return "LevelDetailed [carCode=" + carCode + ", carColor=" + carColor + ", carContraband=" + carContraband + ", carItems=" + carItems + ", collecttime=" + collecttime + ", creater=" + creater + ", createtime="
                + createtime + ", driverBirthday=" + driverBirthday + ", driverHousehold=" + driverHousehold + ", driverLeaveAngle=" + driverLeaveAngle + ", driverName=" + driverName + ", driverNation=" + driverNation
                + ", driverSex=" + driverSex + ", driverSfz=" + driverSfz + ", driverTel=" + driverTel + ", imgurl=" + imgurl + ", isDriverSfz=" + isDriverSfz + ", isPassenger=" + isPassenger + ", isPostsAbnormal="
                + isPostsAbnormal + ", lat=" + lat + ", lon=" + lon + ", patrolSfz=" + patrolSfz + ", passengerMessage=" + passengerMessage + ", passengerTotal=" + passengerTotal + ", postsAddress=" + postsAddress
                + ", postsCode=" + postsCode + ", postsId=" + postsId + ", postsName=" + postsName + ", postsPlace=" + postsPlace + ", postsRemarks=" + postsRemarks + ", soundRecording=" + soundRecording + ", unitId="
                + unitId + ", unitName=" + unitName + ", updater=" + updater + ", updatetime=" + updatetime + ", uuid=" + uuid + ", videotape=" + videotape + "]";
    }
    
    
}
