package com.tordatra.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.direction.BNavigatorActivity;
import com.tordatra.base.BaiduLocActivity;
import com.tordatra.bean.Daiban;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.Trace;

public class Daiban_infoActivity extends BaiduLocActivity implements android.view.View.OnClickListener{
	
	private Button duban_info_back,duban_finish_forward_button;
	private TextView duban_info_title,duban_info_type_code,duban_info_type,duban_info_sendtime,duban_info_endtime,duban_info_content,daiban_info_address,daiban_info_point,duban_info_finishRemark;
	private ImageView daiban_info_nav;
	private Handler handler;
	private ProgressDialog progressDialog = null;
	private BraceletXmlTools xmlTools;
	private String todo_id;
	/**
	 * Stays null until the detail request returns OK, and is then written by the worker thread
	 * before it posts its message. The handler and launchNavigator read it on the main thread.
	 */
	public Daiban daiban = null;
	/**
	 * Holds the longitude string from onLocation, while position_y holds the latitude. Both stay
	 * null until the first location callback.
	 */
	private String position_x;
	private String position_y;
	
	/**
	 * 导航相關
	 */
	private int directionType;
	/**
	 * Set to true only by engineInitSuccess in mNaviEngineInitListener.
	 */
	private boolean mIsEngineInitSuccess = false;
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("action.uploadSuccess")) {
			}
		}
	};

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);	
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		setContentView(R.layout.daiban_info);
		duban_info_back = (Button) findViewById(R.id.duban_info_back);
		duban_info_back.setOnClickListener(this);
		duban_finish_forward_button = (Button) findViewById(R.id.duban_finish_forward_button);
		duban_finish_forward_button.setOnClickListener(this);
		duban_info_title = (TextView)findViewById(R.id.duban_info_title);
		duban_info_type_code = (TextView)findViewById(R.id.duban_info_type_code);
		duban_info_type = (TextView) findViewById(R.id.duban_info_type);
		duban_info_sendtime = (TextView) findViewById(R.id.duban_info_sendtime);
		duban_info_endtime = (TextView) findViewById(R.id.duban_info_endtime);
		duban_info_content = (TextView) findViewById(R.id.duban_info_content);
		daiban_info_address = (TextView) findViewById(R.id.daiban_info_address);
		daiban_info_point = (TextView) findViewById(R.id.daiban_info_point);
		daiban_info_nav = (ImageView) findViewById(R.id.daiban_info_nav);
		daiban_info_nav.setOnClickListener(this);
		duban_info_finishRemark = (TextView) findViewById(R.id.duban_info_finishRemark);
		
		// Must exist before the fetch thread starts, because that thread posts to it. It is built
		// on the main thread, so handleMessage runs there and may touch views.
		handler = createHandler();
		xmlTools = new BraceletXmlTools(Daiban_infoActivity.this);
		todo_id = this.getIntent().getExtras().getString("todo_id");
		// 加载时显示加载框
		progressDialog = new ProgressDialog(Daiban_infoActivity.this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("\u5f85\u529e\u8be6\u7ec6\u52a0\u8f7d\u4e2d");
		progressDialog.show();
		// The dialog is shown first, so the handler's isShowing check finds it and dismisses it
		// when the result arrives.
		new getDaibanInfoThread().start();
		// Navigation depends on position_x and position_y, which only onLocation fills.
		locate();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.uploadSuccess");
		// The matching unregisterReceiver is in onDestroy, so the receiver does not outlive the
		// activity.
		this.registerReceiver(mRefreshBroadcastReceiver, intentFilter);
		
		// The engine gets the external storage root, or null when storage is not mounted (see
		// getSdcardDir). Its outcome arrives through mNaviEngineInitListener.
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(),
				mNaviEngineInitListener, new LBSAuthManagerListener() {
					@Override
					public void onAuthResult(int status, String msg) {
					}
				});
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}

	class getDaibanInfoThread extends Thread{
		public void run(){
			Message message = new Message();
			message.what = 0;
			Bundle b = new Bundle();
			// Runs off the main thread because this is a network request made with the stored user
			// id and this item's id.
			JWTResponse response = JWTHttpClient.getDbDetail(xmlTools.getUser_id(), todo_id);
			int code = response.getCode();
			b.putInt("code", response.getCode());
			
			if (code == JWTProtocol.OK) {
				// The item travels through the daiban field and not through the Bundle. The
				// message carries only the code, plus msg on failure.
				daiban = (Daiban) response.getResult();
			} else {
				b.putString("msg", response.getMsg());
			}
			message.setData(b);
			handler.sendMessage(message);
		}
	}
	
	/**
	 * 加载SD卡目录
	 */
	private String getSdcardDir() {
		// Returns the storage root only in the MEDIA_MOUNTED state. In every other state, such as
		// read-only or removed, it returns null.
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * 启动导航
	 */
	private void launchNavigator() {
		// Until a location has arrived and the detail has loaded, navigation waits.
		if (TextUtils.isEmpty(position_x) || TextUtils.isEmpty(position_y) || daiban == null) {
			Toast.makeText(this, getString(R.string.loading_String), Toast.LENGTH_SHORT).show();
			return;
		}
		// The argument order is latitude then longitude, so position_y (lat) comes before
		// position_x (lon), and the item's Y before X. parseDouble throws on non-numeric text.
		BaiduNaviManager.getInstance().launchNavigator(this,
				Double.parseDouble(position_y), Double.parseDouble(position_x), "\u6211\u7684\u4f4d\u7f6e", Double.parseDouble(daiban.getY()), Double.parseDouble(daiban.getX()), daiban.getADDRESS(), 
				directionType, // 算路方式
				true, // 真实导航
				1,
				new BaiduNaviManager.OnStartNavigationListener() { // 跳转监听

					// Copies the SDK-supplied config bundle unchanged into the intent for
					// BNavigatorActivity.
					@Override
					public void onJumpToNavigator(Bundle configParams) {
						Intent intent = new Intent(Daiban_infoActivity.this,
								BNavigatorActivity.class);
						intent.putExtras(configParams);
						startActivity(intent);
					}

					@Override
					public void onJumpToDownloader() {
					}
				});
	}
	

	/**
	 * 初始化引擎
	 */
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		// Records success so that other code can tell whether the engine is ready. The start and
		// fail callbacks only log.
		public void engineInitSuccess() {
			mIsEngineInitSuccess = true;
		}

		public void engineInitStart() {
			Trace.i("engineInitStart!!!!");
		}

		public void engineInitFail() {
			Trace.i("engineInitFail!!!!");
		}
	};

	/**
	 * 监听导航页面跳转事件
	 */
	private IBNavigatorListener mBNavigatorListener = new IBNavigatorListener() {

		@Override
		public void onYawingRequestStart() {
		}

		@Override
		public void onYawingRequestSuccess() {
		}

		@Override
		public void onPageJump(int jumpTiming, Object arg) {
			// 两种跳转事件都关闭当前页面
			if (1 == jumpTiming) {
				Daiban_infoActivity.this.finish();
			} else if (2 == jumpTiming) {
				Daiban_infoActivity.this.finish();
			}
		}

		@Override
		public void notifyViewModeChanged(int arg0) {
		}

		@Override
		public void notifySensorData(SensorData arg0) {
		}

		@Override
		public void notifyStartNav() {
			BaiduNaviManager.getInstance().dismissWaitProgressDialog();
		}

		@Override
		public void notifyNmeaData(String arg0) {
		}

		@Override
		public void notifyLoacteData(LocData arg0) {
		}

		@Override
		public void notifyGPSStatusData(int arg0) {
		}

	};

	/**
	 * The walk and drive buttons use this activity as their listener, so their clicks arrive in
	 * onClick's walkWay and driveWay cases. The dialog cannot be closed by touching outside it.
	 */
	public void newDialog() {
		Dialog d = new Dialog(this, R.style.myDialog);// 创建自定义样式dialog
		d.setContentView(R.layout.direction_type_dia);
		d.setTitle(null);
		Button walkButton = (Button) d.findViewById(R.id.walkWay);
		Button driveButton = (Button) d.findViewById(R.id.driveWay);
		walkButton.setOnClickListener(this);
		driveButton.setOnClickListener(this);
		d.setCanceledOnTouchOutside(false);
		d.show();
	}
	
	/**
	 * Dismisses the progress dialog for every message, whatever its code, so a failed load does
	 * not leave the non-cancelable dialog on screen.
	 */
	private Handler createHandler() {
		Handler handler = new Handler() {
			public void handleMessage(Message message) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Bundle b = message.getData();
				switch (message.what) {
				case 0:
					// On OK, daiban was set before the message was sent, so the reads below are
					// non-null. Any other code only shows a toast.
					int code = b.getInt("code");
					if (code == JWTProtocol.OK) {
						// 显示查询到的信息
						duban_info_title.setText(daiban.getTITLE());
						duban_info_type_code.setText(daiban.getTODO_CODE());
						duban_info_type.setText(daiban.getTODO_TYPE_NAME());
						duban_info_sendtime.setText(daiban.getCREATETIME());
						duban_info_endtime.setText(daiban.getEND_TIME());
						duban_info_content.setText(daiban.getCONTENT());
						daiban_info_address.setText(daiban.getADDRESS());
						// Shows X first and then Y, the reverse of the latitude-then-longitude
						// order that launchNavigator uses.
						daiban_info_point.setText("\uff08\u5750\u6807:"+daiban.getX()+","+daiban.getY()+"\uff09");
					} else {
						Toast.makeText(Daiban_infoActivity.this, "\u52a0\u8f7d\u5f85\u529e\u4fe1\u606f\u5931\u8d25", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}
				super.handleMessage(message);
			}
		};
		return handler;
	}
	

	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Checked on every resume, so returning from the finish screen after a successful upload
	 * closes this detail screen as well.
	 */
	protected void onResume() {
		super.onResume();
		if(QfyApplication.daibanuploadSucc){
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.duban_info_back:
			finish();
			break;
		case R.id.daiban_info_nav:
			//创建一个对话框来选择导航类型（步行、车行）
			newDialog();
			break;
		case R.id.duban_finish_forward_button:
			String duban_info_finishRemarkString = duban_info_finishRemark.getText().toString();
			// getText().toString() does not return null, so only the empty string is rejected. A
			// remark of spaces only still passes.
			if(duban_info_finishRemarkString == null || "".equals(duban_info_finishRemarkString)){
				Toast.makeText(this, "\u8bf7\u8f93\u5165\u5b8c\u6210\u53cd\u9988", Toast.LENGTH_SHORT).show();
				return ;
			}
			
			// Cleared before the finish screen opens, so a true value left over from an earlier
			// upload cannot close this screen when the user comes back.
			QfyApplication.daibanuploadSucc = false;
			Bundle bundleForward = new Bundle();
			// The finish screen receives the item id and the typed remark as extras.
			bundleForward.putString("todo_id", todo_id);
			bundleForward.putString("duban_info_finishRemark", duban_info_finishRemarkString);
			Intent intent = new Intent(Daiban_infoActivity.this,
					Daiban_finishActivity.class);
			intent.putExtras(bundleForward);
			startActivity(intent);
			break;
		case R.id.walkWay:
			// Walk mode uses 4, and the drive case below uses 2. Either one is passed to the SDK
			// as the route calculation mode.
			directionType = 4;
			launchNavigator();
			break;
		case R.id.driveWay:
			directionType = 2;
			launchNavigator();
			break;

		default:
			break;
		}
	}

	/**
	 * Stores longitude in position_x and latitude in position_y. launchNavigator later passes them
	 * back in latitude-then-longitude order.
	 */
	@Override
	public void onLocation(String lat, String lon, String addr,
			String city) {
		position_x = String.valueOf(lon);
		position_y = String.valueOf(lat);
	}
	
	
}
