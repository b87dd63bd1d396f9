/*
 * Main menu screen that starts ChatRoomActivity on creation and finishes itself. The rest of
 * onCreate still builds the grid and the four tab buttons, then starts XfService and binds to it.
 * All four tab handlers share hitTabIndex: tapping a tab other than the current one records that
 * tab and empties the menu list. The adapter holds the same list object as mMenuList, so clearing
 * through the adapter empties this activity's list too. The binding made in onCreate is undone in
 * onDestroy.
 */
package com.tordatra.valmevan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.service.XfService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainMenuActivity extends SuperActivity {

	private static final boolean DBG = true;
	private static final String TAG = "MainMenuActivity";

	private GridView gv_mainmenu;

	private MenuAdapter mMenuAdapter;

	/**
	 * The same instance is handed to MenuAdapter, so changes made through either one are seen by
	 * both.
	 */
	List<HashMap<String, Object>> mMenuList;

	// bar 按钮控件定义
	private LinearLayout layout_homebtn, layout_secondbtn, layout_thirdbtn,
			layout_morebtn;
	private ImageView btn_home, btn_second, btn_third, btn_more;

	// Tab 切换索引
	private final static int INDEX_TAB_FIRST = 0;
	private final static int INDEX_TAB_SECOND = 1;
	private final static int INDEX_TAB_THIRD = 2;
	private final static int INDEX_TAB_FOUTH = 3;
	/**
	 * Index of the selected tab, 0 to 3; each click handler compares it so that a repeat tap on
	 * the same tab does nothing beyond the background call.
	 */
	private int hitTabIndex = 0;

	// 菜单响应超时消息
	public static final String ACTION_CMD_RSP_TIMEOUT = "cn.com.leatek.xf.CMD_RSP_TIMEOUT";
	public static final String ACTION_REQ_WORK_PHONE_OK = "cn.com.leatek.xf.WORK_PHONE_OK";
	public static final String ACTION_REQ_WORK_PHONE_TIMEOUT = "cn.com.leatek.xf.WORK_PHONE_TIMEOUT";

	private ProgressDialog dialog;
	private AlertDialog alertDialog;

	// 服务器响应
	private XfService mService;
	/**
	 * mService stays null until onServiceConnected runs, so any code using it must allow for null.
	 */
	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			if (DBG)
				Log.d(TAG, "XfService is Disconnected to MainActivity!");
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			// Works only because XfService's binder is its InterBinder type; any other binder
			// would throw ClassCastException.
			mService = ((XfService.InterBinder) service).getService();
			if (DBG)
				Log.d(TAG, "XfService 已经绑定到 MainActivity!");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valmevan_main_menu);

		// 进入聊天室代码 BEGIN

		this.startActivity(new Intent(MainMenuActivity.this,
				ChatRoomActivity.class));
		// finish() does not end onCreate; every line below still runs before the activity closes.
		finish();

		// 进入聊天室代码 END

		findViewById();

		mMenuList = new ArrayList<HashMap<String, Object>>();
		mMenuAdapter = new MenuAdapter(this, mMenuList);
		gv_mainmenu.setAdapter(mMenuAdapter);
		gv_mainmenu.setOnItemClickListener(new GridItemClickListener());

		// The screen opens on the first tab.
		hitTabIndex = INDEX_TAB_FIRST;
		setHitTabBackgroundResource(hitTabIndex);

		setListener();

		Intent intent = new Intent();
		intent.setClass(this, XfService.class);
		// Starting the service before binding keeps it running after unbindService in onDestroy.
		this.startService(intent);
		this.bindService(intent, conn, BIND_AUTO_CREATE);
	}

	private void findViewById() {
		gv_mainmenu = (GridView) findViewById(R.id.gv_mainmenu);
		layout_homebtn = (LinearLayout) findViewById(R.id.layout_homebtn);
		layout_secondbtn = (LinearLayout) findViewById(R.id.layout_secondbtn);
		layout_thirdbtn = (LinearLayout) findViewById(R.id.layout_thirdbtn);
		layout_morebtn = (LinearLayout) findViewById(R.id.layout_morebtn);
		btn_home = (ImageView) findViewById(R.id.btn_home);
		btn_second = (ImageView) findViewById(R.id.btn_second);
		btn_third = (ImageView) findViewById(R.id.btn_third);
		btn_more = (ImageView) findViewById(R.id.btn_more);
	}

	private void setListener() {

		layout_homebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The background is set before the index check, so repeat taps on the current tab
				// still apply it.
				setHitTabBackgroundResource(INDEX_TAB_FIRST);
				if (hitTabIndex != INDEX_TAB_FIRST) {
					hitTabIndex = INDEX_TAB_FIRST;
					// getCount reads the list size, so clear is skipped when the list is already
					// empty.
					if (mMenuAdapter.getCount() > 0) {
						mMenuAdapter.clear();
					}
					mMenuAdapter.notifyDataSetChanged();
				}
			}
		});

		layout_secondbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setHitTabBackgroundResource(INDEX_TAB_SECOND);
				if (hitTabIndex != INDEX_TAB_SECOND) {
					hitTabIndex = INDEX_TAB_SECOND;
					if (mMenuAdapter.getCount() > 0) {
						mMenuAdapter.clear();
					}
				}
			}
		});

		layout_thirdbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				setHitTabBackgroundResource(INDEX_TAB_THIRD);
				if (hitTabIndex != INDEX_TAB_THIRD) {
					hitTabIndex = INDEX_TAB_THIRD;
					if (mMenuAdapter.getCount() > 0) {
						mMenuAdapter.clear();
					}
					mMenuAdapter.notifyDataSetChanged();
				}
			}
		});

		layout_morebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				setHitTabBackgroundResource(INDEX_TAB_FOUTH);
				if (hitTabIndex != INDEX_TAB_FOUTH) {
					hitTabIndex = INDEX_TAB_FOUTH;
					if (mMenuAdapter.getCount() > 0) {
						mMenuAdapter.clear();
					}
					mMenuAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the bindService call in onCreate.
		unbindService(conn);
	}

	private void setHitTabBackgroundResource(int hitIndex) {


	}

	// /////////////////////////////////////////////////////////////////////////
	// 内部类函数主体
	// /////////////////////////////////////////////////////////////////////////

	class GridItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowid) {


		}
	}
}
