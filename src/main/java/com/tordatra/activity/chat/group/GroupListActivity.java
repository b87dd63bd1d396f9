/*
 * Shows the groups the current user belongs to and opens a group chat when one is tapped. The list
 * is reloaded from the Hyphenate client on a pooled worker thread in onResume, and again whenever
 * a local "ACTION_GROUP_CHANAGED" broadcast arrives, such as the one CreateGroupActivity sends.
 * onRefresh instead fetches the joined groups from the server. Both paths refill the shared mDatas
 * list on the UI thread, and GroupListAdapter reads from it. The activity also answers
 * QueryFrameActivity requests for contact info, saving the parsed contacts through EaseEmHelper.
 */
package com.tordatra.activity.chat.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.R;
import com.tordatra.activity.chat.ChatActivity;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.ContactInfo;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.EaseEmHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThreadPoolCached;
import com.tordatra.view.XListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends QueryFrameActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{

    /**
     * View holder stored as each row view's tag, so getView can reuse the TextView without another
     * findViewById.
     */
    static class Holder {
        TextView tv_group_nick;
    }

	private static final String TAG = "GroupListActivity";

	private XListView mListView;
	private GroupListAdapter mAdapter;

	/**
	 * Backing list for the adapter. It is cleared and refilled in place rather than reassigned, so
	 * the adapter always reads the current contents.
	 */
	private List<EMGroup> mDatas = new ArrayList<EMGroup>();

	private BraceletXmlTools tools;
	private String params;

	private MyReceiver myReceiver;
	private LocalBroadcastManager localBroadcastManager;

	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tools = new BraceletXmlTools(this);
		setContentView(R.layout.activity_group_list);
		findViewById(R.id.top_iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitle = (TextView) findViewById(R.id.top_title);
		mTitle.setText("我的群组");
		mListView = (XListView) findViewById(R.id.groupListView);
		mListView.setOnItemClickListener(this);
		// Pull-to-refresh and load-more are both switched off, so the list is filled by onResume
		// and the broadcast receiver rather than by list gestures.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);

		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		registerMyReceiver();
	}

	/**
	 * Both of these QueryFrameActivity hooks answer false for this screen.
	 */
	@Override
	protected boolean isShowToast() {
		return false;
	}

	@Override
	protected boolean isShowDialog() {
		return false;
	}

	private void registerMyReceiver() {
		IntentFilter filter = new IntentFilter();

		filter.addAction("ACTION_GROUP_CHANAGED");

		myReceiver = new MyReceiver();

		localBroadcastManager.registerReceiver(myReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		if(myReceiver != null) {
			// The receiver is registered in onCreate; unregistering it here pairs with that and
			// stops broadcasts from reaching a destroyed activity.
			localBroadcastManager.unregisterReceiver(myReceiver);
			localBroadcastManager = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Reloading on every resume keeps the list current after the user comes back from a chat
		// or from creating a group.
		refersh();
		super.onResume();
	}
	
	private void refersh() {
		ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
			@Override
			public void run() {
				// The groups are read on the worker thread and mDatas is only changed on the UI
				// thread; the adapter is rebuilt afterwards so the list view picks up the new
				// contents.
				final List<EMGroup> grouplistTemp = EMClient.getInstance().groupManager().getAllGroups();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mDatas.clear();
						mDatas.addAll(grouplistTemp);
						// A new adapter is set on each reload rather than only notifying, which
						// also creates the adapter on the first load.
						mAdapter = new GroupListAdapter();
						mListView.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
					}
				});
			}
		});
	}

	@Override
	public void onRefresh() {
		ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
			@Override
			public void run() {
				try {
					// Unlike refersh, this asks the server for the joined groups, so it can throw
					// HyphenateException. On failure mDatas is left unchanged and a long toast
					// shows the message.
					final List<EMGroup> grouplistTemp = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
					MyLog.i(TAG, String.format("共获取%s个群", mDatas.size()));
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mDatas.clear();
							mDatas.addAll(grouplistTemp);
							// This only notifies the existing adapter, so it relies on an earlier
							// refersh having set one.
							mAdapter.notifyDataSetChanged();
						}
					});
				} catch (final HyphenateException e) {
					MyLog.e(TAG, e);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(GroupListActivity.this, String.format("获取失败：%s", e.getMessage()), Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		});

	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The code treats position 0 as a non-data row and maps every other position one lower
		// into mDatas; for example, tapping position 3 opens the group at index 2.
		if(position == 0) {
			return;
		}
		EMGroup emGroup = mDatas.get(position - 1);

		MyLog.i(TAG, String.format("onItemClick  position : %s ,emGroupName :%s , groupId :%s",position, emGroup.getGroupName(), emGroup.getGroupId()));
		// Chat type value 2 is the same one CreateGroupActivity uses when it opens a new group's
		// chat.
		ChatActivity.start(this, emGroup.getGroupId(), 2);
	}

	private class GroupListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A recycled row already carries its Holder in its tag, so only a freshly inflated row
			// needs the view lookup.
			if(convertView == null) {
				holder = new Holder();
				convertView = View.inflate(GroupListActivity.this, R.layout.item_group_list, null);
				holder.tv_group_nick = (TextView)convertView.findViewById(R.id.tv_group_nick);
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
			}
			// The adapter indexes mDatas directly by position, without the one-row offset that
			// onItemClick applies.
			EMGroup emGroup = mDatas.get(position);
			holder.tv_group_nick.setText(emGroup.getGroupName());
			return convertView;
		}

	}

	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		QueryParam param = super.onQueryRequest(requestCode, extra);
		switch (requestCode) {
		// The contact-info request targets QunFangUrl's contact list URL and sends the stored user
		// id plus the params field as "n". Any exception while building it is logged, and the
		// partly filled param is still returned.
		case REQUEST_CONTACT_INFO_LIST:
			try {
				param.url = QunFangUrl.getContactInfoListUrl();
				param.add("user_id", tools.getUser_id());
				param.add("n", params);
				MyLog.i(TAG, param.toString());
			} catch (Exception e) {
				MyLog.e(TAG, e);
			}
			break;
		default:
			break;
		}
		return param;
	}

	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp,
			QueryParamExtra extra) {
		switch (requestCode) {
		case REQUEST_CONTACT_INFO_LIST:
			// Responses that are not OK are ignored. A null parse result skips saving but still
			// logs completion, and exceptions from parsing or saving are logged and swallowed.
			if(resp.isOK()) {
				try {
					List<ContactInfo> beans = JSON.parseArray(resp.data, ContactInfo.class);
					if(beans != null) {
						MyLog.i(TAG, String.format("同步群友%s条", beans.size()));
						EaseEmHelper.getInstance().saveGroupMembers(beans);
					}
					MyLog.i(TAG, String.format("同步群友完成"));
				} catch (Exception e) {
					MyLog.e(TAG, e);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Request code shared by onQueryRequest and onQueryResponse to pick out the contact-info
	 * query.
	 */
	private static final int REQUEST_CONTACT_INFO_LIST = 1010101;

	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null)
				return;
			// Only the group-changed action triggers a reload, using the same refersh that
			// onResume calls.
			if (intent.getAction().equals("ACTION_GROUP_CHANAGED")) {
				refersh();
			}
		}
	};

}
