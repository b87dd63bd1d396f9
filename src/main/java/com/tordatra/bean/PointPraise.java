/*
 * Carries a praise count, a status code and two lists, each list kept as a single String. Whatever
 * list text arrives is stored unparsed, and callers must decode it.
 */
package com.tordatra.bean;

public class PointPraise {
	private String commentList;
	/**
	 * The int fields start at 0 and cannot hold null, so an unset count or status reads as zero.
	 */
	private int pointPraiseNum;
	private int status;
	private String pointPraiseList;

	public String getCommentList() {
		return commentList;
	}

	public void setCommentList(String commentList) {
		this.commentList = commentList;
	}

	public int getPointPraiseNum() {
		return pointPraiseNum;
	}

	public void setPointPraiseNum(int pointPraiseNum) {
		this.pointPraiseNum = pointPraiseNum;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPointPraiseList() {
		return pointPraiseList;
	}

	public void setPointPraiseList(String pointPraiseList) {
		this.pointPraiseList = pointPraiseList;
	}

	@Override
	public String toString() {
		return "PointPraise{" +
				"commentList='" + commentList + '\'' +
				", pointPraiseNum=" + pointPraiseNum +
				", status=" + status +
				", pointPraiseList='" + pointPraiseList + '\'' +
				'}';
	}
}
