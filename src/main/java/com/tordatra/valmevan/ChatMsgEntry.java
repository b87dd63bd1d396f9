package com.tordatra.valmevan;

/**
 * 对讲聊天记录(xfdb 的 chatmsg 表一行)
 */
public class ChatMsgEntry {
	private int id;
	private int msgid;
	/** 列表样式, 见 ChatMsgViewAdapter.VALUE_* */
	private int msgType;
	private String name;
	private String text;
	private String date;
	private long utcTimes;
	private long mediaId;
	private long mediaType;
	private long duration;
	private String medPath;
	private boolean isReaded;
	private boolean isuploaded;

	public void setId(int id) {
		this.id = id;
	}

	public void setMsgid(int msgid) {
		this.msgid = msgid;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setUtcTimes(long utcTimes) {
		this.utcTimes = utcTimes;
	}

	public void setMediaId(long mediaId) {
		this.mediaId = mediaId;
	}

	public void setMediaType(long mediaType) {
		this.mediaType = mediaType;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getMedPath() {
		return medPath;
	}

	public void setMedPath(String medPath) {
		this.medPath = medPath;
	}

	public void setIsReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

	public void setIsuploaded(boolean isuploaded) {
		this.isuploaded = isuploaded;
	}
}
