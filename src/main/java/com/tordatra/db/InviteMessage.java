package com.tordatra.db;

/**
 * 好友/群邀请消息, 保存在 new_friends_msgs 表
 */
public class InviteMessage {
	private String from;
	private long time;
	private String reason;
	private InviteMesageStatus status;
	private String groupId;

	public enum InviteMesageStatus {
		/** 对方申请加为好友 */
		BEINVITEED,
		/** 对方同意了申请 */
		BEAGREED
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
