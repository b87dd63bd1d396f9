/*
 * Drives a two-tab panel inside an existing view: a conversation list with a pinned default-group
 * row, and a contact list headed by two fixed rows. The constructor binds the views, loads
 * conversations and the default group, starts a contact load, and then registers itself as a
 * Hyphenate connection listener that shows or hides an error banner. Slow reads, such as all
 * contacts or a group from the server, run on ThreadPoolCached and hand their results back through
 * UIUtil.post before any view is touched. Switching tabs reloads the shown tab's data each time.
 */
package com.tordatra.activity.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.activity.chat.group.GroupListActivity;
import com.tordatra.adapter.ContactsAdapter;
import com.tordatra.adapter.MsgAdapter;
import com.tordatra.bean.ChatItem;
import com.tordatra.bean.EaseUser;
import com.tordatra.bean.Friend;
import com.tordatra.helper.EaseEmHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThreadPoolCached;
import com.tordatra.util.UIUtil;
import com.tordatra.view.SideBarView;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 消息 和通信录的View控件
 */
public class NewsViewEngine implements EMConnectionListener {
	private static final String TAG = "NewsViewEngine";
	/**
	 * 消息的按钮
	 */
	private TextView news_tv_news;
	/**
	 * 联系人的按钮
	 */
	private TextView news_tv_cotacts;

	/**
	 * 消息执行滑动的listview
	 */
	private ListView news_lv_news;
	/**
	 * 联系人执行滑动的listview
	 */
	private ListView news_lv_contacts;
	/**
	 * 标识文本框
	 */
	private TextView news_tv_dialog;
	/**
	 * 自定义滑动的索引
	 */
	private SideBarView news_sidrbar;
	/**
	 * 显示或者隐藏搜索的布局
	 */
	private FrameLayout news_fl_contacts;

	// 伙伴选项的item布局
	private LinearLayout newsDefaultUnitLinearLayout;
	// 显示群名字的TextView
	private TextView newsDefaultUnitNameTextView;
	// 显示联系人的TextView
	private TextView newsDefaultUnitContactTextView;
	// 联系人的名字适配器
	private ContactsAdapter cotactsAdapter;
	// 消息页面的条目
	private MsgAdapter mConversationAdapter;
	// 消息界面的会话列表
	List<EMConversation> mConversationDatas = new ArrayList<>();
	// 联系人的数据列表
	List<EaseUser> mContactDatas = new ArrayList<>();

	private View view;
	private Context context;

	private ChatItem chatItem;

	private Friend friend;
	/**
	 * Set by initMsgData from the local cache and later replaced by updateGroup on a pool thread;
	 * the default-group row click and setDefaultGroup read it.
	 */
	private EMGroup group;
	/**
	 * Shown only while the default group resolves to a non-null EMGroup; setDefaultGroup toggles
	 * it.
	 */
	private View ll_default_group;

	// 连接错误提示的容器
	FrameLayout errorItemContainer;
	// 错误信息
	TextView tvErrorMsg;
	// 错误信息布局
	View tvErrorMsgView;

	/**
	 * Order matters: initViews creates both adapters and finds every view that initMsgData and
	 * refreshContacts use, so it must run first. The listener is added last, and its callbacks
	 * route all view changes through UIUtil.post.
	 */
	public NewsViewEngine(View view, Context context) {
		this.context = context;
		this.view = view;
		initViews();
		initMsgData();
		refreshContacts();
		EMClient.getInstance().addConnectionListener(this);
	}

