package com.tordatra.activity.chat;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * chat row provider
 */
public interface EaseCustomChatRowProvider {

    /**
	 * 返回所要显示的消息类型的总数
	 */
	int getCustomChatRowTypeCount();

	/**
	 * 返回指定消息所对应位置的类型，总数不超过{@link #getCustomChatRowTypeCount()},<br/>
	 * 且最大值比{@link #getCustomChatRowTypeCount()}少1
	 */
	int getCustomChatRowType(EMMessage message);

	/**
	 * 返回指定的消息类型的消息展示在聊天列表中所呈现的View
	 */
	EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
	
}
