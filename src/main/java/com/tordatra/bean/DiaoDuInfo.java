/*
 * Eight public String fields, each also named in DiaoDuDetail, with no shared type between the two
 * classes.
 */
package com.tordatra.bean;

public class DiaoDuInfo {
	public String id;
	public String orderCode;
	public String orderTitle;
	public String orderClass;
	public String orderStatus;
	public String createTime;
	public String orderReadStatus;
	public String imageUrl;
}