	private void initViews() {
		// 获取群和最近的联系人
		mConversationAdapter = new MsgAdapter(context);
		// 伙伴选项的item布局
		newsDefaultUnitLinearLayout = (LinearLayout) view
				.findViewById(R.id.newsDefaultUnitLinearLayout);
		// 显示群名字的TextView
		newsDefaultUnitNameTextView = (TextView) view
				.findViewById(R.id.newsDefaultUnitNameTextView);

		ll_default_group = view.findViewById(R.id.ll_default_group);

		// 显示联系人的TextView
		newsDefaultUnitContactTextView = (TextView) view
				.findViewById(R.id.newsDefaultUnitContactTextView);
		// 点击选项的单击事件
		newsDefaultUnitLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击条目调用群聊界面
				if (group != null) {

					// Type 2 opens a group chat; the conversation list passes the same code for
					// group conversations and 1 for single chats.
					ChatActivity.start(context, group.getGroupId(), 2);
				}

			}
		});

		// 联系人数据
		news_lv_contacts = (ListView) view.findViewById(R.id.news_lv_contacts);
		news_lv_contacts
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						Intent intent = new Intent();
						// Positions 0 and 1 are the two fixed rows added to cotactsAdapter below,
						// so real contacts start at position 2.
						if (position == 0) {

							intent.setClass(context, NewFriendActivity.class);
							context.startActivity(intent);
						} else if (position == 1) {
							context.startActivity(new Intent(context,
									GroupListActivity.class));
						} else {// 调用聊天界面
							// Shift past the two fixed rows, so tapping position 5 reads
							// mContactDatas index 3. This depends on mContactDatas holding the
							// same contacts in the same order as the adapter after its fixed rows,
							// which refreshContacts keeps.
							EaseUser username = mContactDatas.get(position - 2);
							MyLog.i(TAG, "onItemClick: " + username);
							ChatActivity.start(context, username.getUsername(), 1);
						}

					}
				});
		cotactsAdapter = new ContactsAdapter(context);

		// Seed the two fixed rows so the list has its header entries before any contact load
		// finishes.
		EaseUser easeUser = new EaseUser("新的朋友");
		EaseUser easeUser2 = new EaseUser("群聊");

		cotactsAdapter.add(easeUser);
		cotactsAdapter.add(easeUser2);

		news_lv_contacts.setAdapter(cotactsAdapter);
		// 右边的自定义索引
		news_sidrbar = (SideBarView) view.findViewById(R.id.news_sidrbar);
		news_sidrbar
				.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
					}
				});
		news_tv_dialog = (TextView) view.findViewById(R.id.news_tv_dialog);
		// 消息列表
		news_lv_news = (ListView) view.findViewById(R.id.news_lv_news);
		news_lv_news.setAdapter(mConversationAdapter);
		news_lv_news
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 调用聊天主界面
						EMConversation emConversation = mConversationDatas.get(position);
						String userName = emConversation.getUserName();

						MyLog.i(TAG, String.format("onIitemclick position :%s , userName : %s", position,userName));
						// Adapter positions match mConversationDatas one to one, because
						// refreshConversation fills the adapter straight from that list; group
						// conversations open with type 2, the rest with type 1.
						ChatActivity
								.start(context, userName, emConversation.isGroup() ? 2 : 1);
					}
				});

		news_lv_news
				.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
						new AlertDialog.Builder(context)
								.setTitle("提示")
								.setMessage("确认删除信息？删除后不可恢复？")
								.setPositiveButton("是",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												EMClient.getInstance().chatManager().deleteConversation(mConversationDatas.get(position).getUserName(), true);
												// MainActivity's receiver refreshes this list and the 消息 badge together
												LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_UNREAD_MSG_CHANGED"));
											}
										})
								.setNegativeButton("否", null).show();
						// Returning true consumes the long press, so the normal item click does
						// not also fire.
						return true;
					}
				});
		// 显示或者隐藏搜索的布局
		news_fl_contacts = (FrameLayout) view
				.findViewById(R.id.news_fl_contacts);
		news_tv_news = (TextView) view.findViewById(R.id.news_tv_news);
		news_tv_news.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchMsg();
			}

		});
		news_tv_cotacts = (TextView) view.findViewById(R.id.news_tv_cotacts);
		news_tv_cotacts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Contacts tab: hide the message list and the default-group row, show the contact
				// pane, swap the two tab styles, then reload contacts; switchMsg does the mirror
				// image.
				newsDefaultUnitLinearLayout.setVisibility(View.GONE);
				news_lv_news.setVisibility(View.GONE);
				news_fl_contacts.setVisibility(View.VISIBLE);
				news_tv_news
						.setBackgroundResource(R.drawable.newsls_shape);
				news_tv_news.setTextColor(context.getResources().getColor(
						R.color.theme_color));
				news_tv_cotacts
						.setBackgroundResource(R.drawable.newsr_shape);
				news_tv_cotacts.setTextColor(context.getResources().getColor(
						R.color.white_color));
				refreshContacts();
			}

		});

		// The banner is inflated once with no parent and added to its container, so later code
		// only toggles the container's visibility and changes the banner's text and click handler.
		errorItemContainer = ((FrameLayout) view.findViewById(R.id.fl_error_item));
		View errorView = View.inflate(context, R.layout.em_chat_neterror_item, null);
		tvErrorMsg = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
		tvErrorMsgView = errorView.findViewById(R.id.ll_content_errormsg);

		errorItemContainer.addView(errorView);

	}

	/**
	 * Message tab: restores the message list and the default-group row, swaps the tab styles back,
	 * then reloads conversations and the default group through initMsgData.
	 */
	public void switchMsg() {
		news_lv_news.setVisibility(View.VISIBLE);
		news_fl_contacts.setVisibility(View.GONE);
		news_tv_news.setBackgroundResource(R.drawable.newsl_shape);
		news_tv_news.setTextColor(context.getResources().getColor(
				R.color.white_color));
		news_tv_cotacts.setBackgroundResource(R.drawable.newsrs_shape);
		news_tv_cotacts.setTextColor(context.getResources().getColor(
				R.color.theme_color));
		newsDefaultUnitLinearLayout.setVisibility(View.VISIBLE);
		initMsgData();
	}

	/**
	 * 连接成功回调
	 */
	@Override
	public void onConnected() {

		MyLog.i(TAG, "onConnected: ");
		UIUtil.post(new Runnable() {
			@Override
			public void run() {
				// Clearing the click listener removes any handler left by an earlier
				// onDisconnected.
				errorItemContainer.setVisibility(View.GONE);
				tvErrorMsgView.setOnClickListener(null);
			}
		});

	}

	/**
	 * 断开连接的回调
	 *
	 * @param errorCode
	 */
	@Override
	public void onDisconnected(final int errorCode) {

		MyLog.i(TAG, String.format("onDisconnected errorCode: %s",
				errorCode));
		UIUtil.post(new Runnable() {
			@Override
			public void run() {
				// Code 206 gets a fixed message and a click handler that only logs; any other code
				// shows its number in the text, so for example 2 gives 不能连接到服务器:2.
				if (errorCode == 206) { // 显示帐号异地登录
					tvErrorMsg.setText("账户在另外一台设备登录");
					tvErrorMsgView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MyLog.i(TAG, "点击重新登录 ");
						}
					});


				} else {
					// 显示无法连接到服务器
					tvErrorMsg.setText(String.format("不能连接到服务器:%s", errorCode));
					tvErrorMsgView.setOnClickListener(null);
				}
				errorItemContainer.setVisibility(View.VISIBLE);

			}
		});
	}


	/**
	 * 更新联系人列表 显示群
	 */
	public void refreshContacts() {

		// The two fixed rows show right away while the contact fetch runs in the background; the
		// posted block then clears and rebuilds them, so they never appear twice.
		mContactDatas.clear();
		cotactsAdapter.clear();
		EaseUser easeUser = new EaseUser("新的朋友");
		EaseUser easeUser2 = new EaseUser("群聊");
		cotactsAdapter.add(easeUser);
		cotactsAdapter.add(easeUser2);
		 ThreadPoolCached.getInstance().submitCachedPool(
		 new Runnable() {
		 @Override
		 public void run() {
				 // This runs on a pool thread and collects into a local list; mContactDatas is
				 // only touched on the UI thread. The adapter is filled only once the whole loop has finished.
				 Collection<EaseUser> values = EaseEmHelper.getInstance().getAllContact().values();
				 final List<EaseUser> users = new ArrayList<>();
				 for (EaseUser user : values) {
					 MyLog.i(TAG, String.format("user :" + user));
					 users.add(user);
				 }
				 // The data list and the adapter are rebuilt together on the UI thread, which
				 // keeps the position - 2 mapping in the contacts click handler aligned.
				 UIUtil.post(new Runnable() {
		 			@Override
					 public void run() {
						mContactDatas.clear();
						mContactDatas.addAll(users);
						cotactsAdapter.clear();
						cotactsAdapter.add(new EaseUser("新的朋友"));
						cotactsAdapter.add(new EaseUser("群聊"));
						cotactsAdapter.addAll(mContactDatas);
					 }
				 });

		 }
		 });

	}

	/**
	 * 更新会话
	 */
	public void refreshConversation() {
		UIUtil.post(new Runnable() {
			@Override
			public void run() {
				// Runs entirely on the UI thread: the adapter is cleared, the field is replaced
				// with a fresh list rather than refilled, and the list view is hidden when there
				// are no conversations.
				mConversationAdapter.clear();
				mConversationDatas = loadConversationList();
				if (mConversationDatas.size() > 0) {
					news_lv_news.setVisibility(View.VISIBLE);
					mConversationAdapter.addAll(mConversationDatas);
				} else {
					news_lv_news.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * 初始化消息
	 */
	public void initMsgData() {
		// 加载消息
		refreshConversation();
		// chatItem and friend are reset on every call, but group is replaced only when a default
		// group id is stored; otherwise the previous group and row visibility stay as they were.
		chatItem = null;
		friend = null;
		BraceletXmlTools braceletXmlTools = new BraceletXmlTools(context);
		// 获取默认群的Id
		String groupId = braceletXmlTools
				.getGroupId();


		MyLog.i(TAG, String.format("default group Id  %s", groupId));

		if (!TextUtils.isEmpty(groupId)) {
			// 如果存在从本地查询数据
			group = EMClient.getInstance().groupManager().getGroup(groupId);
			// Show the locally cached group first, then let updateGroup overwrite it with the
			// server copy; each step posts its own setDefaultGroup.
			setDefaultGroup();

			// 从服务器更新群信息
			updateGroup(groupId);

		}
	}

	private void setDefaultGroup() {

		// Posted so that updateGroup can call this from a pool thread; group is read when the
		// block runs, so the latest assignment wins. The group name goes into
		// newsDefaultUnitContactTextView.
		UIUtil.post(new Runnable() {
			@Override
			public void run() {
				if (group != null) {
					ll_default_group.setVisibility(View.VISIBLE);
					newsDefaultUnitContactTextView.setText(group.getGroupName());

				} else {
					ll_default_group.setVisibility(View.GONE);
				}
			}
		});

	}

	private void updateGroup(final String groupId) {
		ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
			@Override
			public void run() {
				// If the server call throws, group keeps the local value, no second refresh is
				// posted, and the error is only logged.
				try {

					group = EMClient.getInstance().groupManager()
							.getGroupFromServer(groupId);

					// 更新默认群信息

					setDefaultGroup();
				} catch (HyphenateException e) {
					MyLog.e(TAG, e);
				}

			}
		});
	}


	/**
	 * 获取当前登陆用户的会话信息
	 * 
	 * @return
	 */
	protected List<EMConversation> loadConversationList() {
		MyLog.i(TAG, "loadConversationList: 加载所有会话");
		Map<String, EMConversation> allConversations = EMClient.getInstance().chatManager()
				.getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();

		/**
		 * lastMsgTime will change if there is new message during sorting so we
		 * only record the time before sort
		 */
		synchronized (allConversations) {
			for (EMConversation conversation : allConversations.values()) {
				// Conversations with no messages are left out; only the rest supply a last-message
				// time.
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		try {
			// A sort failure is only printed, and the list is then returned in the map's iteration
			// order.
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		MyLog.i(TAG, "loadConversationList: 一共有会话" + list.size() + "会话");

		return list;

	}

	/**
	 * sort conversations according time stamp of last message
	 * 
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(
			List<Pair<Long, EMConversation>> conversationList) {
		// Sorts newest first: the comparator returns 1 when the second time is larger, so times
		// 100 and 200 come out as 200, then 100. Equal times compare as 0 and keep their order,
		// because Collections.sort is stable.
		Collections.sort(conversationList,
				new Comparator<Pair<Long, EMConversation>>() {
					@Override
					public int compare(final Pair<Long, EMConversation> con1,
							final Pair<Long, EMConversation> con2) {
						if (con1.first.equals(con2.first)) {
							return 0;
						} else if (con2.first > con1.first) {
							return 1;
						} else {
							return -1;
						}
					}

				});
	}

}
