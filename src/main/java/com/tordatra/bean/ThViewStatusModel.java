/*
 * Holds the approval status of one application, pairing an int status code with the company name,
 * approval type, info id and a node-map string, each read and replaced through its own getter and
 * setter with no checks.
 */
package com.tordatra.bean;

/**
 * 审批流程节点处即状态码
 */

public class ThViewStatusModel {
    /**
     * 状态码
     */
    private int approvalStatus;
    /**
     * 公司名称
     */
    private String companyName;
    private String approvalType;
    /**
     * 信息ID
     */
    private String infoId;
    /**
     * 节点图片
     */
    private String nodeMap;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getNodeMap() {
        return nodeMap;
    }

    public void setNodeMap(String nodeMap) {
        this.nodeMap = nodeMap;
    }

    /**
     * approvalStatus is an int, so an instance whose status was never set reports 0; approvalType
     * beside it stays text, as in ThNsModel.
     */
    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(String approvalType) {
        this.approvalType = approvalType;
    }
}
