/*
 * Runs the patrol screen, where the user starts a timed patrol, watches a countdown and stops the
 * patrol. onCreate binds XfService, fills the hour and minute pickers and loads today's patrol
 * list. Once the service connects, finLocus reads the stored keys patrolName (start time in ms),
 * patrolTime (length in ms) and patrolStatus, and resumes the countdown if that patrol is still
 * running. The start button either runs StartPatrol, which saves those keys and starts tracking
 * and MyCount, or, while a patrol runs, asks for confirmation and runs StopPatrol, which uploads
 * the stored track points. Location callbacks fill the title box with a district name, and the
 * countdown keeps its state in activity fields that the inner timer shares.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.PickerView.onSelectListener;
import com.tordatra.activity.direction.GeometryDemo;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.LatLonTimeModel;
import com.tordatra.bean.LocusModel;
import com.tordatra.bean.PatrolListModel;
import com.tordatra.bean.XunLuoZt;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.helper.BaiduLocHelper.OnLocationListener;
import com.tordatra.helper.PatrolTime;
import com.tordatra.service.XfService;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.GpsUtil;
import com.tordatra.util.MyLog;
import com.tordatra.util.SpUtils;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class Xunluo_Activity extends SuperActivity implements OnClickListener, OnLocationListener {

	private final static String TAG = "Xunluo_Activity";
	/**
	 * What the timer's Handler message holds; onDestroy removes pending messages of this type to
	 * stop the countdown.
	 */
	private static final int MSG_RUN = 1;
	/**
	 * Null until serviceConnection reports the bind, so every call on it must come after
	 * onServiceConnected.
	 */
	private XfService xfService;
	private ImageView xl_list, xl_title, xl_xltj;
	private Button xl_start;
	private EditText xl_xlcontent;
	private BraceletXmlTools xmlTools;
	PickerView minute_pv;
	PickerView hour_pv;
	/**
	 * x is the chosen hours, y the chosen minutes, and total their sum in minutes, kept up to date
	 * by both picker listeners.
	 */
	int x, y, total;
	/**
	 * Chosen patrol length in milliseconds, derived from total. StartPatrol sends it in minutes
	 * and passes it to MyCount.
	 */
	private long time;
	XunLuoZt patrolStatus;
	String zt;
	private BaiduLocHelper locationHelper;
	private MyCount count = null;
	private RelativeLayout timeLeftRelativeLayout;
	private RelativeLayout timeareaRelativeLayout;
	private TextView timeTextView;
	private TextView minutesTextView;
	private TextView secondTextView;
	/**
	 * True while a patrol runs, so the start button works as a stop button that asks for
	 * confirmation.
	 */
	boolean click;
	private TextView textView2;
	private TextView xlText;
	private String lon;
	private String Address;
	private String lat;
	private Location location;
	private ListView wyxlListView;
	/**
	 * Countdown state shared by the single AdvancedCountdownTimer. A new MyCount overwrites it,
	 * and StopPatrol writes mRemainTime directly.
	 */
	private long mTotalTime, mCountdownInterval, mRemainTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {// 页面开始
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_wyxl);
		Intent service = new Intent();
		service.setClass(this, XfService.class);
		// Binding is asynchronous; finLocus waits for onServiceConnected because it may call
		// xfService.startPatrol().
		bindService(service, serviceConnection, BIND_AUTO_CREATE);

		PatrolTime.uploadLocus();
		minute_pv = (PickerView) findViewById(R.id.minute_pv);
		hour_pv = (PickerView) findViewById(R.id.hour_pv);
		findViewById(R.id.xl_fanhui).setOnClickListener(this);
		xl_start = (Button) findViewById(R.id.xl_start);
		xl_start.setOnClickListener(this);
		xl_list = (ImageView) findViewById(R.id.xl_list);
		xl_list.setOnClickListener(this);
		xl_xltj = (ImageView) findViewById(R.id.xl_xltj);
		xl_title = (ImageView) findViewById(R.id.xl_title);
		xlText = (TextView) findViewById(R.id.xlText);
		textView2 = (TextView) findViewById(R.id.xxzx_item_tv_shijian);
		xl_xlcontent = (EditText) findViewById(R.id.xl_xlcontent);
		timeareaRelativeLayout = (RelativeLayout) findViewById(R.id.timearea);
		timeLeftRelativeLayout = (RelativeLayout) findViewById(R.id.wyxl_rl_time_left);
		timeTextView = (TextView) findViewById(R.id.wyxl_tv_time);
		minutesTextView = (TextView) findViewById(R.id.wyxl_tv_minute);
		secondTextView = (TextView) findViewById(R.id.wyxl_tv_second);
		wyxlListView = (ListView) findViewById(R.id.wyxlListView);
		xmlTools = new BraceletXmlTools(this);
		String localusTime = xmlTools.getXml("locustimes");
		// With no cached accumulated time, PatrolStatusTask asks the server and stores it under
		// "locustimes".
		if (TextUtils.isEmpty(localusTime)) {
			PatrolStatusTask pst = new PatrolStatusTask();
			pst.execute();
		} else {
			double lo = Double.parseDouble(localusTime);
			AppDao appDao = new AppDao(this);
			List<LocusModel> locus = appDao.finAllLocusPacket();
			for (int i = 0; i < locus.size(); i++) {
				String time = locus.get(i).getPatrolTime();
				if (!TextUtils.isEmpty(time)) {
					double m = (Double.parseDouble(time) / 60d / 60d / 1000d);
					lo = lo + m;
				}
			}
		}
		List<String> data = new ArrayList<String>();
		List<String> seconds = new ArrayList<String>();
		// Hours 00 to 24, zero-padded to two digits so the picker shows "05" rather than "5".
		for (int i = 0; i < 25; i++) {
			data.add(i < 10 ? "0" + i : "" + i);
		}
		// The step of 30 yields only "00" and "30", so minutes can be picked in half-hour steps.
		for (int i = 0; i < 60; i = i + 30) {
			seconds.add(i < 10 ? "0" + i : "" + i);
		}
		hour_pv.setData(data);
		hour_pv.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				x = Integer.parseInt(text);
				// Example: hour "01" and minute "30" give total 90 minutes and time 5,400,000 ms.
				total = x * 60 + y;
				time = total * 60 * 1000;
			}
		});
		minute_pv.setData(seconds);
		minute_pv.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				y = Integer.parseInt(text);
				total = x * 60 + y;
				time = total * 60 * 1000;
			}
		});
		// Selecting index 0 on both pickers starts at 00:00, so total stays 0 until the user picks
		// a value and the start button rejects it.
		hour_pv.setSelected(0);
		minute_pv.setSelected(0);

		getPatrolList();
	}

	private void goHuaWeiMainager() {
		goIntentSetting();
	}

	/**
	 * Opens the system details page for this app. If the intent fails, it logs and asks the user
	 * to change the setting by hand.
	 */
	private void goIntentSetting() {
		try {
			Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", getPackageName(), null);
			i.setData(uri);
			startActivity(i);
		} catch (Exception e1) {
			MyLog.e(TAG, e1);
			Toast.makeText(this, "请手动设置为可信任软件", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		locationHelper = BaiduLocHelper.getInstance();
		locationHelper.setLocationListener(this);
		// The listener is registered on every resume, so onLocation can refill the title box
		// whenever a fix arrives.
		locationHelper.locate();
	}

	/**
	 * Restores a running patrol after the service binds. The stored start time plus the stored
	 * length gives the end time. Example: start T, length 5,400,000, now T+600,000 gives a
	 * remaining time of 4,800,000 ms, which becomes the countdown. Nothing happens if the status
	 * is empty or "0" or if the end time has passed.
	 */
	private void finLocus() {
		String patrolName = xmlTools.getXml("patrolName");
		String patrolTime = xmlTools.getXml("patrolTime");
		String patrolStatus = xmlTools.getXml("patrolStatus");
		long time = System.currentTimeMillis();
		// Missing keys stay 0, so with no stored start and length the end time is 0, which is
		// before now, and the patrol is not resumed.
		long time1 = 0, time2 = 0;
		if (!TextUtils.isEmpty(patrolTime)) {
			time1 = Long.parseLong(patrolTime);
		}
		if (!TextUtils.isEmpty(patrolName)) {
			time2 = Long.parseLong(patrolName);
		}
		if (!TextUtils.isEmpty(patrolStatus) && !patrolStatus.equals("0") && time < time1 + time2) {
			long m = time1 + time2 - time;
			count = new MyCount(m, 1000L);
			count.start();
			xl_start.setText("停止巡逻");
			xl_start.setBackgroundResource(R.drawable.stopbutton);
			textView2.setText("剩余巡逻时间");
			xfService.startPatrol();
			click = true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {// 菜单
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override // 监听事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xl_fanhui:
			finish();
			break;
		case R.id.xl_start: {
			if (click) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("消息提示！");
				builder.setMessage("是否结束本次巡逻？结束后将不可继续！");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						StopPatrol a = new StopPatrol();
						a.execute();
					}
				});
				builder.setNegativeButton("取消", null);
				builder.show();
			} else {
				// 创建巡逻
				if (total == 0) {
					Toast.makeText(this, "巡逻时间不能为空", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(xl_xlcontent.getText().toString())) {
						Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
					} else {
						boolean gps = new GpsUtil().isOpen(this);
						if (!gps) {
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setTitle("消息提示！");
							builder.setMessage("巡逻需要打开GPS获取取位置信息！");
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Only opens the location settings; the user must press start
									// again once GPS is on.
									startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
								}
							});
							builder.setNegativeButton("取消", null);
							builder.show();
						} else {
							StartPatrol a = new StartPatrol();
							a.execute();
						}
					}
				}
			}
		}
			break;
		case R.id.xl_list:
			startActivity(new Intent(this, Activity_xl_list.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onLocation(String lat, String lon, String district, String site) {
		this.lon = lon;
		this.Address = district;
		this.lat = lat;
		if (!TextUtils.isEmpty(this.Address)) {
			xl_xlcontent.setText(this.Address);
		} else {
			getLocation();
		}
	}

	public void getLocation() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider = LocationManager.GPS_PROVIDER;
		// Reads the cached GPS fix only, with no new request. It can be null, in which case task2
		// returns null and a toast asks for location and network.
		location = locationManager.getLastKnownLocation(provider);
		task2 t2 = new task2();
		t2.execute();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Removing queued timer messages stops further onTick and onFinish calls on views of a
		// destroyed activity.
		if (count != null) {
			((AdvancedCountdownTimer) count).mHandler.removeMessages(MSG_RUN);
		}
		super.onDestroy();
	}

	private void getPatrolList() {

		// Runs load() in the background and result() with its return value. A null or empty reply,
		// or one with no "data", leaves the list unchanged.
		new AsyncTaskThread(this, false) {
			@Override
			protected void result(Object object) {
				if (object != null) {
					String res = (String) object;
					if (!TextUtils.isEmpty(res)) {
						String datas = JSON.parseObject(res).getString("data");
						MyLog.i(TAG, "巡逻列表 data :%" + datas);
						if (!TextUtils.isEmpty(datas)) {
							List<PatrolListModel> patrolList = JSON.parseArray(datas, PatrolListModel.class);
							if (patrolList != null) {
								setPatrolAdapter(patrolList);
							}
						}
					}
				}
			};

			@Override
			protected Object load() {

				String user_id = new BraceletXmlTools(Xunluo_Activity.this).getUser_id();
				// Asks for patrols between 00:00:00 and 23:59:59 of the current day, formatted as
				// yyyy-MM-dd plus the time.
				String time = QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd");
				Part[] part = { ThinkHttpClientUtils.newStringPart("user_id", user_id), ThinkHttpClientUtils.newStringPart("startTime", time + " 00:00:00"),
						ThinkHttpClientUtils.newStringPart("endTime", time + " 23:59:59") };
				String uri = QfyApplication.server_ip + "Patrol/GetPatrolListByTime.do";// 服务器地址
				String res = null;
				try {
					res = ThinkHttpClientUtils.potHttpClient(uri, part);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return res;
			}

		};
	}

	/**
	 * Each row shows title, start and end clock times, and tapping it opens GeometryDemo with that
	 * patrol's id and code "0".
	 */
	private void setPatrolAdapter(List<PatrolListModel> patrolList) {
		wyxlListView.setAdapter(new CommonAdapter<PatrolListModel>(getApplicationContext(), patrolList, R.layout.jobs_list_itme) {

			@Override
			public void convert(ViewHolder helper, final PatrolListModel item) {
				String endTime = item.getEND_TIME();
				String startTime = item.getSTART_TIME();

				// An end time of "0" shows the running label, a null one shows nothing, and a
				// longer value keeps the part after the first 11 characters, so "yyyy-MM-dd
				// HH:mm:ss" shows as "HH:mm:ss".
				if (!TextUtils.isEmpty(endTime) && endTime.equals("0")) {
					endTime = "进行中";
				} else if (endTime == null) {
					endTime = "";
				} else if (endTime.length() > 11) {
					endTime = endTime.substring(11, endTime.length());
				}

				if (!TextUtils.isEmpty(startTime) && startTime.length() > 11) {
					startTime = startTime.substring(11, startTime.length());
				}
				helper.setText(R.id.jobsListItmeTitleTextView, item.getTITLE());
				helper.setText(R.id.jobsListItmeStartTextView, startTime);
				helper.setText(R.id.jobsListItmeStopTextView, endTime);
				helper.getConvertView().setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String patrolId = item.getPATROL_ID();
						Intent intent = new Intent();
						intent.putExtra("patrolId", patrolId);
						intent.putExtra("code", "0");
						intent.setClass(Xunluo_Activity.this, GeometryDemo.class);
						startActivity(intent);
					}
				});

			}

		});
	}

	/**
	 * 高级计时器
	 *
	 */
	public abstract class AdvancedCountdownTimer {
		/**
		 * onFinish() 计时结束后的调用
		 */
		public abstract void onFinish();

		/**
		 * 每隔countDownInterval时间调用 millisUntilFinished剩余时间 n百分比
		 *
		 * @param millisUntilFinished
		 * @param n
		 */
		public abstract void onTick(long millisUntilFinished, int n);

		/**
		 * Each MSG_RUN subtracts one interval. At or below zero it calls onFinish and stops. If
		 * less than one interval is left, it waits exactly that remainder with no onTick.
		 * Otherwise it reports progress and waits a full interval. Example with a 1000 ms interval
		 * and 2500 ms left: 1500 ticks, then 500 waits 500 ms, then -500 finishes.
		 */
		private Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				synchronized (AdvancedCountdownTimer.this) {
					if (msg.what == MSG_RUN) {
						mRemainTime -= mCountdownInterval;
						if (mRemainTime <= 0) {
							onFinish();
						} else if (mRemainTime < mCountdownInterval) {
							// 剩余时间不足一个间隔时，按剩余时间延迟
							sendMessageDelayed(obtainMessage(MSG_RUN), mRemainTime);
						} else {

							// n is progress scaled to 0..500, not a true percentage. Example:
							// total 5,400,000 and remaining 2,700,000 give 250.
							onTick(mRemainTime, new Long(500 * (mTotalTime - mRemainTime) / mTotalTime).intValue());

							sendMessageDelayed(obtainMessage(MSG_RUN), mCountdownInterval);

						}
					}
				}
			}

		};

		/**
		 * totalTime为总时长 countDownInterval为间隔
		 *
		 * @param totalTime
		 * @param countDownInterval
		 */
		public AdvancedCountdownTimer(long totalTime, long countDownInterval) {
			// These assignments write the activity's fields, so building a second timer resets the
			// state the first one reads.
			mTotalTime = totalTime;
			mCountdownInterval = countDownInterval;
			mRemainTime = totalTime;
		}

		/**
		 * Start the countdown.
		 */
		public synchronized final AdvancedCountdownTimer start() {
			// A zero or negative length finishes at once without posting a message; otherwise the
			// first tick comes one interval later.
			if (mRemainTime <= 0) {
				onFinish();
			} else {
				// 发送一个delay
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RUN), mCountdownInterval);
			}
			return this;
		}

	}

	/* 定时器 */
	class MyCount extends AdvancedCountdownTimer {

		/**
		 * The intervals passed in the shown code are 1000 ms, so the remaining-time display
		 * updates about once a second.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Brings back the time pickers and start label and clears click, so the next press
			// creates a new patrol.
			timeareaRelativeLayout.setVisibility(View.VISIBLE);
			timeLeftRelativeLayout.setVisibility(View.INVISIBLE);
			xl_start.setText("开始巡逻");
			xl_start.setBackgroundResource(R.drawable.startbutton);
			textView2.setText("选择巡逻时间");
			click = false;
		}

		@Override
		public void onTick(long millisUntilFinished, int n) {
			// Splits the remaining ms into h, m and s. Example: 5,400,000 gives 1 h, 30 min, 0 s;
			// 3,725,000 gives 1 h, 2 min, 5 s.
			long myhour = millisUntilFinished / 1000 / 60 / 60;
			long myminute = (millisUntilFinished - 1000 * myhour * 60 * 60) / 1000 / 60;
			long mysecond = (millisUntilFinished - 1000 * myhour * 60 * 60 - 1000 * myminute * 60) / 1000;
			// Views are reset on every tick, so a resumed countdown shows the running state even
			// if nothing else set it.
			timeareaRelativeLayout.setVisibility(View.INVISIBLE);
			timeLeftRelativeLayout.setVisibility(View.VISIBLE);
			xl_start.setText("停止巡逻");
			xl_start.setBackgroundResource(R.drawable.stopbutton);
			textView2.setText("剩余巡逻时间");
			timeTextView.setText("" + myhour);
			minutesTextView.setText("" + myminute);
			secondTextView.setText("" + mysecond);
		}
	}

	// 巡逻
	class Patrol extends AsyncTask<String, String, JWTResponse> {

		/**
		 * Posts the user id to the stop-check endpoint and maps the reply's code: "1" is OK, "4"
		 * an error with a fixed message, and any other value a failure. Any exception makes the
		 * result null, which shows the generic error toast.
		 */
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse jwtResponse = new JWTResponse();
			try {
				HttpClient httpClient = JWTHttpClient.getClient();
				PostMethod postMethod = new PostMethod(QfyApplication.server_ip + "Patrol/CheckedStopPatrol.do");
				// 在此处加入所有参数值
				String user_id = xmlTools.getUser_id();
				Part[] parts = { JWTHttpClient.newStringPart("user_id", user_id) };
				postMethod.setRequestEntity(new MultipartRequestEntity(parts, postMethod.getParams()));
				httpClient.executeMethod(postMethod);
				String resultJson = postMethod.getResponseBodyAsString();
				resultJson = JWTHttpClient.huanHangChuLi(resultJson);
				String code = JSON.parseObject(resultJson).getString("code");
				String msg = JSON.parseObject(resultJson).getString("msg");
				String data = JSON.parseObject(resultJson).getString("data");
				Integer start = JWTProtocol.OK;
				if ("4".equals(code)) {
					start = JWTProtocol.YICHANG;
					msg = "系统异常！请联系管理员";
				} else {
					if (!"1".equals(code)) {
						start = JWTProtocol.FAIL;
					}
				}
				jwtResponse.setCode(start);
				jwtResponse.setMsg(msg);
				jwtResponse.setResult(data);
			} catch (HttpException e) {
				e.printStackTrace();
				jwtResponse = null;
			} catch (Exception e) {
				e.printStackTrace();
				jwtResponse = null;
			}

			return jwtResponse;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.progressDialog = new ProgressDialog(Xunluo_Activity.this);
			this.progressDialog.setMessage("查询中...请稍后...");
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			super.onPostExecute(result);
			this.progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(Xunluo_Activity.this, getResources().getString(R.string.error_string));
			} else {
				if (result != null && result.getCode() == JWTProtocol.OK) {
					String data = (String) result.getResult();
					String endtime = JSON.parseObject(data).getString("endtime");
					String timeLength = JSON.parseObject(data).getString("timeLength");
					String timeStamp = JSON.parseObject(data).getString("timeStamp");
					String title = JSON.parseObject(data).getString("title");
					String tim = JSON.parseObject(data).getString("tim");
					if (!TextUtils.isDigitsOnly(tim)) {
						// A negative value with an empty endtime is treated as an unfinished
						// patrol on the server. Its details are stored under the same keys
						// StartPatrol uses, and finLocus resumes it.
						int i = Integer.parseInt(tim);
						if (i < 0) {
							if (TextUtils.isEmpty(endtime)) {
								// 之前的巡逻未结束,显示之前的巡逻时间和标题
								if (!TextUtils.isEmpty(timeLength)) {
									int len = Integer.parseInt(timeLength);
									// The server's length is in minutes and the stored key is in
									// ms, e.g. 90 becomes 5,400,000.
									timeLength = (len * 60 * 1000) + "";
								}
								xmlTools.setXml("patrolName", timeStamp);
								xmlTools.setXml("patrolTime", timeLength);
								xmlTools.setXml("patrolStatus", "1");
								xmlTools.setXml("patrolTitle", title);
								xl_xlcontent.setText(title);
								finLocus();
							}

						}
					}
					SpUtils sp = SpUtils.getInstance(Xunluo_Activity.this);
					// The first-patrol flag is cleared after any successful check.
					if (sp.getBoolean("isFirstXunLuo", true)) {
						sp.putBoolean("isFirstXunLuo", false);
					}
				} else {
					Tool.initToast(Xunluo_Activity.this, result.getMsg());
				}
			}
		}

	}

	// 创建巡逻
	class StartPatrol extends AsyncTask<String, String, JWTResponse> {
		/**
		 * The title is read when the task is built on the UI thread, not inside doInBackground.
		 */
		private String Title = xl_xlcontent.getText().toString();
		private ProgressDialog progressDialog;
		private String pName;

		@Override
		protected JWTResponse doInBackground(String... strings) {
			// The start timestamp is the patrol key. It is stored as patrolName on success and
			// used later by finLocus and StopPatrol.
			pName = System.currentTimeMillis() + "";
			// Minutes sent to the server, e.g. 5,400,000 ms gives "90".
			String s = time / 1000 / 60 + "";
			return JWTHttpClient.wyxlHttp(xmlTools.getUser_id(), Title, s, xmlTools.getUser_id(), lon, lat, pName);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.progressDialog = new ProgressDialog(Xunluo_Activity.this);
			this.progressDialog.setMessage("开始中...请稍后...");
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			super.onPostExecute(result);
			this.progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(Xunluo_Activity.this, getResources().getString(R.string.error_string));
			} else {
				try {
					if (result.getCode() == JWTProtocol.OK) {
						// Stored before the timer starts so finLocus can resume this patrol after
						// a restart using the same pName and time.
						xmlTools.setXml("patrolStatus", "1");
						xmlTools.setXml("patrolTime", time + "");
						xmlTools.setXml("patrolTitle", Title);
						xmlTools.setXml("patrolName", pName);
						xfService.startPatrol();
						xl_start.setText("停止巡逻");
						xl_start.setBackgroundResource(R.drawable.stopbutton);
						textView2.setText("剩余巡逻时间");
						click = true;
						count = new MyCount(time, 1000L);
						count.start();
						// Refreshes the list so the new patrol appears as running.
						getPatrolList();
					} else {
						Tool.initToast(Xunluo_Activity.this, result.getMsg());
					}
				} catch (Exception e) {
					MyLog.e(TAG, e);
					Tool.initToast(Xunluo_Activity.this, "出错啦");
				}
			}
		}
	}

	// 停止巡逻
	class StopPatrol extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... strings) {
			// The user id, the stored start timestamp and all track points saved for that
			// timestamp are posted as a JSON list of lat, lng, time and type. On an exception the
			// empty response object is returned, not null.
			JWTResponse response = new JWTResponse();
			try {
				HttpClient httpClient = JWTHttpClient.getClient();
				PostMethod post = new PostMethod(QfyApplication.server_ip + "Patrol/CreatePatrolStop.do");
				// 在此处加入所有参数值
				String user_id = xmlTools.getUser_id();
				String timeStamp = xmlTools.getXml("patrolName");
				AppDao appDao2 = new AppDao(Xunluo_Activity.this);
				List<LocusModel> listLocus = appDao2.finAllLocusDetailed(timeStamp);
				List<LatLonTimeModel> latLonTime = new ArrayList<LatLonTimeModel>();
				for (int j = 0; j < listLocus.size(); j++) {
					LocusModel locus = listLocus.get(j);
					LatLonTimeModel ltm = new LatLonTimeModel();
					ltm.setLat(locus.getLat());
					ltm.setLng(locus.getLon());
					ltm.setTime(locus.getTime());
					ltm.setType(locus.getType());
					latLonTime.add(ltm);
				}
				String locusv = JSON.toJSONString(latLonTime, true);
				Part[] parts = { JWTHttpClient.newStringPart("user_id", user_id), JWTHttpClient.newStringPart("creater", user_id), JWTHttpClient.newStringPart("timeStamp", timeStamp),
						JWTHttpClient.newStringPart("locus", locusv) };
				post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
				httpClient.executeMethod(post);
				String resultJson = JWTHttpClient.huanHangChuLi(post.getResponseBodyAsString());
				String code = JSON.parseObject(resultJson).getString("code");
				String msg = JSON.parseObject(resultJson).getString("msg");
				// Same mapping as Patrol: "1" is OK, "4" an error with a fixed message, and
				// anything else a failure.
				Integer start = JWTProtocol.OK;
				if ("4".equals(code)) {
					start = JWTProtocol.YICHANG;
					msg = "系统异常！请联系管理员";
				} else {
					if (!"1".equals(code)) {
						start = JWTProtocol.FAIL;
					}
				}
				response.setCode(start);
				response.setMsg(msg);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.progressDialog = new ProgressDialog(Xunluo_Activity.this);
			this.progressDialog.setMessage("停止中...请稍后...");
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			super.onPostExecute(result);
			this.progressDialog.dismiss();
			String msg = "停止失败";
			if (result != null) {
				if (result.getCode() == JWTProtocol.OK) {
					AppDao appDao = new AppDao(Xunluo_Activity.this);
					List<LocusModel> locusList = appDao.finAllLocusPacket();
					LocusModel locus = new LocusModel();
					// With no stored packets, an empty LocusModel is used, its time is empty, and
					// updateLocuss is skipped.
					if (locusList.size() > 0) {
						locus = locusList.get(0);
					}
					String time = locus.getTime();
					if (!TextUtils.isEmpty(time)) {
						appDao.updateLocuss(time);
					}
					xfService.stopPatrol();
					xmlTools.setXml("patrolStatus", "0");
					// Setting the shared remaining time negative makes any queued tick message end
					// at once instead of rescheduling; onFinish then resets the UI right away.
					mRemainTime = -1;
					count.onFinish();
					getPatrolList();
				} else {
					// A non-OK stop leaves the patrol running and shows only a generic failure
					// message.
					Toast.makeText(Xunluo_Activity.this, msg, 0).show();
				}
			} else {
				Toast.makeText(Xunluo_Activity.this, msg, 0).show();
			}
		}
	}

	/**
	 * Fetches the user's accumulated patrol time and caches it as "locustimes". It runs only when
	 * that key is empty, so later visits use the cached value.
	 */
	class PatrolStatusTask extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {
			BraceletXmlTools xmlTools = new BraceletXmlTools(Xunluo_Activity.this);
			JWTResponse result = JWTHttpClient.hqxlztHttp(xmlTools.getUser_id());
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			this.progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(Xunluo_Activity.this, getResources().getString(R.string.error_string));
			} else {
				if (result.getCode() == JWTProtocol.OK) {
					patrolStatus = (XunLuoZt) result.getResult();
					int sumtime = 0;
					if (patrolStatus != null) {
						String s = patrolStatus.getSumtime();
						if (!TextUtils.isEmpty(s)) {
							sumtime = Integer.parseInt(s);
						}
					}

					if (sumtime > 0) {
						DecimalFormat df = new DecimalFormat("#.#");
						// Divides by 60 and keeps at most one decimal, e.g. 90 becomes "1.5" and
						// 100 becomes "1.7". A zero or missing value stores "0".
						String SUM = df.format(sumtime / 60.000);
						xmlTools.setXml("locustimes", SUM);
					} else {
						xmlTools.setXml("locustimes", "0");
					}

				} else if (result.getCode() == JWTProtocol.FAIL) {
					Tool.initToast(Xunluo_Activity.this, result.getMsg());// 失败
				} else {
					Tool.initToast(Xunluo_Activity.this, result.getMsg());// 异常
				}
			}
		}

		@Override
		protected void onPreExecute() {
			this.progressDialog = new ProgressDialog(Xunluo_Activity.this);
			this.progressDialog.setMessage("获取中...请稍后...");
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
		}
	}

	/**
	 * Turns the last GPS fix into an address through the server and stores both the coordinates
	 * and the address in the activity's fields.
	 */
	class task2 extends AsyncTask<String, String, JWTResponse> {
		String lon, lat;

		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse res = null;
			BraceletXmlTools xmlTools = new BraceletXmlTools(Xunluo_Activity.this);
			if (location != null) {
				// Coordinates go through BaiduLocHelper.jiqu with argument 1, and a request is
				// made only if both results are non-empty.
				lon = BaiduLocHelper.jiqu(location.getLongitude() + "", 1);
				lat = BaiduLocHelper.jiqu(location.getLatitude() + "", 1);
				if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat))
					res = JWTHttpClient.toAddr(xmlTools.getUser_id(), lon, lat);
			}
			return res;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			if (result != null) {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					String str = result.getResult() + "";
					// The outer lon and lat are overwritten only when the lookup succeeds, so
					// StartPatrol sends the coordinates that match the address shown.
					Xunluo_Activity.this.lon = lon;
					Address = str;
					Xunluo_Activity.this.lat = lat;
					if (!TextUtils.isEmpty(Address)) {
						xl_xlcontent.setText(Address);
					}
				} else {
					Toast.makeText(Xunluo_Activity.this, "请打开定位和网络畅通", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(Xunluo_Activity.this, "请打开定位和网络畅通", Toast.LENGTH_LONG).show();
			}
		}
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			// With xfService now set, finLocus can restart tracking for a patrol that is still
			// running.
			Xunluo_Activity.this.xfService = ((XfService.InterBinder) iBinder).getService();
			finLocus();
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
		}
	};

}
