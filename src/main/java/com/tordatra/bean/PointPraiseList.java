/*
 * Represents one praise entry as a plain mutable bean: text fields for who and when, two int ids
 * and a name. Each field has a getter and a setter, and toString prints all five.
 */
package com.tordatra.bean;

public class PointPraiseList {
	private String creater; // 点赞人名称
	private String createtime;// 点赞时间
	/**
	 * Both ids are ints that default to 0, so an entry never given an id cannot be told apart from
	 * one with id 0.
	 */
	private int fcId; // 当前好友圈人ID
	private int praiseId;// 点赞ID
	private String praiseName;// 点赞名称
	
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
	public int getFcId() {
		return fcId;
	}
	public void setFcId(int fcId) {
		this.fcId = fcId;
	}
	public int getPraiseId() {
		return praiseId;
	}
	public void setPraiseId(int praiseId) {
		this.praiseId = praiseId;
	}
	public String getPraiseName() {
		return praiseName;
	}
	public void setPraiseName(String praiseName) {
		this.praiseName = praiseName;
	}
	
	@Override
	public String toString() {
		return "PointPraiseList [creater=" + creater + ", createtime="
				+ createtime + ", fcId=" + fcId + ", praiseId=" + praiseId
				+ ", praiseName=" + praiseName + "]";
	}
	
	
}
