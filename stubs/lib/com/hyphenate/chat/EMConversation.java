// Stand-in for the Hyphenate (Easemob) SDK's EMConversation: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	public enum EMConversationType {
		Chat, GroupChat
	}

	private final String id;
	private final EMConversationType type;
	private final List<EMMessage> messages = new ArrayList<>();

	EMConversation(String id, EMConversationType type) {
		this.id = id;
		this.type = type;
	}

	synchronized void add(EMMessage message) {
		messages.add(message);
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<>(messages);
	}

	public synchronized int getAllMsgCount() {
		return messages.size();
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : messages) {
			if (message.unread) {
				count++;
			}
		}
		return count;
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage message : messages) {
			message.unread = false;
		}
	}

	public String getUserName() {
		return id;
	}

	public boolean isGroup() {
		return type == EMConversationType.GroupChat;
	}
}
