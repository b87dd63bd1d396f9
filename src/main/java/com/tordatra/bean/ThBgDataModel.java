/*
 * Carries 34 values: three int fields (infoId, gpsx, gpsy) and 31 Strings, each with a getter and
 * setter. The accessors appear in alphabetical order of property name rather than in field order.
 * Nothing is validated, converted or derived, and no accessor depends on another, so they can be
 * called in any order. String fields start as null and the int fields start as 0.
 */
package com.tordatra.bean;

/**
 * The class neither implements Serializable nor overrides toString. Printing an instance shows
 * only the class name and a hash code, and Java serialization of it throws
 * NotSerializableException.
 */
public class ThBgDataModel {
    //申请码ID
    private int infoId;
    //申请企业
    private String companyName;
    //营业执照编号
    private String licenseCode;
    //法人代表
    private String legalPerson;
    //联系电话
    private String legalPersonTel;
    //营业所在地址
    private String businessAddress;
    //统一社会信用代码
    private String infoCode;
    //提供申请系统企业和变更信息的页面单位ID
    private String unitId;
    //提供申请系统企业和变更信息的页面单位名称
    private String unitName;
    //办证人姓名
    private String recipientName;
    //办证人联系电话
    private String recipientTel;
    //办证人所在地址
    private String recipientAddress;
    //办证人所在地派出所
    private String belongPcs;
    //办证所在地派出所ID
    private String belongPcsId;
    //接收人邮编
    private String recipientPostcode;
    //邮寄方式
    private String sendType;
    //邮寄地址
    private String applyAddress;
    //创建人
    private String creater;
    //创建时间
    private String createtime;
    //修定者
    private String updater;
    //修定时间
    private String updatetime;
    //经度
    private String lon;
    //纬度
    private String lat;
    //GPS位置经度
    private int gpsx;
    //GPS位置纬度
    private int gpsy;
    //营业执照图片存储路径
    private String gsyyzzimg;
    //法人代表身份证存储路径
    private String glrydjbimg;
    //场所平面图存储路径
    private String planimg;
    //领宿院主体资格存储路径
    private String lcjgimg;
    //消防安全证存储路径
    private String xfaqimg;
    //特行控照存储路径
    private String thxkzimg;
    //消防合同图片存储路径
    private String xhhtimg;
    //变更类型
    private String changeType;
    //变更内容
    private String changeContent;

    /**
     * Returns whatever setApplyAddress last stored, or null if it was never called; the same holds
     * for every String getter below.
     */
    public String getApplyAddress() {
        return applyAddress;
    }

    public void setApplyAddress(String applyAddress) {
        this.applyAddress = applyAddress;
    }

    public String getBelongPcs() {
        return belongPcs;
    }

    public void setBelongPcs(String belongPcs) {
        this.belongPcs = belongPcs;
    }

    public String getBelongPcsId() {
        return belongPcsId;
    }

    public void setBelongPcsId(String belongPcsId) {
        this.belongPcsId = belongPcsId;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    /**
     * changeContent and changeType are independent Strings. Nothing here checks that the content
     * matches the type, or that either is set when the other is.
     */
    public String getChangeContent() {
        return changeContent;
    }

    public void setChangeContent(String changeContent) {
        this.changeContent = changeContent;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Not filled in automatically. creater, createtime, updater and updatetime only hold what
     * callers pass, and setting one of them never stamps another.
     */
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

    public String getGlrydjbimg() {
        return glrydjbimg;
    }

    public void setGlrydjbimg(String glrydjbimg) {
        this.glrydjbimg = glrydjbimg;
    }

    /**
     * An int whose default is 0, so an unset position and a real value of 0 look the same. A
     * fractional reading such as 113.5 cannot be stored until the caller turns it into a whole
     * number.
     */
    public int getGpsx() {
        return gpsx;
    }

    public void setGpsx(int gpsx) {
        this.gpsx = gpsx;
    }

    public int getGpsy() {
        return gpsy;
    }

    public void setGpsy(int gpsy) {
        this.gpsy = gpsy;
    }

    public String getGsyyzzimg() {
        return gsyyzzimg;
    }

    public void setGsyyzzimg(String gsyyzzimg) {
        this.gsyyzzimg = gsyyzzimg;
    }

    public String getInfoCode() {
        return infoCode;
    }

    public void setInfoCode(String infoCode) {
        this.infoCode = infoCode;
    }

    /**
     * Also an int defaulting to 0, so checking for an unset id means checking for 0 rather than
     * null.
     */
    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    /**
     * lat and lon are Strings kept apart from the int gpsx and gpsy. Setting one pair never
     * updates the other, so callers that need both must set both.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLcjgimg() {
        return lcjgimg;
    }

    public void setLcjgimg(String lcjgimg) {
        this.lcjgimg = lcjgimg;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getLegalPersonTel() {
        return legalPersonTel;
    }

    public void setLegalPersonTel(String legalPersonTel) {
        this.legalPersonTel = legalPersonTel;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * Image fields like this one hold only a path String. No file is read, written or checked to
     * exist, so any text or null is kept as given.
     */
    public String getPlanimg() {
        return planimg;
    }

    public void setPlanimg(String planimg) {
        this.planimg = planimg;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientPostcode() {
        return recipientPostcode;
    }

    public void setRecipientPostcode(String recipientPostcode) {
        this.recipientPostcode = recipientPostcode;
    }

    public String getRecipientTel() {
        return recipientTel;
    }

    public void setRecipientTel(String recipientTel) {
        this.recipientTel = recipientTel;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getThxkzimg() {
        return thxkzimg;
    }

    public void setThxkzimg(String thxkzimg) {
        this.thxkzimg = thxkzimg;
    }

    /**
     * unitId is a String even though infoId is an int. Comparing the two needs a conversion by the
     * caller, for example "7" against 7.
     */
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

    public String getXfaqimg() {
        return xfaqimg;
    }

    public void setXfaqimg(String xfaqimg) {
        this.xfaqimg = xfaqimg;
    }

    public String getXhhtimg() {
        return xhhtimg;
    }

    /**
     * The setter overwrites the previous path with no check. Passing null clears it, and
     * getXhhtimg then returns null.
     */
    public void setXhhtimg(String xhhtimg) {
        this.xhhtimg = xhhtimg;
    }
}
