/*
 * An activity that runs a timed session. The user picks a duration, the session is started on the
 * server with the current coordinates, a countdown is shown on screen, and the session is stopped
 * by uploading the locally stored track points. The hour and minute pickers write the shared
 * fields x, y, total and time, which StartCj reads. Three preference keys carry the session
 * between launches: chujingName (start time in ms), chujingTime (duration in ms) and chujingStatus
 * ("1" running, "0" stopped). StartCj and Cj write those keys, and finLocus and StopCj read them.
 * The countdown keeps its state in activity fields rather than in the timer, and a calendar dialog
 * plus a list of today's records fill out the screen.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.tordatra.activity.direction.GeometryDemo;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.CjLocusModle;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.LatLonTimeModel;
import com.tordatra.bean.LoginUserInfo;
import com.tordatra.bean.PoliceListModel;
import com.tordatra.bean.SignInfo;
import com.tordatra.bean.SignInfo2;
import com.tordatra.bean.XunLuoZt;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.helper.CjTime;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.CalendarView;
import com.tordatra.util.GpsUtil;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;
import com.tordatra.util.Trace;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class ChujingActivity extends SuperActivity implements View.OnClickListener,
		BaiduLocHelper.OnLocationListener {
	/**
	 * Message code for the countdown handler. Each tick posts one delayed message with this code,
	 * and onDestroy removes any pending one by it.
	 */
	private static final int MSG_RUN = 1;
	private RelativeLayout timeareaRelativeLayout, timeLeftRelativeLayout;
	private BraceletXmlTools xmlTools;
	private TextView timeTextView, minutesTextView, secondTextView;
	private Button woyaobaobei;
	private MyCount count = null;
	private EditText et_jqbh;
	private PickerView minute_pv, hour_pv;
	/**
	 * Filled by onLocation. onClick refuses to start while lat or lon is empty, and StartCj sends
	 * both to the server.
	 */
	private String lat, lon, Address;
	/**
	 * Selected duration in milliseconds, recomputed from x and y whenever a picker changes. For
	 * example, 1 hour 30 minutes gives total 90 and time 5,400,000.
	 */
	private long time;
	/**
	 * mTotalTime, mCountdownInterval and mRemainTime belong to the activity, not the timer, so
	 * every new AdvancedCountdownTimer overwrites them. StopCj sets mRemainTime to -1 to end a
	 * running countdown.
	 */
	private long mTotalTime;
	private long mCountdownInterval;
	private long mRemainTime;

	/**
	 * True while a session is running. It decides whether the main button starts a session or asks
	 * to stop one.
	 */
	boolean click;
	private ListView chuJingListView;
	private BaiduLocHelper dwxx;
	private Location location;
	private ImageView iv_rl;
	/**
	 * x is the picked hours, y the picked minutes, and total is x*60+y in minutes. The largest
	 * choice, 24 h 30 min, gives 1470 minutes and 88,200,000 ms, which still fits the int product
	 * computed before it is stored in time.
	 */
	int total, x, y;
	XunLuoZt xlzt;
	String zt;
	/**
	 * Preferences store holding the user id, department values and the three session keys.
	 */
	BraceletXmlTools xml = new BraceletXmlTools(this);
	private Calendar c;
	private SimpleDateFormat sdf, sdf2, sdf3;
	private CalendarView calendar;
	private Button lastMonth, nextMonth;
	private TextView nowMonth;
	/**
	 * c1 tracks the month shown in the calendar dialog header, and calendarMonth is its 0-based
	 * month index, moved by the previous and next buttons.
	 */
	private Calendar c1;
	private AlertDialog calendarDialog;
	private ArrayList<SignInfo> signList = new ArrayList<SignInfo>();
	/**
	 * Marks list handed to the calendar view; both calendar tasks clear it before the refresh.
	 */
	private ArrayList<SignInfo2> signList2 = new ArrayList<SignInfo2>();
	private int calendarMonth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chujing);
		// Pans the window instead of resizing it when the keyboard opens for the code field.
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		c = Calendar.getInstance();
		c1 = Calendar.getInstance();
		calendarMonth = c.get(Calendar.MONTH);
		view();
	}

	/**
	 * Binds the views and wires the pickers, loads the hour and minute choices, and seeds the
	 * default duration. It then queries the server for an open session, builds the calendar dialog
	 * and loads today's records.
	 */
	private void view() {
		minute_pv = (PickerView) findViewById(R.id.minute_pv);
		hour_pv = (PickerView) findViewById(R.id.hour_pv);
		woyaobaobei = (Button) findViewById(R.id.btn_woyaobaobei);
		woyaobaobei.setOnClickListener(this);
		findViewById(R.id.chujing_fanhui).setOnClickListener(this);
		((TextView) findViewById(R.id.jobsListTitItmeNameTextView))
				.setText("警情编号");
		timeareaRelativeLayout = (RelativeLayout) findViewById(R.id.timearea1);
		timeLeftRelativeLayout = (RelativeLayout) findViewById(R.id.wyxl_rl_time_left1);
		chuJingListView = (ListView) findViewById(R.id.chuJingListView);
		minutesTextView = (TextView) findViewById(R.id.wyxl_tv_minute);
		timeTextView = (TextView) findViewById(R.id.chujing_tv_time);
		secondTextView = (TextView) findViewById(R.id.wyxl_tv_second);
		et_jqbh = (EditText) findViewById(R.id.et_jqbh);
		iv_rl = (ImageView) findViewById(R.id.cj_list);
		iv_rl.setOnClickListener(this);
		timeareaRelativeLayout.setVisibility(View.VISIBLE);

		// Any hour change recomputes total and time with the current minutes.
		hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String hour) {
				x = Integer.parseInt(hour);
				total = x * 60 + y;
				time = total * 60 * 1000;
			}
		});

		List<String> data = new ArrayList<String>();
		List<String> seconds = new ArrayList<String>();

		// Hour choices run from "00" to "24", 25 entries, zero-padded below 10.
		for (int i = 0; i < 25; i++) {
			data.add(i < 10 ? "0" + i : "" + i);
		}
		// The step of 30 yields only two minute choices, "00" and "30".
		for (int i = 0; i < 60; i += 30) {
			seconds.add(i < 10 ? "0" + i : "" + i);
		}
		hour_pv.setData(data);
		minute_pv.setData(seconds);
		minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String minute) {

				y = Integer.parseInt(minute);
				total = x * 60 + y;
				time = total * 60 * 1000;
			}
		});
		// The picker shows hour index 0 ("00") and minute index 1 ("30"). The fields are seeded to
		// match that selection: with x still 0, total becomes 30 and time 1,800,000.
		hour_pv.setSelected(0);
		minute_pv.setSelected(1);
		y = Integer.parseInt("30");
		total = x * 60 + y;
		time = total * 60 * 1000;

		// Restores a running session, if the server reports one, through Cj and then finLocus.
		new Cj().execute();

		// sdf3 formats the calendar header as abbreviated month name and year in US form; sdf2
		// formats the date handed on when a calendar day is tapped.
		sdf3 = new SimpleDateFormat("MMM yyyy", Locale.US);
		sdf2 = new SimpleDateFormat("yyyy-MM-dd");

		View viewDia = LayoutInflater.from(this).inflate(
				R.layout.calendar_dialog, null);

		calendarDialog = new AlertDialog.Builder(this, R.style.myDialog)
				.setView(viewDia).create();
		calendar = (CalendarView) viewDia.findViewById(R.id.calendarDialog);
		nowMonth = (TextView) viewDia.findViewById(R.id.nowMonth);

		String monthString = sdf3.format(c1.getTime());
		nowMonth.setText(monthString);
		lastMonth = (Button) viewDia.findViewById(R.id.lastMonth);
		nextMonth = (Button) viewDia.findViewById(R.id.nextMonth);
		// The month counter, c1, the header and the calendar view move together by one month.
		// getSignList3Task then clears the marks and redraws.
		lastMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendarMonth -= 1;
				c1.add(Calendar.MONTH, -1);
				String monthString = sdf3.format(c1.getTime());
				nowMonth.setText(monthString);
				calendar.clickLeftMonth();
				new getSignList3Task().execute();
			}

		});
		nextMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendarMonth += 1;
				c1.add(Calendar.MONTH, +1);
				String monthString = sdf3.format(c1.getTime());
				nowMonth.setText(monthString);
				calendar.clickRightMonth();
				new getSignList3Task().execute();
			}
		});

		getPoliceList();
	}

	/**
	 * Registers this activity with the shared location helper on every resume and asks for a fix;
	 * results arrive in onLocation.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		dwxx = BaiduLocHelper.getInstance();
		dwxx.setLocationListener(this);
		dwxx.locate();

	}

	/**
	 * Rebuilds the countdown from preferences. End time is start plus duration; when status is not
	 * "0" and now is before the end, the remaining time is counted down. Example: start 1,000,000,
	 * duration 1,800,000, now 2,000,000 leaves 800,000 ms, shown as 0 h 13 min 20 s. The local
	 * time shadows the duration field.
	 */
	private void finLocus() {
		String chujingName = xml.getXml("chujingName");
		String chujingTime = xml.getXml("chujingTime");
		String chujingStatus = xml.getXml("chujingStatus");
		long time = System.currentTimeMillis();
		long time1 = 0;
		long time2 = 0;
		// An empty stored value leaves its part at 0.
		if (!TextUtils.isEmpty(chujingTime)) {
			time2 = Long.parseLong(chujingTime);
		}
		if (!TextUtils.isEmpty(chujingName)) {
			time1 = Long.parseLong(chujingName);
		}
		if (!chujingStatus.equals("0") && !TextUtils.isEmpty(chujingStatus)) {
			// If the end has already passed, nothing is restored and the button keeps its start
			// state.
			if (time < time1 + time2) {
				long m = (time1 + time2) - time;
				count = new MyCount(m, 1000);
				count.start();
				woyaobaobei.setText("停止出警");
				woyaobaobei.setBackgroundResource(R.drawable.stopbutton);
				CjTime.getInstance().start();
				click = true;
			}
		}

	}

	/**
	 * Countdown that swaps the picker area for the remaining-time display on each tick and puts
	 * the picker back when finished.
	 */
	class MyCount extends AdvancedCountdownTimer {
		public MyCount(long mMillisInFuture, long mCountDownInterval) {
			super(mMillisInFuture, mCountDownInterval);
		}

		/**
		 * Restores the start label and picker area and clears click; the preference keys are left
		 * untouched here.
		 */
		@Override
		public void onFinish() {
			timeareaRelativeLayout.setVisibility(View.VISIBLE);
			timeLeftRelativeLayout.setVisibility(View.INVISIBLE);
			woyaobaobei.setText("出警");
			woyaobaobei.setBackgroundResource(R.drawable.startbutton);
			click = false;
		}

		/**
		 * Splits the remaining ms into hours, minutes and seconds. For 3,725,000: hours 3725/3600
		 * = 1, minutes 125,000/60,000 = 2, seconds 5,000/1000 = 5. The progress value is not
		 * shown.
		 */
		@Override
		public void onTick(long millisUntilFinished, int progress) {

			long myhour = (millisUntilFinished / 1000) / 60 / 60;
			long myminute = (millisUntilFinished - myhour * 1000 * 60 * 60)
					/ 1000 / 60;
			long mysecond = (millisUntilFinished - myhour * 1000 * 60 * 60 - (myminute * 1000 * 60)) / 1000;
			timeareaRelativeLayout.setVisibility(View.INVISIBLE);
			timeLeftRelativeLayout.setVisibility(View.VISIBLE);
			woyaobaobei.setText("停止出警");
			woyaobaobei.setBackgroundResource(R.drawable.stopbutton);
			timeTextView.setText("" + myhour);
			minutesTextView.setText("" + myminute);
			secondTextView.setText("" + mysecond);
		}

	}

	/**
	 * Handler-driven countdown that posts one delayed MSG_RUN per interval. The Handler binds to
	 * the looper of the thread that creates the timer; here that is always the UI thread, from
	 * finLocus or StartCj.onPostExecute.
	 */
	abstract public class AdvancedCountdownTimer {

		public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
			mTotalTime = millisInFuture;
			mCountdownInterval = countDownInterval;
			mRemainTime = millisInFuture;
		}

		public abstract void onFinish();

		public abstract void onTick(long millisUntilFinished, int percent);

		/**
		 * Handles each tick under the same lock as start(), so a tick and a start never
		 * interleave.
		 */
		private Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				synchronized (AdvancedCountdownTimer.this) {
					if (msg.what == MSG_RUN) {

						// The interval is subtracted before any check. Zero or less finishes. If
						// less than one interval remains, no tick is shown and the message is
						// re-posted for exactly that remainder. Example: 500 ms left with a 1000
						// ms interval waits 500 ms, then the next pass reaches -500 and finishes.
						mRemainTime -= mCountdownInterval; // count down the
															// interval
						if (mRemainTime <= 0) {
							onFinish();
						} else if (mRemainTime < mCountdownInterval) {
							// no tick, just delay to finish
							sendMessageDelayed(obtainMessage(MSG_RUN),
									mRemainTime);
						} else {

							// The percent argument is 500 times elapsed over total, so it runs
							// from 0 to 500. Half elapsed gives 250. The first tick reports total
							// minus one interval, for example 1,799,000 for a 30 minute run.
							onTick(mRemainTime, new Long(500 * (mTotalTime - mRemainTime) / mTotalTime).intValue());

							sendMessageDelayed(obtainMessage(MSG_RUN),
									mCountdownInterval);
						}
					}
				}
			}
		};

		/**
		 * Start the countdown.
		 */
		public synchronized final AdvancedCountdownTimer start() {

			// An empty or negative remainder finishes at once. Otherwise the first message comes
			// after one interval, so the countdown display first appears at that point.
			if (mRemainTime <= 0) {
				onFinish();
			} else {
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RUN),
						mCountdownInterval);
			}
			return this;
		}

	}

	/**
	 * Stores the latest coordinates and address. When the address is empty it also reads the last
	 * GPS fix into location; lat and lon still come only from this callback.
	 */
	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		this.lon = lon;
		Address = addr;
		this.lat = lat;
		if (TextUtils.isEmpty(addr)) {
			getLocation();
		}
	}

	/**
	 * Reads the cached fix of the GPS provider, which may be null if the provider has no fix yet.
	 */
	private void getLocation() {
		LocationManager locationManager;
		String serviceName = Context.LOCATION_SERVICE;
		locationManager = (LocationManager) getSystemService(serviceName);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider = LocationManager.GPS_PROVIDER;
		location = locationManager.getLastKnownLocation(provider);

	}

	/**
	 * The main button either confirms and stops a running session or checks its inputs and starts
	 * one. The list icon opens the record list, and the back icon closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_woyaobaobei:
			// Stopping goes through a confirmation dialog; the negative button only dismisses it.
			if (click) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("消息提示！");
				builder.setMessage("是否结束本次出警？结束后将不可继续！");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								new StopCj().execute();

							}
						});
				builder.setNegativeButton("取消", null);
				builder.show();

			} else {
				// total is 0 only when both pickers read "00". The duration is checked first, then
				// the coordinates, then GPS.
				if (total == 0) {
					Toast.makeText(this, "出警时间不能为空", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(lat) || (TextUtils.isEmpty(lon))) {
					Toast.makeText(this, "未获取到位置，请稍后", Toast.LENGTH_SHORT)
							.show();
				} else {
					// With GPS off, the dialog only opens the system location settings. The user
					// must tap the button again to start.
					boolean gps = new GpsUtil().isOpen(this);
					if (!gps) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("消息提示！");
						builder.setMessage("出警需要打开GPS获取取位置信息！");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												Settings.ACTION_LOCATION_SOURCE_SETTINGS);
										startActivity(intent);
									}
								});
						builder.setNegativeButton("取消", null);
						builder.show();
					} else {
						new StartCj().execute();
					}

				}

			}
			break;
		case R.id.cj_list:
			startActivity(new Intent(ChujingActivity.this,
					ChuJingListActivity.class));
			break;
		case R.id.chujing_fanhui:
			finish();
			break;

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending tick so no message reaches the handler after the activity is gone. The
		// session itself stays recorded in preferences and on the server.
		if (count != null) {
			((AdvancedCountdownTimer) count).mHandler.removeMessages(MSG_RUN);
		}
		super.onDestroy();
	}

	// 巡逻列表
	private void getPoliceList() {
		// load posts the user id and today's range, from 00:00:00 to 23:59:59, to the list
		// endpoint. Any exception is printed and returned as null. result parses the "data" array
		// into rows only when the response and its data are non-empty; otherwise the list is left
		// as it was.
		new AsyncTaskThread(ChujingActivity.this, false) {

			@Override
			protected void result(Object object) {
				if (object != null) {
					String res = (String) object;
					if (!TextUtils.isEmpty(res)) {
						String datas = JSON.parseObject(res).getString("data");
						if (!TextUtils.isEmpty(datas)) {
							List<PoliceListModel> reportList = JSON
									.parseArray(datas, PoliceListModel.class);
							if (reportList != null) {
								setPatrolAdapter(reportList);
							}

						}
					}
				}
			}

			@Override
			protected Object load() {
				String user_id = new BraceletXmlTools(ChujingActivity.this)
						.getUser_id();
				String time = QfyApplication.TimeStamp2Date(
						System.currentTimeMillis(), "yyyy-MM-dd");
				Part[] part = { ThinkHttpClientUtils.newStringPart("user_id",
						user_id),
						ThinkHttpClientUtils.newStringPart("startTime", time
								+ " 00:00:00"),
						ThinkHttpClientUtils.newStringPart("endTime", time
								+ " 23:59:59") };
				String uri = QfyApplication.server_ip
						+ "DP/GetPoliceListByTime.do";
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
	 * Each row shows the record code and the start and end times. Tapping a row opens GeometryDemo
	 * with the row's id as patrolId and code "3".
	 */
	private void setPatrolAdapter(List<PoliceListModel> reportList) {
		chuJingListView.setAdapter(new CommonAdapter<PoliceListModel>(
				getApplicationContext(), reportList, R.layout.jobs_list_itme) {

			@Override
			public void convert(ViewHolder helper,
					final PoliceListModel item) {
				String endTime = item.getEND_TIME();
				String startTime = item.getSTART_TIME();
				// An end time of "0" shows the in-progress label. This check runs before the null
				// test; TextUtils.isEmpty guards it against null.
				if (!TextUtils.isEmpty(endTime) && endTime.equals("0")) {
					endTime = "进行中";
				} else if (endTime == null) {
					endTime = "";
				} else if (endTime.length() > 11) {
					// For a value shaped yyyy-MM-dd HH:mm:ss, index 11 is the first hour digit, so
					// only HH:mm:ss is kept. Values of 11 characters or fewer are shown whole.
					endTime = endTime.substring(11, endTime.length());
				}
				if (!TextUtils.isEmpty(startTime) && startTime.length() > 11) {
					startTime = startTime.substring(11, startTime.length());
				}
				helper.setText(R.id.jobsListItmeTitleTextView,
						item.getALERT_CODE());
				helper.setText(R.id.jobsListItmeStartTextView, startTime);
				helper.setText(R.id.jobsListItmeStopTextView, endTime);
				helper.getConvertView().setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String patrolId = item.getPOLICE_ID();
								Intent intent = new Intent();
								intent.putExtra("patrolId", patrolId);
								intent.putExtra("code", "3");
								intent.setClass(ChujingActivity.this,
										GeometryDemo.class);
								startActivity(intent);

							}
						});

			}
		});
	}

	/**
	 * Asks the server whether the user has an open session and restores it locally if so. The
	 * progress dialog stays up until the reply arrives.
	 */
	class Cj extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		/**
		 * The raw body passes through JWTHttpClient.huanHangChuLi before parsing. On any exception
		 * the response is returned with its default fields.
		 */
		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse response = new JWTResponse();
			try {
				HttpClient client = JWTHttpClient.getClient();
				PostMethod post = new PostMethod(QfyApplication.server_ip
						+ "DP/getDispatchedPoliceIsStop.do");
				String user_id = xml.getUser_id();
				Part[] parts = { JWTHttpClient.newStringPart("user_id", user_id) };
				post.setRequestEntity(new MultipartRequestEntity(parts, post
						.getParams()));
				client.executeMethod(post);
				String result = post.getResponseBodyAsString();
				result = JWTHttpClient.huanHangChuLi(result);
				String code = JSON.parseObject(result).getString("code");
				String msg = JSON.parseObject(result).getString("msg");
				String data = JSON.parseObject(result).getString("data");

				// Code "1" maps to OK, "4" to YICHANG with a fixed message, and anything else,
				// including a missing code, to FAIL.
				int iCode = JWTProtocol.OK;
				if ("4".equals(code)) {
					iCode = JWTProtocol.YICHANG;
					msg = "系统异常！请联系管理员";
				} else if ("1".equals(code)) {

				} else {
					iCode = JWTProtocol.FAIL;
				}

				response.setCode(iCode);
				response.setMsg(msg);
				response.setResult(data);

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
			progressDialog = new ProgressDialog(ChujingActivity.this);
			progressDialog.setMessage("查询中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			String data = (String) result.getResult();
			// An open session needs data that is neither empty nor the literal "null", and an
			// empty endtime.
			if (result != null && result.getCode() == JWTProtocol.OK) {
				if (!TextUtils.isEmpty(data) && !data.equals("null")) {
					String endtime = JSON.parseObject(data).getString("endtime");
					String timeLength = JSON.parseObject(data).getString(
							"timeLength");
					String timeStamp = JSON.parseObject(data).getString(
							"timeStamp");
					String tim = JSON.parseObject(data).getString("tim");
					// Only a tim with a non-digit character, such as a leading minus sign, is
					// parsed. A negative value is taken as a session still running.
					if (TextUtils.isDigitsOnly(tim)) {

					} else {
						int i = Integer.parseInt(tim);
						if (i < 0) {
							if (TextUtils.isEmpty(endtime)) {
								if (!TextUtils.isEmpty(timeLength)) {
									// The server gives the length in minutes; it is stored in ms,
									// so 30 becomes 1,800,000, matching what finLocus adds to the
									// start time.
									int len = Integer.parseInt(timeLength);
									timeLength = "" + len * 60 * 1000;

								}
								xml.setXml("chujingName", timeStamp);
								xml.setXml("chujingTime", timeLength);
								xml.setXml("chujingStatus", "1");
								finLocus();
							}
						}
					}

				}

			} else {
				Toast.makeText(ChujingActivity.this, "查询失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Starts a session on the server. On success it stores the session keys, starts CjTime and the
	 * countdown, and reloads today's list.
	 */
	class StartCj extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;
		private String pName;
		/**
		 * Read when the task is constructed in onClick, on the UI thread, before the background
		 * work begins.
		 */
		String jqbh = et_jqbh.getText().toString();

		@Override
		protected JWTResponse doInBackground(String... params) {
			// The start time in ms doubles as the session name and is later stored as chujingName.
			// finLocus adds the duration to it, so it must stay an epoch value in ms.
			pName = "" + System.currentTimeMillis();
			String userId = xml.getUser_id();
			// The duration is sent in whole minutes, so 5,400,000 ms becomes "90".
			String minutes = "" + time / 1000 / 60;
			String creater = xml.getUser_id();
			String longitude = lon;
			String latitude = lat;
			String name = pName;
			String deptId = xml.getXml("deptid");
			String deptName = xml.getXml("deptname");
			return JWTHttpClient.cjHttp(userId, minutes, creater, longitude,
					latitude, name, deptId, deptName, jqbh);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ChujingActivity.this);
			progressDialog.setMessage("开始中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(ChujingActivity.this, getResources().getString(
						R.string.error_string));
			} else {
				// The countdown is created fresh from the full duration, which also resets the
				// shared countdown fields.
				if (result != null && result.getCode() == JWTProtocol.OK) {
					xml.setXml("chujingStatus", "1");
					xml.setXml("chujingTime", "" + time);
					xml.setXml("chujingName", pName);
					CjTime.getInstance().start();
					woyaobaobei.setText("停止出警");
					woyaobaobei.setBackgroundResource(R.drawable.stopbutton);
					click = true;
					count = new MyCount(time, 1000);
					count.start();
					getPoliceList(); // 刷新警情列表
				} else {
					Tool.initToast(ChujingActivity.this, result.getMsg());
				}
			}
		}
	}

	// 联网停止接口
	class StopCj extends AsyncTask<String, String, JWTResponse> {
		/**
		 * Stops the session on the server, sending every track point stored locally under the
		 * current session's start timestamp.
		 */
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse response = new JWTResponse();
			try {
				HttpClient client = JWTHttpClient.getClient();
				PostMethod post = null;
				post = new PostMethod(QfyApplication.server_ip
						+ "DP/CreateDispatchedPoliceStop.do");
				String user_id = xml.getUser_id();
				// chujingName, the start timestamp written by StartCj or Cj, is the key for both
				// the stored track query and the request.
				String timeStamp = xml.getXml("chujingName");
				List<CjLocusModle> listLocus = new AppDao(ChujingActivity.this)
						.finAllLocusDetailed2(timeStamp);

				List<LatLonTimeModel> latLonTime = new ArrayList<LatLonTimeModel>();
				for (int j = 0; j < listLocus.size(); j++) {
					CjLocusModle locus = listLocus.get(j);
					LatLonTimeModel ltm = new LatLonTimeModel();
					ltm.setLat(locus.getLat());
					ltm.setLng(locus.getLon());
					ltm.setTime(locus.getTimeStamp());
					ltm.setType(locus.getGpsType());
					latLonTime.add(ltm);
				}
				// Each point becomes lat, lng, time and type; the second argument makes fastjson
				// write the JSON in pretty format.
				String locusv = JSON.toJSONString(latLonTime, true);
				Part[] parts = {
						JWTHttpClient.newStringPart("user_id", user_id),
						JWTHttpClient.newStringPart("creater", user_id),
						JWTHttpClient.newStringPart("timeStamp", timeStamp),
						JWTHttpClient.newStringPart("locus", locusv) };
				post.setRequestEntity(new MultipartRequestEntity(parts, post
						.getParams()));
				client.executeMethod(post);

				String result = post.getResponseBodyAsString();
				result = JWTHttpClient.huanHangChuLi(result);
				String code = JSON.parseObject(result).getString("code");
				String msg = JSON.parseObject(result).getString("msg");
				int iCode = JWTProtocol.OK;
				if ("4".equals(code)) {
					iCode = JWTProtocol.YICHANG;
					msg = "系统异常！请联系管理员";
				} else if ("1".equals(code)) {

				} else {
					iCode = JWTProtocol.FAIL;
				}
				response.setCode(iCode);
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
			progressDialog = new ProgressDialog(ChujingActivity.this);
			progressDialog.setMessage("停止中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// On success the newest track packet from finAllLocusPacket2, if it has a locus time,
			// is passed to updateLocuss2. Then CjTime stops and status becomes "0".
			if (result != null && result.getCode() == JWTProtocol.OK) {
				AppDao appDao = new AppDao(ChujingActivity.this);
				List<CjLocusModle> locusList = appDao.finAllLocusPacket2();
				CjLocusModle locus = new CjLocusModle();
				if (locusList.size() > 0) {
					locus = locusList.get(0);
				}
				String time = locus.getLocusTime();
				if (!TextUtils.isEmpty(time)) {
					appDao.updateLocuss2(time);
				}
				CjTime.getInstance().stopCj();
				xml.setXml("chujingStatus", "0");
				// A remainder of -1 ends the loop on the next pending message, which goes below
				// zero and finishes without re-posting. onFinish is then called at once to reset
				// the screen.
				mRemainTime = -1;
				count.onFinish();
				getPoliceList(); // 刷新警情列表
			} else {
				Toast.makeText(ChujingActivity.this, "停止失败",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	// 清空出警列表并刷新日历
	class getSignList3Task extends AsyncTask<Void, Void, String> {
		/**
		 * Clears the calendar marks off the UI thread, then redraws the calendar with the empty
		 * list.
		 */
		private ProgressDialog progressDialog;
		LoginUserInfo loginUser = new LoginUserInfo();
		ArrayList<LoginUserInfo> values = new ArrayList<LoginUserInfo>();

		@Override
		public void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... o) {
			signList2.clear();
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			Trace.i("signList2===" + signList2.size());

			calendar.refreshData(signList2);

		}

	}

	// 清空出警列表，刷新日历并显示日历对话框
	class getSignList2Task extends AsyncTask<Void, Void, String> {
		/**
		 * Resets the month index to the current month and redraws with no marks. It also registers
		 * the day-tap listener and shows the calendar dialog.
		 */
		private ProgressDialog progressDialog;
		LoginUserInfo loginUser = new LoginUserInfo();
		ArrayList<LoginUserInfo> values = new ArrayList<LoginUserInfo>();

		@Override
		public void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {
			signList2.clear();
			Calendar c = Calendar.getInstance();
			calendarMonth = c.get(Calendar.MONTH);
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			Trace.i("signList2===" + signList2.size());
			calendar.refreshData(signList2);
			// Moving left then right leaves the view on the same month it started from.
			calendar.getYearAndmonth().split("-");
			calendar.clickLeftMonth().split("-");
			calendar.clickRightMonth().split("-");
			calendar.setOnItemClickListener(new calendarItemClickListener());
			calendarDialog.show();

		}
	}

	// 日期点击事件监听
	class calendarItemClickListener implements CalendarView.OnItemClickListener {
		/**
		 * Formats the tapped day as yyyy-MM-dd and passes it as signDate to Activity_xl_list.
		 */
		@Override
		public void OnItemClick(Date selectedStartDate) {
			Intent i = new Intent(ChujingActivity.this, Activity_xl_list.class);
			Bundle b = new Bundle();
			String signDate = sdf2.format(selectedStartDate);
			b.putString("signDate", signDate);
			i.putExtras(b);
			startActivity(i);
		}
	}
}
