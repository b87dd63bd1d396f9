package com.tordatra.util;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

public class EMMessageUtil {

	/** Sends a text message to the group. */
	public static void setGroupMsg(String groupId, String text) {
		EMMessage message = EMMessage.createTxtSendMessage(text, groupId);
		message.setChatType(EMMessage.ChatType.GroupChat);
		EMClient.getInstance().chatManager().sendMessage(message);
	}
}
