package com.tordatra.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.tordatra.R;
import com.tordatra.activity.chat.group.GroupQrActivity;
import com.tordatra.base.SuperActivity;
import com.tordatra.helper.EaseEmHelper;

import java.util.Date;
import java.util.List;

/**
 * One conversation: chatType 1 is a single chat with a user, 2 a group chat. Shows the messages,
 * sends text and refreshes when messages arrive.
 */
public class ChatActivity extends SuperActivity implements EMMessageListener {
	private static final String EXTRA_ID = "chatId", EXTRA_TYPE = "chatType";
	private String chatId;
	private boolean group;
	private EMConversation conversation;
	private ArrayAdapter<EMMessage> adapter;
	private ListView lv_msg;
	private EditText et_msg;

	public static void start(Context context, String chatId, int chatType) {
		context.startActivity(new Intent(context, ChatActivity.class).putExtra(EXTRA_ID, chatId).putExtra(EXTRA_TYPE, chatType));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		chatId = getIntent().getStringExtra(EXTRA_ID);
		group = getIntent().getIntExtra(EXTRA_TYPE, 1) == 2;
		conversation = EMClient.getInstance().chatManager().getConversation(chatId,
				group ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
		final EMGroup emGroup = group ? EMClient.getInstance().groupManager().getGroup(chatId) : null;
		((TextView) findViewById(R.id.top_title)).setText(emGroup != null ? emGroup.getGroupName()
				: EaseEmHelper.getInstance().getUserInfo(chatId).getNick());
		findViewById(R.id.top_iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		View qr = findViewById(R.id.top_iv_right);
		qr.setVisibility(emGroup != null ? View.VISIBLE : View.GONE);
		qr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GroupQrActivity.start(ChatActivity.this, emGroup.getGroupName(), chatId);
			}
		});
		et_msg = (EditText) findViewById(R.id.chat_et_msg);
		findViewById(R.id.chat_btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		lv_msg = (ListView) findViewById(R.id.chat_lv_msg);
		adapter = new ArrayAdapter<EMMessage>(this, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_msg, parent, false);
				}
				EMMessage m = getItem(position);
				boolean mine = m.getFrom() != null && m.getFrom().equals(EMClient.getInstance().getCurrentUser());
				((LinearLayout) convertView).setGravity(mine ? Gravity.END : Gravity.START);
				((TextView) convertView.findViewById(R.id.chat_item_tv_name)).setText((mine ? "我"
						: EaseEmHelper.getInstance().getUserInfo(m.getFrom()).getNick()) + "  "
						+ DateUtils.getTimestampString(new Date(m.getMsgTime())));
				((TextView) convertView.findViewById(R.id.chat_item_tv_content)).setText(m.getBody() instanceof EMTextMessageBody
						? ((EMTextMessageBody) m.getBody()).getMessage() : "");
				return convertView;
			}
		};
		lv_msg.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EMClient.getInstance().chatManager().addMessageListener(this);
		refresh();
	}

	@Override
	protected void onPause() {
		EMClient.getInstance().chatManager().removeMessageListener(this);
		super.onPause();
	}

	private void refresh() {
		conversation.markAllMessagesAsRead();
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_UNREAD_MSG_CHANGED"));
		adapter.clear();
		adapter.addAll(conversation.getAllMessages());
		lv_msg.setSelection(adapter.getCount() - 1);
	}

	private void send() {
		String text = et_msg.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		EMMessage message = EMMessage.createTxtSendMessage(text, chatId);
		if (group) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.setMessageStatusCallback(new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		EMClient.getInstance().chatManager().sendMessage(message);
		et_msg.setText("");
		refresh();
	}

	@Override
	public void onMessageReceived(List<EMMessage> messages) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	@Override
	public void onCmdMessageReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageReadAckReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageChanged(EMMessage message, Object change) {
	}
}
