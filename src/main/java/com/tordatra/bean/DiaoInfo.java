package com.tordatra.bean;

/** One order of the old dispatch list (GetDiaoActivity), shown by adapter.MyAdapter. */
public class DiaoInfo {
	public String orderCode;
	public String orderTitle;
	public String orderStatus;
	public String createTime;
}
