/*
 * Holds one pushed message as a serializable value object with fourteen fields: eleven Strings and
 * three ints. Nothing is validated, and unset fields stay null, or 0 for the int fields. Apart
 * from plain accessors, the only derived value is the string built by getMsgTitileAndContent, and
 * toString renders every field. Two setters write the same radius field, so whichever runs last
 * decides the stored value.
 */
package com.tordatra.bean;

import java.io.Serializable;

public class DiyPushBean implements Serializable {

    private String createtime;
    /**
     * Stored as int, so a caller holding a fractional value must convert it before calling
     * setMessagePublishLat; no scaling is applied in this class.
     */
    private int messagePublishLat;
    private String isFeedback;
    /**
     * Written by both setMessageRaduis and setMessageRaidus and read by getMessageRaduis; stays 0
     * when neither setter runs.
     */
    private int messageRaduis;
    private String authorizeNumber;
    private String messageTitle;
    private int messagePublishLon;
    private String messageContent;
    private String messageUsernames;
    private String messageType;
    private String messageId;
    private String authorizeName;
    private String voiceurl;
    private String imgurl;


    /**
     * One of two setters for messageRaduis; it and setMessageRaidus store into the same field, so
     * a later call to either overrides an earlier one.
     */
    public void setMessageRaduis(int messageRaduis) {
        this.messageRaduis = messageRaduis;
    }


    public void setVoiceurl(String voiceurl) {
        this.voiceurl = voiceurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * String fields are wrapped in single quotes while the int fields appear bare, so an unset
     * String prints as 'null' and an unset int as 0.
     */
    @Override
    public String toString() {
        return "DiyPushBean{" +
                "createtime='" + createtime + '\'' +
                ", messagePublishLat=" + messagePublishLat +
                ", isFeedback='" + isFeedback + '\'' +
                ", messageRaduis=" + messageRaduis +
                ", authorizeNumber='" + authorizeNumber + '\'' +
                ", messageTitle='" + messageTitle + '\'' +
                ", messagePublishLon=" + messagePublishLon +
                ", messageContent='" + messageContent + '\'' +
                ", messageUsernames='" + messageUsernames + '\'' +
                ", messageType='" + messageType + '\'' +
                ", messageId='" + messageId + '\'' +
                ", authorizeName='" + authorizeName + '\'' +
                ", voiceurl='" + voiceurl + '\'' +
                ", imgurl='" + imgurl + '\'' +
                '}';
    }


    public String getVoiceurl() {
        return voiceurl;
    }

    public String getImgurl() {

        return imgurl;
    }

    public String getAuthorizeName() {
        return authorizeName;
    }

    public void setAuthorizeName(String authorizeName) {
        this.authorizeName = authorizeName;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Leaves every field at its default, so an instance gets its values only through the setters.
     */
    public DiyPushBean() {
    }

    public int getMessagePublishLat() {
        return messagePublishLat;
    }

    public void setMessagePublishLat(int messagePublishLat) {
        this.messagePublishLat = messagePublishLat;
    }

    public String getIsFeedback() {
        return isFeedback;
    }

    public void setIsFeedback(String isFeedback) {
        this.isFeedback = isFeedback;
    }

    public int getMessageRaduis() {
        return messageRaduis;
    }

    /**
     * Same effect as setMessageRaduis: the argument goes into messageRaduis with no range check,
     * so a negative value is kept as given.
     */
    public void setMessageRaidus(int messageRaidus) {
        this.messageRaduis = messageRaidus;
    }

    public String getAuthorizeNumber() {
        return authorizeNumber;
    }

    public void setAuthorizeNumber(String authorizeNumber) {
        this.authorizeNumber = authorizeNumber;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public int getMessagePublishLon() {
        return messagePublishLon;
    }

    public void setMessagePublishLon(int messagePublishLon) {
        this.messagePublishLon = messagePublishLon;
    }

    public String getMessageContent() {
        return messageContent;
    }

    /**
     * Joins the getter results with a '#': title "Notice" and content "Hi" give "Notice#Hi", and a
     * null part appears as the text "null" because String.format prints null that way.
     */
    public String getMsgTitileAndContent() {
        return String.format("%s#%s", getMessageTitle(), getMessageContent());
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageUsernames() {
        return messageUsernames;
    }

    public void setMessageUsernames(String messageUsernames) {
        this.messageUsernames = messageUsernames;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

}
