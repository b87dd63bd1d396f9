package com.tordatra.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilio.keeplive.KeepLiveManager;
import cn.mirilio.update_lib.DownLoadManager;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.chat.ChatActivity;
import com.tordatra.activity.chat.NewsViewEngine;
import com.tordatra.activity.chat.SearchFriendActivity;
import com.tordatra.activity.chat.SearchLocalActivity;
import com.tordatra.activity.chat.UserInfoActivity;
import com.tordatra.activity.chat.group.CreateGroupActivity;
import com.tordatra.activity.find.FindViewEngine;
import com.tordatra.activity.home.HomeViewEngine;
import com.tordatra.activity.me.MeViewEngine;
import com.tordatra.activity.workmanagement.WorkManagementActivity;
import com.tordatra.adapter.MainViewPagerAdapter;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.ContactInfo;
import com.tordatra.bean.DiyPushBean;
import com.tordatra.bean.EaseUser;
import com.tordatra.bean.ReportBean;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.CheckUpdateHelper;
import com.tordatra.helper.EaseEmHelper;
import com.tordatra.receiver.ScreenLockReceiver;
import com.tordatra.service.XfService;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.DialogUtil;
import com.tordatra.util.EMMessageUtil;
import com.tordatra.util.EaseCommonUtils;
import com.tordatra.util.MyLog;
import com.tordatra.util.NetworkUtil3;
import com.tordatra.util.SpUtils;
import com.tordatra.util.ThreadPoolCached;
import com.tordatra.util.Tool;
import com.tordatra.util.VibratorUtil;
import com.tordatra.view.ActionItem;
import com.tordatra.view.DashedLineView;
import com.tordatra.view.TitlePopup;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends QueryFrameActivity implements OnClickListener {
	private final static String TAG = "MainActivity";
	public static final int REQUEST_SCAN = 0x01;
	/** viewPager切换的控件 */
	private ViewPager mViewPager;
	private MainViewPagerAdapter mPagerAdapter;
	private List<View> mViews = new ArrayList<View>();
	private LinearLayout homeLinearLayout, newsLinearLayout, taskLinearLayout, findLinearLayout, meLinearLayout;
	private ImageButton homeImageButton, newsImageButton, taskImageButton, findImageButton, meImageButton;
	private TextView textTab1, textTab2, textTab3, textTab4;
	private HomeViewEngine homeViewEngine;
	private NewsViewEngine newsViewEngine;
	private ImageView top_add;
	private MeViewEngine meViewEngine;
	private ImageView mainTopEaitImageView; // 签到
	private int mainTopEait = 0; // 0签到, 3关闭用户详细资料
	private TextView mainTopjobsTextView; // 岗位交接
	private DashedLineView mainTopLineView;// 信息列表菜单分隔虚线
	private TitlePopup titlePopup;
	private BraceletXmlTools tools;
	private XfService mService;
	public final static int REQUEST_CONTACT_INFO_LIST = 110101; // 获取联系人信息
	public final static int REQUEST_GROUP_INFO_LIST = 110102; // 获取群成员信息
	public final static int REQUEST_CHECK_UPDATE = 110103;
	public final static int REQUEST_REPORT = 110105; // 报警信息
	public final static int REQUEST_REPORT_INFO = 110106; // 报警信息
	public static MainActivity act;
	private MainReceiver mainReceiver; // 其他界面通过广播更新，联系人信息，群成员信息，未读信息数
	private ReportBean reportBean;
	private String description;
	private Activity activity;
	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = ((XfService.InterBinder) service).getService();
			homeViewEngine.mService = mService;
		}
	};

	public void startReport(ReportBean bean) {
		if (bean != null) {
			this.reportBean = bean;
			doRequest(REQUEST_REPORT);
		}

	}

	private void resetTab() {
		homeImageButton.setImageResource(R.drawable.home_icon);
		newsImageButton.setImageResource(R.drawable.news_icon);
		taskImageButton.setImageResource(R.drawable.task_icon);
		findImageButton.setImageResource(R.drawable.find_icon);
		meImageButton.setImageResource(R.drawable.me_icon);

		textTab1.setTextColor(getResources().getColor(R.color.bottom_menu_name_text_color));
		textTab2.setTextColor(getResources().getColor(R.color.bottom_menu_name_text_color));
		textTab3.setTextColor(getResources().getColor(R.color.bottom_menu_name_text_color));
		textTab4.setTextColor(getResources().getColor(R.color.bottom_menu_name_text_color));
	}

	private OnClickListener onTabClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (meViewEngine != null && meViewEngine.popIsShowing()) {
				meViewEngine.dismissPop();
				return;
			} else {
				resetTab();
				switch (view.getId()) {
					case R.id.bottom_ll_home:
						mViewPager.setCurrentItem(0);
						homeImageButton.setImageResource(R.drawable.homes_icon);
						textTab1.setTextColor(getResources().getColor(R.color.tab_text_color));
						break;

					case R.id.bottom_ll_news:
						mViewPager.setCurrentItem(1);
						newsImageButton.setImageResource(R.drawable.newss_icon);
						textTab2.setTextColor(getResources().getColor(R.color.tab_text_color));
						break;

					case R.id.bottom_ll_find:
						mViewPager.setCurrentItem(2);
						findImageButton.setImageResource(R.drawable.finds_icon);
						textTab3.setTextColor(getResources().getColor(R.color.tab_text_color));
						break;
					case R.id.bottom_ll_me:
						mViewPager.setCurrentItem(3);
						meImageButton.setImageResource(R.drawable.mes_icon);
						textTab4.setTextColor(getResources().getColor(R.color.tab_text_color));
						break;
				}
			}
		}
	};

	private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {

		@Override
		public void onItemClick(ActionItem item, int position) {

			switch (position) {
				case 0:// 发起群聊
					startActivity(new Intent(activity, CreateGroupActivity.class));
					break;
				case 1:// 添加好友
					startActivity(new Intent(activity, SearchFriendActivity.class));
					break;
				case 2:// 扫一扫
					QfyApplication.scanningText = "\u4e8c\u7ef4\u7801";
					Intent intent = new Intent();
					intent.setClass(activity, MipcaActivityCapture.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivityForResult(intent, REQUEST_SCAN);
					break;
				case 3:// 帮助与反馈
					startActivity(new Intent(activity, FeedbackActivity.class));
					break;
				default:
					break;
			}

		}
	};
	private TextView tv_unred_msg_count;
	private LocalBroadcastManager broadcastManager;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_title:
				// 点击标题栏关闭用户详细资料
				if (meViewEngine != null) {
					meViewEngine.dismissPop();
				}
				break;
			case R.id.mainTopjobsTextView: // 岗位交接
				WorkManagementActivity.start(this);
				break;
			default:
				break;
		}
	}

	@Override
	protected void initVariavles() {
		act = this;
		tools = new BraceletXmlTools(this);
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
		EMClient.getInstance().chatManager().addConversationListener(convListener);
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_contact_changed");// 通讯录变化
		intentFilter.addAction("ACTION_UNREAD_MSG_CHANGED");// 未读会话消息变化
		intentFilter.addAction("ACTION_GROUP_CHANAGED");// 群聊
		intentFilter.addAction("ACTION_REPORT");// 报警信息
		intentFilter.addAction("EVENT_TYPE_SIGN_SUCCESS");// 签到
		mainReceiver = new MainReceiver();
		broadcastManager.registerReceiver(mainReceiver, intentFilter);
		activity = this;
		String ip = new BraceletXmlTools(this).getXml("server_ip");
		if (!TextUtils.isEmpty(ip)) {
			QfyApplication.server_ipm = ip;
			QfyApplication.server_ip = "http://" + QfyApplication.server_ipm + "/bajw/";
			QfyApplication.server_ipimg = "http://" + QfyApplication.server_ipm + "/imgs/";
		}
		MyLog.i(TAG, "ip:" + QfyApplication.server_ipm);
		// 监听报警通知
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.alarm");
		this.registerReceiver(mRefreshBroadcastReceiver, filter);
		// xfservice
		Intent intent = new Intent(activity, XfService.class);
		activity.startService(intent);
		// 绑定service
		activity.bindService(intent, conn, Context.BIND_AUTO_CREATE);

		// Push: 初始化推送服务
		// 打开Log
		PushSettings.enableDebugMode(getApplicationContext(), true);
		PushManager.startWork(getApplicationContext(), 0, "YOUR_PUSH_API_KEY");
	}

	EMMessageListener messageListener = new EMMessageListener() {
		@Override
		public void onMessageReceived(List<EMMessage> list) {
			MyLog.i(TAG, "onMessageReceived");
			if (newsViewEngine != null) {
				newsViewEngine.refreshConversation();
			}
			loadUnreadMsg();
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> list) {
			MyLog.i(TAG, "onCmdMessageReceived");
		}

		@Override
		public void onMessageReadAckReceived(List<EMMessage> list) {
			MyLog.i(TAG, "onMessageReadAckReceived");
			if (newsViewEngine != null) {
				newsViewEngine.refreshConversation();
			}
			loadUnreadMsg();
		}

		@Override
		public void onMessageDeliveryAckReceived(List<EMMessage> list) {
			MyLog.i(TAG, "onMessageDeliveryAckReceived");
		}

		@Override
		public void onMessageChanged(EMMessage emMessage, Object o) {
			MyLog.i(TAG, "onMessageChanged");

		}
	};

	private void loadUnreadMsg() {
		ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
			@Override
			public void run() {
				Map<String, EMConversation> allConversations = EMClient.getInstance().chatManager().getAllConversations();
				if (allConversations == null) {
					return;
				}
				Collection<EMConversation> eMConversations = allConversations.values();
				int unredMsgCount = 0;
				for (EMConversation conversation : eMConversations) {
					if (conversation.getUnreadMsgCount() > 0) {
						unredMsgCount += conversation.getUnreadMsgCount();
					}
				}
				MyLog.i(TAG, "loadUnreadMsg ：" + unredMsgCount);
				final int unredMsgTemp = unredMsgCount;
				if (tv_unred_msg_count != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (unredMsgTemp > 0) {
								String desc = "..";
								if (unredMsgTemp < 100) {
									desc = String.valueOf(unredMsgTemp);
								}
								tv_unred_msg_count.setText(desc);
								tv_unred_msg_count.setVisibility(View.VISIBLE);
							} else {
								tv_unred_msg_count.setVisibility(View.GONE);
							}
						}
					});
				}
			}
		});
	}

	protected EMConversationListener convListener = new EMConversationListener() {

		@Override
		public void onCoversationUpdate() {
			MyLog.i(TAG, "onCoversationUpdate");
			if (newsViewEngine != null) {
				newsViewEngine.refreshConversation();
			}
		}
	};
	private View tvPoint;
    private View me_check_update_point = null;

	private void showTopPoint() { // 显示消息页面右上角的点
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (tvPoint != null) {
					tvPoint.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void GoneTopPoint() { // 隐藏消息页面右上角的点
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (tvPoint != null) {
					tvPoint.setVisibility(View.GONE);
				}
			}
		});
	}
    private View tvTaskPoint;

	@Override
	protected void initViews(Bundle paramBundle) {
		setContentView(R.layout.main_activity);
		tvPoint = findViewById(R.id.tv_check_update_point);
		tvTaskPoint = findViewById(R.id.tv_task_point);
		if(!EaseCommonUtils.toDayIsSignIn(this)){
		tvTaskPoint.setVisibility(View.VISIBLE);
		}
		me_check_update_point = findViewById(R.id.me_check_update_point);
		tv_unred_msg_count = (TextView) findViewById(R.id.tv_unred_msg_count);
		findViewById(R.id.rl_title).setOnClickListener(this);
		mViewPager = (ViewPager) findViewById(R.id.main_viewpage);

		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		View homeTabView = mLayoutInflater.inflate(R.layout.home_layout, mViewPager, false);
		View findTabView = mLayoutInflater.inflate(R.layout.find_layout, mViewPager, false);
		newsTabView = mLayoutInflater.inflate(R.layout.news_layout, mViewPager, false);
		View meTabView = mLayoutInflater.inflate(R.layout.me_layout, mViewPager, false);
		mainTopLineView = (DashedLineView) findViewById(R.id.mainTopLineView);

		titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titlePopup.setItemOnClickListener(onitemClick);
		titlePopup.addAction(new ActionItem(this, "\u53d1\u8d77\u7fa4\u804a", R.drawable.menu_hangout_icon));
		titlePopup.addAction(new ActionItem(this, "\u6dfb\u52a0\u597d\u53cb", R.drawable.add_friend_icon));
		titlePopup.addAction(new ActionItem(this, "\u626b\u4e00\u626b", R.drawable.scan_it_icon));
		titlePopup.addAction(new ActionItem(this, "\u5e2e\u52a9\u4e0e\u53cd\u9988", R.drawable.help_feedback_icon));

		mViews.add(homeTabView);
		mViews.add(newsTabView);
		mViews.add(findTabView);
		mViews.add(meTabView);

		newsViewEngine = new NewsViewEngine(newsTabView, this);
		meViewEngine = new MeViewEngine(meTabView, this);
		new FindViewEngine(findTabView, this);
		homeViewEngine = new HomeViewEngine(homeTabView, this);

		mPagerAdapter = new MainViewPagerAdapter(mViews);
		mViewPager.setAdapter(mPagerAdapter);

		// 底部菜单
		homeLinearLayout = (LinearLayout) findViewById(R.id.bottom_ll_home);
		newsLinearLayout = (LinearLayout) findViewById(R.id.bottom_ll_news);
		taskLinearLayout = (LinearLayout) findViewById(R.id.bottom_ll_task);
		findLinearLayout = (LinearLayout) findViewById(R.id.bottom_ll_find);
        
		meLinearLayout = (LinearLayout) findViewById(R.id.bottom_ll_me);

		homeImageButton = (ImageButton) findViewById(R.id.bottom_ib_home);
		newsImageButton = (ImageButton) findViewById(R.id.bottom_ib_news);
		taskImageButton = (ImageButton) findViewById(R.id.bottom_ib_task);
		findImageButton = (ImageButton) findViewById(R.id.bottom_ib_find);

		textTab1 = (TextView) findViewById(R.id.tab_text_tab1);
		textTab2 = (TextView) findViewById(R.id.tab_text_tab2);
		textTab3 = (TextView) findViewById(R.id.tab_text_tab3);
		textTab4 = (TextView) findViewById(R.id.tab_text_tab4);

		meImageButton = (ImageButton) findViewById(R.id.bottom_ib_me);
		textTab1.setTextColor(getResources().getColor(R.color.tab_text_color));
		homeLinearLayout.setOnClickListener(onTabClickListener);
		newsLinearLayout.setOnClickListener(onTabClickListener);
		findLinearLayout.setOnClickListener(onTabClickListener);
		meLinearLayout.setOnClickListener(onTabClickListener);
		showTopPoint();
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				MyLog.i(TAG, "onPageSelected:" + arg0);
				int index = mViewPager.getCurrentItem();
				switch (index) {
					case 0:
						showTopPoint();
						resetTab();
						homeImageButton.setImageResource(R.drawable.homes_icon);
						textTab1.setTextColor(getResources().getColor(R.color.tab_text_color));
						setUpTopGone();
						mainTopEaitImageView.setVisibility(View.VISIBLE);
						top_add.setVisibility(View.VISIBLE);
						mainTopEait = 0;
						setJobsView();
						break;
					case 1:
						if (newsViewEngine != null) {
							newsViewEngine.switchMsg();
						}
						GoneTopPoint();
						resetTab();
						textTab2.setTextColor(getResources().getColor(R.color.tab_text_color));
						newsImageButton.setImageResource(R.drawable.newss_icon);

						setUpTopGone();
						top_add.setVisibility(View.VISIBLE);
						mainTopSearchImageView.setVisibility(View.VISIBLE);
						break;
					case 2:
						GoneTopPoint();
						resetTab();
						textTab3.setTextColor(getResources().getColor(R.color.tab_text_color));
						findImageButton.setImageResource(R.drawable.finds_icon);
						setUpTopGone();
						top_add.setVisibility(View.VISIBLE);
						break;
					case 3:
						GoneTopPoint();
						resetTab();
						textTab4.setTextColor(getResources().getColor(R.color.tab_text_color));
						meImageButton.setImageResource(R.drawable.mes_icon);
						setUpTopGone();
						mainTopEaitImageView.setVisibility(View.GONE);
						top_add.setVisibility(View.VISIBLE);
						mainTopEait = 3;
						CheckUpdateHelper.getIns().check(new CheckUpdateHelper.onCheckUpdateListener() {
							@Override
							public void onNewVersion(final String title, final String msg, final String downurl) {
								SpUtils.getInstance(MainActivity.this).putBoolean("isNewVersion", true);
								setCheckUpdatePoint();
								DialogUtil.showAlertDialog("立即更新", "下次再说", MainActivity.this, title, msg, new DialogUtil.OnDialogClickListener() {
									@Override
									public void onCancel() {
									}
									@Override
									public void onConfirm() {
										DownLoadManager.getIns().start(activity,downurl);
									}
								});
							}
							@Override
							public void onNoNewVersion() {
								SpUtils.getInstance(MainActivity.this).putBoolean("isNewVersion", false);
							}
						});
						break;
					default:
						break;
				}
				if (meViewEngine != null) {
					meViewEngine.hideViewMask();  
				}
			}
		});

		top_add = (ImageView) findViewById(R.id.mainTopAddImageView);
		top_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				titlePopup.show(findViewById(R.id.mainTopAddImageView));
			}
		});

		mainTopEaitImageView = (ImageView) findViewById(R.id.mainTopEaitImageView);
		mainTopEaitImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (mainTopEait) {
					case 0:
						homeViewEngine.qianDao();
						break;
					case 3:
						// 点击mainTopEaitImageView时关闭用户详细资料
						if (meViewEngine != null && meViewEngine.popIsShowing()) {
							meViewEngine.dismissPop();
						}
						break;
					default:
						break;
				}
			}
		});

		mainTopjobsTextView = (TextView) findViewById(R.id.mainTopjobsTextView); // 岗位交接
		mainTopSearchImageView = (ImageView) findViewById(R.id.mainTopSearchImageView); // 搜索图标
		mainTopSearchImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, SearchLocalActivity.class));
			}
		});
		mainTopjobsTextView.setOnClickListener(this); // 岗位交接
		setJobsView(); // 岗位交接
	}

	private void setUpTopGone() {
		mainTopEaitImageView.setVisibility(View.GONE);
		mainTopLineView.setVisibility(View.GONE);
		top_add.setVisibility(View.GONE);
		mainTopjobsTextView.setVisibility(View.GONE);// 岗位交接
		mainTopSearchImageView.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		boolean bool = true;
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			if (mViewPager != null && mViewPager.getCurrentItem() == 3 && meViewEngine != null && meViewEngine.popIsShowing()) {
				meViewEngine.dismissPop();
			} else {
				bool = true;
				if (isTaskRoot()) {// 应用的最后一个Activity时退到后台
					this.moveTaskToBack(true);
				} else {
					finish(); // 按返回键关闭页面
				}
			}
		} else {
			bool = super.onKeyDown(paramInt, paramKeyEvent);
		}
		return bool;
	}

	@Override
	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		switch (paramInt1) {
			case REQUEST_SCAN:
				if (paramInt2 == RESULT_OK) {
					// 得到扫描信息
					String content = paramIntent.getExtras().getString("result");
					if (!TextUtils.isEmpty(content)) {
						MyLog.i(TAG, "扫描出的str :" + content);
						String address = QfyApplication.server_ip + "Termpost/getTermpostModel.do";
						if (content.contains(address)) {
							Bundle mExtras = new Bundle();
							mExtras.putString("url", content);
							Intent intent = new Intent(activity, SaomiaoInfoActivity.class);
							intent.putExtras(mExtras);
							startActivity(intent);
						} else if (content.contains("user:qrcode?")) {
							String username = content.substring(content.lastIndexOf('=') + 1);
							MyLog.i(TAG, String.format("username :%s", username));
							UserInfoActivity.start(this, new EaseUser(username), true);
						} else if (content.contains("group:qrcode?")) {
							final String groupId = content.substring(content.lastIndexOf('=') + 1);
							MyLog.i(TAG, "groupId " + groupId);
							if (TextUtils.isEmpty(groupId)) {
								Toast.makeText(this, "此二维码无法识别[grouId:null]", Toast.LENGTH_SHORT).show();
								return;
							}
							try {
								showDialog();
								ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
									@Override
									public void run() {
										boolean joinedGroup = true;
										if (EMClient.getInstance().groupManager().getGroup(groupId) != null) {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													dismiss();
													Toast.makeText(MainActivity.this, "已经加入过了，不需要重复加入该群", Toast.LENGTH_LONG).show();
													ChatActivity.start(MainActivity.this, groupId, 2);
												}
											});
										}else{
											//检查网络
											boolean isNetConnected = NetworkUtil3.isNetworkConnected(MainActivity.this);
											if(!isNetConnected){
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														dismiss();
														Toast.makeText(MainActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
													}
												});
											}else{ //网络可以
												EMGroup group1 = null;
												try {
													group1 = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
													joinedGroup = group1.isMembersOnly();
												} catch (HyphenateException e) {
													e.printStackTrace();
												}
												if (!joinedGroup) {
													EMClient.getInstance().groupManager().asyncJoinGroup(groupId, new EMCallBack() {
														@Override
														public void onSuccess() {
															MyLog.i(TAG, "onSuccess");
															runOnUiThread(new Runnable() {
																@Override
																public void run() {
																	dismiss();
																	EMMessageUtil.setGroupMsg(groupId,"大家好,我是"+tools.getShow_name());
																	ChatActivity.start(MainActivity.this, groupId, 2);
																}
															});

														}
														@Override
														public void onError(final int code, final String message) {
															MyLog.i(TAG, String.format("onError code ：%s,msg:%s", code, message));
															runOnUiThread(new Runnable() {
																@Override
																public void run() {
																	dismiss();
																	Toast.makeText(MainActivity.this, String.format(" %s[code:%s]", message, code), Toast.LENGTH_SHORT).show();
																}
															});
														}

														@Override
														public void onProgress(int i, String s) {
														}
													});
												} else {
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															dismiss();
															AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
															builder.setMessage("此群不是公开群，不可直接加入，请联系群主邀请你进群。");
															builder.setPositiveButton("确定", null);
															builder.setCancelable(false);
															builder.create().show();
														}
													});
												}
											}
										}
									}
								});
							} catch (Exception e) {
								MyLog.e(TAG, e);
								dismiss();
							}
						} else if (content.endsWith(".apk")) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(content);
							intent.setData(content_url);
							startActivity(intent);
						} else {
							boolean isSendCmd = false;
							try {
								JSONObject json = new JSONObject(content);

								String communicateSource = json.getString("CommunicateSource");
								String strTargetNo = json.getString("StrTargetNo");
								if (!TextUtils.isEmpty(strTargetNo)) {
									isSendCmd = true;
									ConnectDrectActivity.start(this, communicateSource, strTargetNo);
								}

							} catch (Exception e) {
								MyLog.e(TAG, e);
							}

							if (!isSendCmd) {
								Tool.initToast(activity, content);
							}
						}
					}
				}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		homeViewEngine.grid2();
		homeViewEngine.identity();
		meViewEngine.setHead();
	}

	// 设置岗位交接
	void setJobsView() {
		String userType = new BraceletXmlTools(activity).getUsertype();
		MyLog.i(TAG, "userType :" + userType);
		if (!TextUtils.isEmpty(userType) && (userType.equals("10"))) {
			mainTopjobsTextView.setVisibility(View.VISIBLE);
			mainTopEaitImageView.setVisibility(View.GONE);
		} else {
			mainTopjobsTextView.setVisibility(View.GONE);
			mainTopEaitImageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		CheckUpdateHelper.getIns().OnDestory();
		Intent intent = new Intent();
		intent.setClass(activity, XfService.class);
		activity.stopService(intent);
		activity.unbindService(conn);
		activity.unregisterReceiver(mRefreshBroadcastReceiver);
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
		EMClient.getInstance().chatManager().removeConversationListener(convListener);
		// 销毁广播接收者
		broadcastManager.unregisterReceiver(mainReceiver);
		unregisterReceiver(receiver);
		unregisterReceiver(screenLockReceiver);
		super.onDestroy();
	}

	@Override
	protected void loadData() {
		loadUnreadMsg();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KeepLiveManager.getIns().startService(this);
		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);// 关屏广播
		filter.addAction(Intent.ACTION_SCREEN_ON);// 开屏广播
		screenLockReceiver = new ScreenLockReceiver();
		registerReceiver(screenLockReceiver, filter);

		IntentFilter filterTime = new IntentFilter();
		filterTime.addAction("isTimeUp");
		registerReceiver(receiver, filterTime);
		String name = QfyApplication.sharedPreferences.getString("account", null);
		String pwd = QfyApplication.sharedPreferences.getString("pwd", null);
		EaseEmHelper.getInstance().login(name, pwd, new EMCallBack() {
			@Override
			public void onSuccess() {
				MyLog.i(TAG, "onSuccess");
				asyncFetchContactsInfoFromServer();
				asyncFetchGroupsInfoFromServer();
			}
			@Override
			public void onError(int i, String s) {
				MyLog.i(TAG, "onError: ");
			}
			@Override
			public void onProgress(int i, String s) {
				MyLog.i(TAG, "onTotalProgress: ");
			}
		});
		CheckUpdateHelper.getIns().check(new CheckUpdateHelper.onCheckUpdateListener() {
			@Override
			public void onNewVersion(final String title, final String msg, final String downurl) {
				SpUtils.getInstance(MainActivity.this).putBoolean("isNewVersion", true);
                setCheckUpdatePoint();
                DialogUtil.showAlertDialog("立即更新", "下次再说", MainActivity.this, title, msg, new DialogUtil.OnDialogClickListener() {
					@Override
					public void onCancel() {
					}
					@Override
					public void onConfirm() {
						DownLoadManager.getIns().start(activity,downurl);
					}
				});
			}
			@Override
			public void onNoNewVersion() {
				SpUtils.getInstance(MainActivity.this).putBoolean("isNewVersion", false);
			}
		});
	}

    private void setCheckUpdatePoint() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (meViewEngine != null) {
                    meViewEngine.setCheckUpdatePointVis();
                }
                if (me_check_update_point != null) {
                    me_check_update_point.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private class MainReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			MyLog.i(TAG, String.format("onReceive : %s ", intent));
			if (intent != null && "action_contact_changed".equals(intent.getAction())) {
				if (newsViewEngine != null) {
					newsViewEngine.refreshConversation();
					newsViewEngine.refreshContacts();
				}
				loadUnreadMsg();
				asyncFetchContactsInfoFromServer();
			} else if (intent != null && "ACTION_UNREAD_MSG_CHANGED".equals(intent.getAction())) {
				if (newsViewEngine != null) {
					newsViewEngine.refreshConversation();
				}
				loadUnreadMsg();
			} else if (intent != null && "ACTION_GROUP_CHANAGED".equals(intent.getAction())) {
				if (newsViewEngine != null) {
					newsViewEngine.refreshContacts();
				}
				asyncFetchGroupsInfoFromServer();
			} else if (intent != null && "ACTION_REPORT".equals(intent.getAction())) {
				description = intent.getStringExtra("EXTRA_DE");
				doRequest(REQUEST_REPORT_INFO);
			} else if (intent != null && "EVENT_TYPE_SIGN_SUCCESS".equals(intent.getAction())) {
				MyLog.i(TAG, "第一次签到");
				if(homeViewEngine!=null){
					homeViewEngine.refershGridView();
                    goneToDayFirstPoint();
                }
            }
        }

        private void goneToDayFirstPoint() {
            if(tvTaskPoint!=null && tvTaskPoint.getVisibility()==View.VISIBLE){
                tvTaskPoint.setVisibility(View.GONE);
            }
        }
    }


	public void asyncFetchGroupsInfoFromServer() {
		ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
			@Override
			public void run() {
				List<EMGroup> groups = null;
				try {
					groups = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
					Thread.sleep(500);
				} catch (Exception e) {
					MyLog.e(TAG, e);
					groups = EMClient.getInstance().groupManager().getAllGroups();
				}
				List<String> member = new ArrayList<>();
				for (EMGroup group : groups) {
					if (group != null) {
						List<String> members = group.getMembers();
						MyLog.i(TAG, String.format("同步 群 ：" + group.getGroupName()));
						for (String m : members) {
							if (!member.contains(m)) {
								MyLog.i(TAG, String.format("同步群友 ：" + m));
								member.add(m);
							}
						}
					}
				}
				StringBuilder sb = new StringBuilder();
				for (String m : member) {
					sb.append(m).append(";");
				}
				String s = sb.toString();
				if (s.lastIndexOf(";") >= 0) {
					param2 = s.substring(0, s.lastIndexOf(";"));
					doRequest(REQUEST_GROUP_INFO_LIST);
				}
			}
		});
	}

    private String param1 = "";
	private String param2 = "";
	private void asyncFetchContactsInfoFromServer() {
		ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
			@Override
			public void run() {
				Collection<EaseUser> users = EaseEmHelper.getInstance().getAllContact().values();
				StringBuilder sb = new StringBuilder();
				for (EaseUser u : users) {
					sb.append(u.getUsername()).append(";");
				}
				param1 = sb.toString();
				// 没有联系人时没有分隔符
				if (param1.lastIndexOf(";") >= 0) {
					param1 = param1.substring(0, param1.lastIndexOf(";"));
				}
				if (!TextUtils.isEmpty(param1)) {
					doRequest(REQUEST_CONTACT_INFO_LIST);
				}
			}
		});
	}

 
	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		QueryParam param = super.onQueryRequest(requestCode, extra);
		if (REQUEST_CONTACT_INFO_LIST == requestCode) {
			try {
				param.url = QunFangUrl.getContactInfoListUrl();
				param.add("user_id", tools.getUser_id());
				param.add("n", param1);
				MyLog.i(TAG, param.toString());
				return param;
			} catch (Exception e) {
				MyLog.e(TAG, e);
			}
		} else if (REQUEST_GROUP_INFO_LIST == requestCode) {
			try {
				param.url = QunFangUrl.getContactInfoListUrl();
				param.add("user_id", tools.getUser_id());
				param.add("n", param2);
				MyLog.i(TAG, param.toString());
				return param;
			} catch (Exception e) {
				MyLog.e(TAG, e);
				return param;
			}
		} else if (REQUEST_REPORT == requestCode) {
			if (reportBean != null) {
				try {
					param.url = QunFangUrl.getReportUrl();
					param.add("user_id", reportBean.getUser_id());
					param.add("title", reportBean.getTitle());
					param.add("msg", reportBean.getMsg());
					param.add("type", reportBean.getType());
					param.add("range", reportBean.getRange());
					param.add("ticking", reportBean.getTicking());
					param.add("number", reportBean.getNumber());
					MyLog.i(TAG, param.toString());
					return param;
				} catch (Exception e) {
					MyLog.e(TAG, e);
					return param;
				}
			}
			return param;
		} else if (REQUEST_REPORT_INFO == requestCode) {
			try {
				param.url = QunFangUrl.getFireDetailUrl();
				param.add("user_id", tools.getUser_id());
				param.add("i", description);
				return param;
			} catch (Exception e) {
				MyLog.e(TAG, e);
				return param;
			}
		}
		return null;
	}

	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
		if (REQUEST_CONTACT_INFO_LIST == requestCode) {
			if (resp.isOK()) {
				try {
					List<ContactInfo> contactInfoList = com.alibaba.fastjson.JSON.parseArray(resp.data, ContactInfo.class);
					if (contactInfoList != null) {
						MyLog.i(TAG, String.format("同步联系人信息%s条", contactInfoList.size()));
						for (ContactInfo user : contactInfoList) {
							ContentValues values = new ContentValues();
							MyLog.i(TAG, "正在同步 user :" + user);
							if (user.getShowname() != null) {
								values.put("nick", user.getShowname());
							}
							if (user.getImage() != null) {
								values.put("avatar", user.getImage());
							}
							if (user.getSex() != null) {
								values.put("COLUMN_NAME_SEX", user.getSex());
							}
							if (user.getDeptname() != null) {
								values.put("COLUMN_NAME_DEPTNAME", user.getDeptname());
							}
							if (user.getUsertype() != null) {
								values.put("COLUMN_NAME_TYPE", user.getUsertype());
							}
							EaseEmHelper.getInstance().updateContacts(user.getUsername(), values);
						}
						MyLog.i(TAG, "同步联系人完成");
						if (newsViewEngine != null) {
							newsViewEngine.refreshContacts();
							newsViewEngine.refreshConversation();
						}
					}
				} catch (Exception e) {
					MyLog.e(TAG, e);
				}
			}
		} else if (REQUEST_GROUP_INFO_LIST == requestCode) {
			if (resp.isOK()) {
				try {
					List<ContactInfo> contactInfoList = com.alibaba.fastjson.JSON.parseArray(resp.data, ContactInfo.class);
					if (contactInfoList != null) {
						MyLog.i(TAG, String.format("同步群友%s条", contactInfoList.size()));
						EaseEmHelper.getInstance().saveGroupMembers(contactInfoList);
					}
					MyLog.i(TAG, String.format("同步群友完成"));
				} catch (Exception e) {
					MyLog.e(TAG, e);
				}
			}
		} else if (REQUEST_REPORT == requestCode) {
			Toast.makeText(this, "报警已成功发出", Toast.LENGTH_SHORT).show();
		} else if (REQUEST_REPORT_INFO == requestCode) {
			try {
				MyLog.i(TAG, resp.data);
				DiyPushBean bean = com.alibaba.fastjson.JSON.parseObject(resp.data, DiyPushBean.class);
				if (homeViewEngine != null) {
					homeViewEngine.showReport(bean);
				}
			} catch (Exception e) {
				MyLog.e(TAG, e);
			}
		}
	}

	@Override
	protected boolean isShowDialog() {
		return false;
	}

	@Override
	protected boolean isShowToast() {
		return false;
	}

	private View newsTabView = null;

	/** 报警接收页面 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action.alarm")) {
				NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent it = new Intent(activity, DiaoDuActivity.class);
				int rqc = (int) SystemClock.uptimeMillis();
				PendingIntent pi = PendingIntent.getActivity(activity, rqc, it, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification noti =
						new Notification.Builder(activity).setContentTitle("有条新的对讲消息").setContentText("请点击查看详细信息")
								.setSmallIcon(R.drawable.baoantubiao).setContentIntent(pi).build();
				m.notify(0, noti);
				getString(R.string.haveNewCode);
				VibratorUtil.Vibrate(MainActivity.this, 1000L);
				// 声音
				SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
				final int sourceId = soundPool.load(context, R.raw.new_message, 0);
				soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						soundPool.play(sourceId, 1.0F, 1.0F, 0, 0, 1.0F);
					}
				});
			}
		}
	};
	private ScreenLockReceiver screenLockReceiver;
	private ImageView mainTopSearchImageView;

	// 定时刷新首页广播
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("isTimeUp".equals(intent.getAction())) {
				if (homeViewEngine != null) {
					homeViewEngine.refershGridView();
				}
			}
		}
	};
}
