/*
 * Binds chat conversations to list rows, one row per EMConversation held in the ArrayAdapter's own
 * item list. getView inflates row_msg_layout only when no row can be reused, and keeps the row's
 * child views in a ViewHolder stored as the view's tag. It then fills the row from the
 * conversation: the unread badge, and the digest and time of the last message. It also sets either
 * the group name with a group icon, or the contact's nick and avatar from EaseEmHelper.
 */
package com.tordatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.bean.EaseUser;
import com.tordatra.helper.EaseEmHelper;
import com.tordatra.helper.ImageLoadHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.EaseCommonUtils;
import com.tordatra.util.EaseSmileUtils;
import com.tordatra.util.MyLog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;

import java.util.Date;

public class MsgAdapter extends ArrayAdapter<EMConversation> {
	private static final String TAG = "MsgAdapter";
	private Context mContext;
	BraceletXmlTools tools;
	private ImageLoadHelper imageLoader = ImageLoadHelper.getIns();

	public MsgAdapter(Context context) {
		// Resource id 0 is passed because getView inflates its own layout and never uses
		// ArrayAdapter's default view creation.
		super(context, 0);
		mContext = context;
		tools = new BraceletXmlTools(mContext);
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null contentView means no row can be reused, so the views are looked up once and kept
		// in the holder; later calls only read the tag.
		if (contentView == null) {
			contentView = LayoutInflater.from(mContext).inflate(R.layout.row_msg_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.headImg = contentView.findViewById(R.id.row_contact_ci_head);
			viewHolder.line = contentView.findViewById(R.id.line);
			viewHolder.nickView = contentView.findViewById(R.id.row_contact_tv_nick);
			viewHolder.msgView = contentView.findViewById(R.id.msgView);
			viewHolder.countView = contentView.findViewById(R.id.row_contact_tv_count);
			viewHolder.dateView = contentView.findViewById(R.id.dateView);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		if (position == 0) {
			viewHolder.line.setVisibility(View.GONE);
		}
		final EMConversation conversation = getItem(position);
		// 设置最新未读信息条数
		if (conversation.getUnreadMsgCount() > 0) {
			viewHolder.countView.setText(String.valueOf(conversation.getUnreadMsgCount()));
			viewHolder.countView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.countView.setVisibility(View.GONE);
		}

		//显示未读最新信息
		if (conversation.getAllMsgCount() != 0) {
			EMMessage lastMessage = conversation.getLastMessage();
			long time = lastMessage.getMsgTime();
			// The last message's digest is run through EaseSmileUtils so emoji codes in it display
			// as images, which is why the text is set as a SPANNABLE buffer.
			viewHolder.msgView.setText(
					EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(lastMessage, (this.getContext()))),
					TextView.BufferType.SPANNABLE);
			viewHolder.dateView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
		}

		// 会话类型为组
		if (conversation.isGroup()) {
			imageLoader.displayImageByGroupIcon("", viewHolder.headImg);
			// For a group conversation the user name is used as the group id in the local group
			// manager; if no group is found the nick text is left as it was.
			EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.getUserName());
			if (group != null) {
				viewHolder.nickView.setText(group.getGroupName());
			}
		} else { // 其他
			String userName = conversation.getUserName();
			EaseUser user = EaseEmHelper.getInstance().getUserInfo(userName);
			MyLog.i(TAG, "user :" + user);
			viewHolder.nickView.setText(user.getNick());
			String avatar = user.getAvatar();
			// A missing avatar becomes an empty string, so the format call yields just the server
			// image prefix instead of the text null.
			if (avatar == null) {
				avatar = "";
			}
			String url = String.format("%s%s", com.tordatra.QfyApplication.server_ipimg, avatar);
			imageLoader.displayImageByUserIcon(url, viewHolder.headImg);
		}
		return contentView;
	}

	static class ViewHolder {
		ImageView headImg;
		View line;
		TextView nickView;
		TextView msgView;
		TextView countView;
		TextView dateView;
	}
}
