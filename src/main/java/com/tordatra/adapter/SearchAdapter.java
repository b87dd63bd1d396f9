/*
 * Shows search results as rows, each with a name and an add-friend button that sends a contact
 * request through the Hyphenate EMClient. The click handler first refuses the current user and
 * existing contacts with a toast. Otherwise it shows a progress dialog that touches outside cannot
 * dismiss and runs the request on a cached thread pool. The outcome is then posted back through
 * UIUtil.post, which dismisses the dialog and reports success or failure.
 */
package com.tordatra.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.bean.SearchFriendBean;
import com.tordatra.helper.EaseEmHelper;
import com.tordatra.util.ThreadPoolCached;
import com.tordatra.util.UIUtil;
import com.hyphenate.chat.EMClient;

public class SearchAdapter extends ArrayAdapter<SearchFriendBean> {
	Context activity;
	public boolean isNewFriend = false;

	public SearchAdapter(Context context)
	{
		super(context, 0);
		activity = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// There is no view holder, so both child views are looked up on every bind, whether the
		// row is new or recycled.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.seach_itme, null);
		}
		final SearchFriendBean account = getItem(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.seachItmeNameTextView);
		Button addBtn = (Button) convertView.findViewById(R.id.seachItmeAddFriendButton);
		nameView.setText(account.getShowname());
		// Visibility is reset on every bind, so a recycled row always shows the button.
		addBtn.setVisibility(View.VISIBLE);

		addBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Both checks run on the UI thread before any network work, and they compare the
				// account's username, not its shown name.
				if (EMClient.getInstance().getCurrentUser().equals(account.getUsername()))
				{
					Toast.makeText(activity, "不能添加自己为好友", Toast.LENGTH_LONG).show();
				}
				else if (EaseEmHelper.getInstance().getAllContact().containsKey(account.getUsername()))
				{
					Toast.makeText(activity, "已经是好友", Toast.LENGTH_LONG).show();
				}
				else
				{
					final ProgressDialog progressDialog = new ProgressDialog(activity);
					progressDialog.setMessage("正在加载...");
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					ThreadPoolCached.getInstance().submitCachedPool(new Runnable()
					{
						@Override
						public void run() {
							try {
								// addContact runs on the pool thread, and any exception it throws
								// is routed to the failure branch below.
								EMClient.getInstance().contactManager().addContact(account.getUsername(),
										"加个好友呗");
								// Dialog and toast calls must run on the UI thread, so both
								// outcomes are posted back rather than run here.
								UIUtil.post(new Runnable() {
									@Override
									public void run()
									{
										progressDialog.dismiss();
										Toast.makeText(activity, "发送请求成功,等待对方验证", Toast.LENGTH_SHORT) .show();
									}
								});
							} catch (Exception e)
							{
								UIUtil.post(new Runnable() {
									@Override
									public void run()
									{
										progressDialog.dismiss();
										Toast.makeText(activity,  "请求添加好友失败", Toast.LENGTH_SHORT).show();
									}
								});
							}

						}
					});
				}
			}
		});

		return convertView;
	}
}
