package com.tordatra.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

/**
 * 聊天列表中一条消息的行视图, 自定义消息类型由 EaseCustomChatRowProvider 提供其子类
 */
public abstract class EaseChatRow extends LinearLayout {
	protected EMMessage message;
	protected int position;
	protected BaseAdapter adapter;

	public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context);
		this.message = message;
		this.position = position;
		this.adapter = adapter;
	}
}
