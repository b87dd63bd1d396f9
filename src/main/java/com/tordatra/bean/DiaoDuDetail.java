/*
 * Exposes twenty-one public String fields and no methods, so code reads and writes them directly,
 * and tools that find properties only through getter methods see none.
 */
package com.tordatra.bean;

public class DiaoDuDetail {

	public String id;
	public String orderCode;
	public String orderTitle;
	public String orderClass;
	public String orderStatus;
	public String createTime;
	public String orderEndTime;
	public String orderReadStatus;
	public String orderAddress;
	public String content;
	public String imageUrl;
	public String photoUrl;
	public String note;
	public String orderFinishAddress;
	public String orderFinishTime;
	public String orderFinishX;
	public String orderFinishY;
	public String userId;
	public String orderPositionX;
	public String orderPositionY;
	public String createBy;
	
	
}
