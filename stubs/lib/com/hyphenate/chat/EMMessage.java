// Stand-in for the Hyphenate (Easemob) SDK's EMMessage: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.UUID;

public class EMMessage {
	public enum Type {
		TXT
	}

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Status {
		SUCCESS, FAIL, CREATE
	}

	private final Type type;
	private final boolean received;
	ChatType chatType = ChatType.Chat;
	String msgId = UUID.randomUUID().toString();
	String from;
	String to;
	private long msgTime = System.currentTimeMillis();
	volatile boolean unread;
	private volatile Status status = Status.CREATE;
	private EMMessageBody body;
	EMCallBack callback;

	private EMMessage(Type type, boolean received) {
		this.type = type;
		this.received = received;
		this.unread = received;
	}

	public static EMMessage createReceiveMessage(Type type) {
		EMMessage message = new EMMessage(type, true);
		message.to = EMClient.getInstance().getCurrentUser();
		return message;
	}

	public static EMMessage createTxtSendMessage(String content, String username) {
		EMMessage message = new EMMessage(Type.TXT, false);
		message.from = EMClient.getInstance().getCurrentUser();
		message.to = username;
		message.body = new EMTextMessageBody(content);
		return message;
	}

	EMMessage receivedCopy() {
		EMMessage copy = new EMMessage(type, true);
		copy.chatType = chatType;
		copy.msgId = msgId;
		copy.from = from;
		copy.to = to;
		copy.msgTime = msgTime;
		copy.body = body;
		copy.status = Status.SUCCESS;
		return copy;
	}

	String conversationId() {
		return chatType == ChatType.GroupChat || !received ? to : from;
	}

	EMConversation.EMConversationType conversationType() {
		return chatType == ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat
				: EMConversation.EMConversationType.Chat;
	}

	public Type getType() {
		return type;
	}

	public void addBody(EMMessageBody body) {
		this.body = body;
	}

	public EMMessageBody getBody() {
		return body;
	}

	public long getMsgTime() {
		return msgTime;
	}

	/** The other party: the sender of a received message, the receiver of a sent one. */
	public String getUserName() {
		return received ? from : to;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public Status status() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setMessageStatusCallback(EMCallBack callback) {
		this.callback = callback;
	}
}
