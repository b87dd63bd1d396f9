/*
 * Holds one post record (author, text, image and video, location, unit and audit fields) as a
 * serializable object that the shizhefei db library maps to a table keyed by fcId. Most getters
 * and setters pass values through unchanged, but getCreater and getCreatetime shape their output
 * for display, so reading either can return something other than what was set. toString prints the
 * raw stored fields instead of going through those getters.
 */
package com.tordatra.bean;

import android.text.TextUtils;

import com.tordatra.util.MyLog;
import com.tordatra.util.TimeUtils;
import com.shizhefei.db.annotations.Id;
import com.shizhefei.db.annotations.Table;

import java.io.Serializable;

/**
 * Table name the shizhefei db library stores this class under; changing it points reads and writes
 * at a different table.
 */
@Table(name = "com_tordatra_bean_friend_circle_modle")
public class FriendCircleModle implements Serializable {
    private String creater;// 创建人
    private String createtime;// 创建时间

    /**
     * The key is not generated by the database, so fcId must be set, and be unique, before a
     * record is stored.
     */
    @Id(autoIncrement = false)
    private String fcId;// 朋友圈 ID
    private String fcImage;// 朋友圈 图片
    private String fcLoginname;// 工号
    private String fcMessages;// 朋友圈 信息内容
    private String fcName;// 姓名
    private String fcPublishAddress;// 发布地址
    private String fcVideo;// 朋友圈 视频
    private String forwarkLink;// 转发链接
    private String gpsTime;// gps时间
    private String gpsType;// gps类型
    private String imgurl;
    private String lat;// 纬度
    private String lon;// 经度
    private String pointPraiseInfo;// 点赞信息
    private String status;// 状态
    private String unitId;// 单位id
    private String unitName;// 单位名称
    private String updater;// 更新人
    private String updatetime;// 更新时间

    /**
     * Returns an empty string instead of null, so callers can display or concatenate it without a
     * null check.
     */
    public String getCreater() {
        return creater == null ? "" : creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    // 调试开关打开时，在友好时间前附上原始时间
    public String getCreatetime() {
        // Any exception from the formatting calls is caught and printed, and execution falls
        // through to return the raw stored value.
        try {
            if (!TextUtils.isEmpty(createtime)) {
                // For a non-empty stored value T: with MyLog.MYLOG_SWITCH on the result is T, a
                // hyphen, then the friendly span; with it off, only the span.
                return (MyLog.MYLOG_SWITCH ? createtime + "-" + TimeUtils.getFriendlyTimeSpanByNow(createtime) : TimeUtils.getFriendlyTimeSpanByNow(createtime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for null or empty input, giving "", or after a caught exception, giving the raw
        // unformatted string.
        return TextUtils.isEmpty(createtime) ? "" : createtime;

    }

    /**
     * Stores the raw time, which getCreatetime reformats on every read; if
     * TimeUtils.getFriendlyTimeSpanByNow cannot handle this form, the getter falls back to the raw
     * string.
     */
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getFcId() {
        return fcId;
    }

    public void setFcId(String fcId) {
        this.fcId = fcId;
    }

    public String getFcImage() {
        return fcImage;
    }

    public void setFcImage(String fcImage) {
        this.fcImage = fcImage;
    }

    public String getFcLoginname() {
        return fcLoginname;
    }

    public void setFcLoginname(String fcLoginname) {
        this.fcLoginname = fcLoginname;
    }

    public String getFcMessages() {
        return fcMessages;
    }

    public void setFcMessages(String fcMessages) {
        this.fcMessages = fcMessages;
    }

    public String getFcName() {
        return fcName;
    }

    public void setFcName(String fcName) {
        this.fcName = fcName;
    }

    public String getFcPublishAddress() {
        return fcPublishAddress;
    }

    public void setFcPublishAddress(String fcPublishAddress) {
        this.fcPublishAddress = fcPublishAddress;
    }

    public String getFcVideo() {
        return fcVideo;
    }

    public void setFcVideo(String fcVideo) {
        this.fcVideo = fcVideo;
    }

    public String getForwarkLink() {
        return forwarkLink;
    }

    public void setForwarkLink(String forwarkLink) {
        this.forwarkLink = forwarkLink;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getGpsType() {
        return gpsType;
    }

    public void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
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

    public String getPointPraiseInfo() {
        return pointPraiseInfo;
    }

    public void setPointPraiseInfo(String pointPraiseInfo) {
        this.pointPraiseInfo = pointPraiseInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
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

    /**
     * Uses the fields directly, so createtime appears unformatted and a null creater prints as
     * null, unlike the getters.
     */
    @Override
    public String toString() {
        return "FriendCircleModle [creater=" + creater + ", createtime=" + createtime + ", fcId=" + fcId + ", fcImage=" + fcImage + ", fcLoginname="
                + fcLoginname + ", fcMessages=" + fcMessages + ", fcName=" + fcName + ", fcPublishAddress=" + fcPublishAddress + ", fcVideo=" + fcVideo
                + ", forwarkLink=" + forwarkLink + ", gpsTime=" + gpsTime + ", gpsType=" + gpsType + ", imgurl=" + imgurl + ", lat=" + lat + ", lon="
                + lon + ", pointPraiseInfo=" + pointPraiseInfo + ", status=" + status + ", unitId=" + unitId + ", unitName=" + unitName + ", updater="
                + updater + ", updatetime=" + updatetime + "]";
    }

}
