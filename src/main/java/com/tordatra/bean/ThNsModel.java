/*
 * Carries one lodging-business approval application as text. Every one of its 32 fields is a
 * String, including counts such as roomNum and bedNum and coded values such as approvalType and
 * sendType, so nothing is parsed, range-checked or defaulted beyond null. Getters and setters
 * simply read and replace one field each, and toString is the only method that reads more than one
 * field, joining all of them into one line. Because no field is numeric, an unset count reads as
 * null rather than 0, unlike ThNsDataMdoel, where the same names are int.
 */
package com.tordatra.bean;

/**
 * 住宿data数据
 */

public class ThNsModel {
    /**
     * 申请地点
     */
    private String applyAddress;
    /**
     * 审批类型编码(1：新设，2：变更，3：注销，4：延续，5：补发)
     */
    private String approvalType;
    /**
     * 床位数量
     */
    private String bedNum;
    /**
     * 所属派出所
     */
    private String belongPcs;
    /**
     * 所属派出所网格编码
     */
    private String belongPcsId;
    /**
     * 经营地址
     */
    private String businessAddress;
    /**
     * 经营负责人
     */
    private String businessPerson;
    /**
     * 经营负责人电话
     */
    private String businessPersonTel;
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * creater is set and returned unchanged; nothing here fills it or createtime automatically, so
     * both stay null until a caller sets them, and they are the last two entries toString prints.
     */
    private String creater;
    /**
     * 创建时间
     */
    private String createtime;
    /**
     * 信息ID
     */
    private String infoId;
    /**
     * 经纬度纬度
     */
    private String lat;
    /**
     * 法人姓名
     */
    private String legalPerson;
    /**
     * 法人电话
     */
    private String legalPersonTel;
    /**
     * 经纬度经度
     */
    private String lon;
    /**
     * 负责人姓名
     */
    private String managers;
    /**
     * 负责人电话
     */
    private String managersTel;
    /**
     * 营业时间
     */
    private String openingTime;
    /**
     * 接待证编码
     */
    private String receptionNumber;
    /**
     * 邮寄地址
     */
    private String recipientAddress;
    /**
     * 邮寄收件人
     */
    private String recipientName;
    /**
     * 邮编
     */
    private String recipientPostcode;
    /**
     * 邮寄收件人电话
     */
    private String recipientTel;
    /**
     * 房间数量
     */
    private String roomNum;
    /**
     * 保安证编码
     */
    private String securityNumber;
    /**
     * 保安负责人
     */
    private String securityPerson;
    /**
     * 保安负责人电话
     */
    private String securityPersonTel;
    /**
     * 邮寄方式(1:上门自取，2：邮寄到指定地址)
     */
    private String sendType;
    /**
     * 旅馆编码
     */
    private String thCode;
    /**
     * 公安机关ID
     */
    private String unitId;
    /**
     * 公安机关名称
     */
    private String unitName;

    public String getApplyAddress() {
        return applyAddress;
    }

    public void setApplyAddress(String applyAddress) {
        this.applyAddress = applyAddress;
    }

    /**
     * approvalType holds the code as text; a value outside 1 to 5, an empty string or null is
     * stored without complaint, so this class gives no guarantee that the code is one of the
     * listed ones.
     */
    public String getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(String approvalType) {
        this.approvalType = approvalType;
    }

    /**
     * bedNum is a String here, so a value such as "12 beds" or "" is kept verbatim; turning it
     * into a number for ThNsDataMdoel's int bedNum needs a parse that fails on such input.
     */
    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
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

    public String getBusinessPerson() {
        return businessPerson;
    }

    public void setBusinessPerson(String businessPerson) {
        this.businessPerson = businessPerson;
    }

    /**
     * Each contact person has a matching Tel field in this class (businessPersonTel,
     * legalPersonTel, securityPersonTel) besides managersTel and recipientTel; all phone values
     * are free text with no format check.
     */
    public String getBusinessPersonTel() {
        return businessPersonTel;
    }

