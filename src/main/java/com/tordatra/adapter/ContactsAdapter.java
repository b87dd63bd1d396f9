/*
 * Shows contact rows from an ArrayAdapter of EaseUser items, binding each row's nickname and head
 * image. Rows 0 and 1 are fixed entries with built-in icons. Every later row loads its avatar from
 * the image server base plus the user's avatar path. Only row 0 can show the new-friend badge,
 * based on EaseEmHelper's notification flag.
 */
package com.tordatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.bean.EaseUser;
import com.tordatra.helper.EaseEmHelper;
import com.tordatra.helper.ImageLoadHelper;

public class ContactsAdapter extends ArrayAdapter<EaseUser> {

	private ImageLoadHelper imageLoadHelper = ImageLoadHelper.getIns();
	
	public ContactsAdapter(Context context) {
		// Resource id 0 is passed because getView inflates its own row layout rather than letting
		// ArrayAdapter build default text rows.
		super(context, 0);
		this.context = context;
	}

	Context context;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EaseUser user = getItem(position);

		ViewHolder viewHolder;
		// View lookups happen once per newly inflated row; a recycled row gets its holder back
		// from the view tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.row_contact_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.cateLayout = (LinearLayout) convertView
					.findViewById(R.id.row_contact_ll_cate);
			viewHolder.nickView = (TextView) convertView
					.findViewById(R.id.row_contact_tv_nick);
			viewHolder.cateView = (TextView) convertView
					.findViewById(R.id.row_contact_tv_cate);
			viewHolder.countView = (TextView) convertView
					.findViewById(R.id.tv_new_friend_notification);
			viewHolder.headImg = (ImageView) convertView
					.findViewById(R.id.row_contact_ci_head);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.nickView.setText(user.getNick());
		if (position == 0) {
			viewHolder.headImg.setImageResource(R.drawable.news_friends_icon);
		} else if (position == 1) {
			viewHolder.headImg.setImageResource(R.drawable.group_chat_icon);
		} else {
			String image = user.getAvatar();
			// String.format renders a null argument as "null", so a missing avatar becomes empty
			// and the URL is just the server base.
			if (image == null) {
				image = "";
			}
			String url = String.format("%s%s", com.tordatra.QfyApplication.server_ipimg,image);
			imageLoadHelper.displayImageByUserIcon(url, viewHolder.headImg);
		}

		if (position == 0) {
			boolean result = EaseEmHelper.getInstance().isNewFriendNoti();
			if (result == true) {
				viewHolder.countView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.countView.setVisibility(View.GONE);
			}
		} else {
			// A recycled view may have been row 0 with its badge shown, so every other row must
			// hide the badge explicitly.
			viewHolder.countView.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		LinearLayout cateLayout;
		TextView nickView;
		TextView cateView;
		TextView countView;
		ImageView headImg;
	}

}
