package com.tordatra.bean;

import java.io.Serializable;
import java.util.List;

/** One attachment of a licence application: its upload field names, its images and its place in the list. */
public class ThApplicationAnnexModel implements Serializable {

	private List<String> fieldList;
	private List<String> imgList;
	private String infoId;
	private int type;
	private String typeName;
	private String approvalType;

	public ThApplicationAnnexModel() {
	}

	public ThApplicationAnnexModel(List<String> fieldList, List<String> imgList, String infoId, int type, String typeName, String approvalType) {
		this.fieldList = fieldList;
		this.imgList = imgList;
		this.infoId = infoId;
		this.type = type;
		this.typeName = typeName;
		this.approvalType = approvalType;
	}

	public List<String> getFieldList() {
		return fieldList;
	}

	public void setFieldList(List<String> fieldList) {
		this.fieldList = fieldList;
	}

	public List<String> getImgList() {
		return imgList;
	}

	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getApprovalType() {
		return approvalType;
	}

	public void setApprovalType(String approvalType) {
		this.approvalType = approvalType;
	}

	@Override
	public String toString() {
		return "ThApplicationAnnexModel [fieldList=" + fieldList
				+ ", imgList=" + imgList
				+ ", infoId=" + infoId
				+ ", type=" + type
				+ ", typeName=" + typeName
				+ ", approvalType=" + approvalType + "]";
	}
}