    public void setBusinessPersonTel(String businessPersonTel) {
        this.businessPersonTel = businessPersonTel;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    /**
     * infoId has no uniqueness or format rule here, and equals and hashCode come from Object, so
     * two instances with the same infoId still compare as different objects.
     */
    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    /**
     * Latitude is kept as text and stays exact to whatever precision the sender used.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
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

    /**
     * lon is set and read independently of lat; nothing pairs them, so one can be null while the
     * other holds a value, and toString prints lon before lat.
     */
    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getManagers() {
        return managers;
    }

    public void setManagers(String managers) {
        this.managers = managers;
    }

    public String getManagersTel() {
        return managersTel;
    }

    public void setManagersTel(String managersTel) {
        this.managersTel = managersTel;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getReceptionNumber() {
        return receptionNumber;
    }

    public void setReceptionNumber(String receptionNumber) {
        this.receptionNumber = receptionNumber;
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

    /**
     * roomNum, receptionNumber and securityNumber are text as well, so a leading zero in a value
     * such as "007" survives here but becomes 7 once parsed into ThNsDataMdoel's int fields.
     */
    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getSecurityNumber() {
        return securityNumber;
    }

    public void setSecurityNumber(String securityNumber) {
        this.securityNumber = securityNumber;
    }

    public String getSecurityPerson() {
        return securityPerson;
    }

    public void setSecurityPerson(String securityPerson) {
        this.securityPerson = securityPerson;
    }

    public String getSecurityPersonTel() {
        return securityPersonTel;
    }

    public void setSecurityPersonTel(String securityPersonTel) {
        this.securityPersonTel = securityPersonTel;
    }

    /**
     * sendType is stored as text; the codes in its field comment are not enforced, so "3", "" or
     * null pass through the setter unchanged.
     */
    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getThCode() {
        return thCode;
    }

    public void setThCode(String thCode) {
        this.thCode = thCode;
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

    /**
     * Builds a single-line dump of all 32 fields in a fixed order of its own, not the declaration
     * order, and wraps each value in single quotes. A null field prints as the word null inside
     * quotes, so with only companyName set to "A" the text starts ThNsModel{applyAddress='null',
     * approvalType='null', infoId='null', companyName='A', and a field that actually holds the
     * string "null" looks the same.
     */
    @Override
    public String toString() {
        // Each field is named by hand here, so a field added to the class appears in this output
        // only if it is also added to this chain; quotes or commas inside a value are not escaped.
        return "ThNsModel{" +
                "applyAddress='" + applyAddress + '\'' +
                ", approvalType='" + approvalType + '\'' +
                ", infoId='" + infoId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", businessAddress='" + businessAddress + '\'' +
                ", thCode='" + thCode + '\'' +
                ", roomNum='" + roomNum + '\'' +
                ", bedNum='" + bedNum + '\'' +
                ", openingTime='" + openingTime + '\'' +
                ", belongPcs='" + belongPcs + '\'' +
                ", belongPcsId='" + belongPcsId + '\'' +
                ", legalPerson='" + legalPerson + '\'' +
                ", businessPerson='" + businessPerson + '\'' +
                ", securityPerson='" + securityPerson + '\'' +
                ", legalPersonTel='" + legalPersonTel + '\'' +
                ", businessPersonTel='" + businessPersonTel + '\'' +
                ", securityPersonTel='" + securityPersonTel + '\'' +
                ", securityNumber='" + securityNumber + '\'' +
                ", receptionNumber='" + receptionNumber + '\'' +
                ", managers='" + managers + '\'' +
                ", managersTel='" + managersTel + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", unitId='" + unitId + '\'' +
                ", unitName='" + unitName + '\'' +
                ", sendType='" + sendType + '\'' +
                ", recipientName='" + recipientName + '\'' +
                ", recipientTel='" + recipientTel + '\'' +
                ", recipientAddress='" + recipientAddress + '\'' +
                ", recipientPostcode='" + recipientPostcode + '\'' +
                ", creater='" + creater + '\'' +
                ", createtime='" + createtime + '\'' +
                '}';
    }
}
