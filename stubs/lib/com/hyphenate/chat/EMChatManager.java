// Stand-in for the Hyphenate (Easemob) SDK's EMChatManager: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate.chat;

import com.hyphenate.EMConversationListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private final EMClient client;
	private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
	private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

	EMChatManager(EMClient client) {
		this.client = client;
	}

	public void addMessageListener(EMMessageListener listener) {
		messageListeners.add(listener);
	}

	public void removeMessageListener(EMMessageListener listener) {
		messageListeners.remove(listener);
	}

	public void addConversationListener(EMConversationListener listener) {
		conversationListeners.add(listener);
	}

	public void removeConversationListener(EMConversationListener listener) {
		conversationListeners.remove(listener);
	}

	/** The live map of the logged-in user's conversations; callers iterate it under its lock. */
	public Map<String, EMConversation> getAllConversations() {
		String user = client.getCurrentUser();
		return user == null ? new HashMap<String, EMConversation>() : client.conversationsOf(user);
	}

	/** Conversations stay in memory, so loading only sets up the logged-in user's table. */
	public void loadAllConversations() {
		getAllConversations();
	}

	public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
		String user = client.getCurrentUser();
		return user == null ? null : conversation(user, id, type, createIfNotExists);
	}

	/** Drops the logged-in user's conversation with username; its messages are kept only in it, so they go too. */
	public boolean deleteConversation(String username, boolean deleteMessages) {
		return getAllConversations().remove(username) != null;
	}

	public void saveMessage(EMMessage message) {
		String user = client.getCurrentUser();
		if (user != null) {
			conversation(user, message.conversationId(), message.conversationType(), true).add(message);
		}
	}

	/** Stores the message with the sender and each receiver, whose listeners hear of it when logged in here. */
	public void sendMessage(EMMessage message) {
		String from = client.getCurrentUser();
		List<String> receivers = new ArrayList<>();
		int error = EMError.EM_NO_ERROR;
		if (from == null) {
			error = EMError.USER_NOT_LOGIN;
		} else if (message.chatType == EMMessage.ChatType.GroupChat) {
			EMGroup group;
			synchronized (client) {
				group = client.groups.get(message.to);
			}
			if (group == null) {
				error = EMError.GROUP_INVALID_ID;
			} else if (!group.getMembers().contains(from)) {
				error = EMError.GROUP_PERMISSION_DENIED;
			} else {
				receivers.addAll(group.getMembers());
			}
		} else {
			receivers.add(message.to);
		}
		if (from != null) {
			message.from = from;
			conversation(from, message.conversationId(), message.conversationType(), true).add(message);
		}
		if (error != EMError.EM_NO_ERROR) {
			message.setStatus(EMMessage.Status.FAIL);
			if (message.callback != null) {
				message.callback.onError(error, "Message not sent");
			}
			return;
		}
		client.log("send " + message.msgId + " to " + message.to);
		message.setStatus(EMMessage.Status.SUCCESS);
		for (String receiver : receivers) {
			if (!receiver.equals(from)) {
				final EMMessage copy = message.receivedCopy();
				conversation(receiver, copy.conversationId(), copy.conversationType(), true).add(copy);
				client.deliver(receiver, new Runnable() {
					@Override
					public void run() {
						for (EMMessageListener listener : messageListeners) {
							listener.onMessageReceived(Collections.singletonList(copy));
						}
					}
				});
			}
		}
		if (message.callback != null) {
			message.callback.onSuccess();
		}
	}

	private EMConversation conversation(String owner, String id, EMConversation.EMConversationType type, boolean create) {
		Map<String, EMConversation> all = client.conversationsOf(owner);
		EMConversation conversation;
		synchronized (all) {
			conversation = all.get(id);
			if (conversation != null || !create) {
				return conversation;
			}
			conversation = new EMConversation(id, type);
			all.put(id, conversation);
		}
		if (owner.equals(client.getCurrentUser())) {
			for (EMConversationListener listener : conversationListeners) {
				listener.onCoversationUpdate();
			}
		}
		return conversation;
	}
}
