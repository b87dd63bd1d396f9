package com.tordatra.bean;

/** One comment under a circle post. */
public class CommentListModel {

	private String fcId;
	private String commentId;
	private String commentUserid;
	private String commentUsername;
	private String commentMessages;

	public String getFcId() {
		return fcId;
	}

	public void setFcId(String fcId) {
		this.fcId = fcId;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getCommentUserid() {
		return commentUserid;
	}

	public void setCommentUserid(String commentUserid) {
		this.commentUserid = commentUserid;
	}

	public String getCommentUsername() {
		return commentUsername;
	}

	public void setCommentUsername(String commentUsername) {
		this.commentUsername = commentUsername;
	}

	public String getCommentMessages() {
		return commentMessages;
	}

	public void setCommentMessages(String commentMessages) {
		this.commentMessages = commentMessages;
	}

	@Override
	public String toString() {
		return "CommentListModel [fcId=" + fcId
				+ ", commentId=" + commentId
				+ ", commentUserid=" + commentUserid
				+ ", commentUsername=" + commentUsername
				+ ", commentMessages=" + commentMessages + "]";
	}
}
