package com.tordatra.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.EaseUser;
import com.tordatra.dao.InviteMessgeDao;
import com.tordatra.dao.UserDao;
import com.tordatra.db.InviteMessage;
import com.tordatra.helper.EaseEmHelper;
import com.tordatra.util.ThreadPoolCached;
import com.tordatra.util.UIUtil;

/**
 * 新的朋友: friend requests received (agree to add the sender) and requests of ours that were agreed.
 */
public class NewFriendActivity extends SuperActivity {
	private InviteMessgeDao inviteDao;
	private ArrayAdapter<InviteMessage> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friend);
		((TextView) findViewById(R.id.top_title)).setText("新的朋友");
		findViewById(R.id.top_iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		inviteDao = new InviteMessgeDao(this);
		adapter = new ArrayAdapter<InviteMessage>(this, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_new_friend, parent, false);
				}
				final InviteMessage msg = getItem(position);
				boolean invited = msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED;
				((TextView) convertView.findViewById(R.id.new_friend_tv_name)).setText(EaseEmHelper.getInstance().getUserInfo(msg.getFrom()).getNick());
				((TextView) convertView.findViewById(R.id.new_friend_tv_reason)).setText(invited ? msg.getReason() : "已同意您的好友请求");
				Button agree = (Button) convertView.findViewById(R.id.new_friend_btn_agree);
				agree.setVisibility(invited ? View.VISIBLE : View.GONE);
				agree.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						agree(msg.getFrom());
					}
				});
				return convertView;
			}
		};
		((ListView) findViewById(R.id.new_friend_lv)).setAdapter(adapter);
		refresh();
	}

	private void refresh() {
		adapter.clear();
		adapter.addAll(inviteDao.getMessagesList());
	}

	private void agree(final String from) {
		ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
			@Override
			public void run() {
				String msg = "已添加";
				try {
					EMClient.getInstance().contactManager().acceptInvitation(from);
					new UserDao(NewFriendActivity.this).saveContact(new EaseUser(from));
					inviteDao.deleteMessage(from);
					LocalBroadcastManager.getInstance(NewFriendActivity.this).sendBroadcast(new Intent("action_contact_changed"));
				} catch (HyphenateException e) {
					msg = "同意失败：" + e.getMessage();
				}
				final String toast = msg;
				UIUtil.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(NewFriendActivity.this, toast, Toast.LENGTH_SHORT).show();
						refresh();
					}
				});
			}
		});
	}
}
