package com.tordatra.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tordatra.QfyApplication;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.BbLocusModle;
import com.tordatra.dao.AppDao;
import com.tordatra.service.XfService;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.UpdateUtil;

import java.io.IOException;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * Periodically reports the device position while the status flag stored under BAOBEI_STATUS is not
 * "0", using the Baidu client or the platform GPS provider.
 */
public class BbTime {
	public static final String BAOBEI_TITLE = "baobeiTitle";
	public static final String BAOBEI_STATUS = "baobeiStatus";
	public static final String BAOBEI_NAME = "baobeiName";
	public static final String BAOBEI_TIME = "baobeiTime";
	private static final String COM_TORDATRA_RECEIVER_PATROL_TIMER = "com.tordatra.receiver.patrol.timer";
	private static final String WAKELOCK_TAG = "com.tordatra";

	public static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	private AlarmManager mAlarmManager;
	private PendingIntent mGpsLocationRenewalIntent;
	private PowerManager.WakeLock mCyclicalWakeLock;

	private BroadcastReceiver mBroadcastReceiver;
	private static Context mContext;

	private static BbTime mInstance = null;

	/**
	 * Not synchronized; the constructor also assigns mInstance, so the last constructed instance
	 * is the one returned.
	 */
	public static BbTime getInstance() {
		if (mInstance == null) {
			mInstance = new BbTime(XfService.context);
		}
		return mInstance;
	}

	private BraceletXmlTools xmlTools;

	public BbTime(Context context) {
		mContext = context;
		mInstance = this;
		xmlTools = new BraceletXmlTools(mContext);

		// mLocationManager and baiDuLocationClient are field initialisers declared further down;
		// they run before this constructor body, so these null checks always pass here.
		if (mLocationManager == null)
			mLocationManager = (LocationManager) mContext
					.getSystemService(Context.LOCATION_SERVICE);

		if (baiDuLocationClient == null) {
			baiDuLocationClient = new LocationClient(mContext);
		}
		init();
	}

	private void init() {
		mAlarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		Intent GpsLocationRenewalIntent = new Intent(
				COM_TORDATRA_RECEIVER_PATROL_TIMER, null);
		mGpsLocationRenewalIntent = PendingIntent.getBroadcast(mContext, 0,
				GpsLocationRenewalIntent, 0);

		PowerManager powerManager = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);
		// Reference counting is off, so one release() undoes any number of acquire() calls from
		// the repeating alarm.
		mCyclicalWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, WAKELOCK_TAG);
		mCyclicalWakeLock.setReferenceCounted(false);

		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (COM_TORDATRA_RECEIVER_PATROL_TIMER.equals(intent.getAction())) {
					if (mCyclicalWakeLock != null)
						mCyclicalWakeLock.acquire();
				}
			}
		};

		mNetBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// 检查网络设置

				if (ACTION.equals(intent.getAction())) {
					String chujingStatus = xmlTools
							.getXml(BAOBEI_STATUS);
					// chujingStatus is dereferenced before the empty check, so a null value throws
					// here.
					if (chujingStatus.equals("0")
							|| TextUtils.isEmpty(chujingStatus)) {
						stopBb();
					} else {
						ConnectivityManager cvm = (ConnectivityManager) context
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						State wifiState = cvm.getNetworkInfo(
								ConnectivityManager.TYPE_WIFI).getState();
						NetworkInfo mobileInfo = cvm.getNetworkInfo(
								ConnectivityManager.TYPE_MOBILE);
						State mobileState = mobileInfo != null ? mobileInfo.getState() : State.DISCONNECTED;

						// 19 s between Baidu or GPS updates when the network changes, against 20 s
						// set in start().
						int jg = 1000 * 19;
						// 3G上网
						if (wifiState != null && mobileState != null
								&& State.CONNECTED != wifiState
								&& State.CONNECTED == mobileState) {
							openBaiduListener(jg);
						
							stopGPS();
						} else { // wifi上网
							if (wifiState != null && mobileState != null
									&& State.CONNECTED == wifiState
									&& State.CONNECTED != mobileState) {
								openBaiduListener(jg);

							
								stopGPS();
							}
						}
						// 有线上网
						if (wifiState != null && mobileState != null
								&& State.CONNECTED != wifiState
								&& State.CONNECTED != mobileState) {
							
							openGpsListener(jg);
							stopBaiDuLocation();
						}
					}

				}

			}
		};

		mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(
				COM_TORDATRA_RECEIVER_PATROL_TIMER));
		mContext.registerReceiver(mNetBroadcastReceiver, new IntentFilter(
				ACTION));

	}

	public void start() {
		mCyclicalWakeLock.acquire();
		String chujingStatus = xmlTools
				.getXml(BAOBEI_STATUS);
		if (chujingStatus.equals("0") || TextUtils.isEmpty(chujingStatus)) {
			stopBb();
		} else {
			UpdateUtil ut = new UpdateUtil(mContext);
	
			ut.network(mContext);
			int intervalMillis = 1000 * 20;
			if (UpdateUtil.isTrue) {
				openGpsListener(intervalMillis);
			} else {
				openBaiduListener(intervalMillis);
			}

			// The first alarm fires immediately and then every intervalMillis; each firing only
			// acquires the wake lock.
			long triggerAtMillis = SystemClock.elapsedRealtime();
			mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					triggerAtMillis, intervalMillis, mGpsLocationRenewalIntent);

		}
	}

	private static BDLocation baiDuLocation;

	public void saveBb() {
		String Status = xmlTools
				.getXml(BAOBEI_STATUS);
		String time = "";
		String userId = xmlTools.getUser_id();
		String chujingName = 
				xmlTools.getXml(BAOBEI_NAME);
		String chujingTime = 
				xmlTools.getXml(BAOBEI_TIME);
		long loopCurrentTime = System.currentTimeMillis();
		long xmlCurrentChujingTime = 0;
		long xmlLongTime = 0;
		if (!TextUtils.isEmpty(chujingTime)) {
			xmlLongTime = Long.parseLong(chujingTime);
		}

		if (!TextUtils.isEmpty(chujingName)) {
			xmlCurrentChujingTime = Long.parseLong(chujingName);
		}
		if (Status.equals("0") || TextUtils.isEmpty(Status)) {
			stopBb();
		} else {
			// 当系统时间大于存储的时间（结束时间）
			if (loopCurrentTime > xmlLongTime + xmlCurrentChujingTime) {
				xmlTools
						.setXml(BAOBEI_STATUS, "0");
					
				AppDao appDao = new AppDao(mContext);
				// Only the first packet returned is updated; with an empty list the new model
				// gives a null or empty time and no update happens.
				List<BbLocusModle> locusList = appDao.finAllLocusPacket3();
				BbLocusModle locus = new BbLocusModle();

				// 已有该轨迹包
				if (locusList.size() > 0) {
					locus = locusList.get(0);
				}

				time = locus.getLocusTime();
				if (!TextUtils.isEmpty(time)) {
					appDao.updateLocuss(time);
				}

				stopBb();
				// 有位置
			} else if (null != baiDuLocation || null != gpsLocation) {
				double lon = 0;
				double lat = 0;
				BbLocusModle loc = new BbLocusModle();
				// The source that triggered this save is preferred; the other source is used only
				// when that one is missing.
				if ("gps".equals(locationTitle)&&null!=gpsLocation) {
					lon = gpsLocation.getLongitude();
					lat = gpsLocation.getLatitude();
				} else if ("baidu".equals(locationTitle)&&null!=baiDuLocation) {
					lon = baiDuLocation.getLongitude();
					lat = baiDuLocation.getLatitude();
				} else if (null != baiDuLocation) {
					lon = baiDuLocation.getLongitude();
					lat = baiDuLocation.getLatitude();
				} else if (null != gpsLocation) {
					lon = gpsLocation.getLongitude();
					lat = gpsLocation.getLatitude();
				} 

				//若经度小于72或者纬度小于18时默认为深圳
				if(lon < 72 || lat < 18){
					lon = 113.918175;
					lat = 22.561165;
				}
				

				loc.setUser_id(userId);
				loc.setCreater(userId);
				loc.setLon(lon + "");
				loc.setLat(lat + "");
				loc.setTimeStamp(chujingName);
				loc.setLocusTime(loopCurrentTime + "");
				loc.setGpsType(locationTitle);
				uploadCoordinate(loc);

				baiDuLocation = null;
				gpsLocation = null;
			}
		}
	}

	private void uploadCoordinate(final BbLocusModle loc) {

		// Upload runs on its own thread with no retry; HTTP and I/O errors are only printed.
		new Thread(new Runnable() {
			public void run() {
				try {

					HttpClient httpClient = JWTHttpClient.getClient();
					PostMethod postMethod = new PostMethod(QfyApplication.server_ip
							+ "R/CreateRealTimeLocus.do");
					String type = loc.getGpsType();
					
					// The server expects gpsType "0" for GPS fixes and "1" for anything else.
					if(!TextUtils.isEmpty(type) && "gps".equals(type)){
						type = "0";
					}else{
						type = "1";
					}
					
					final Part[] parts = { 
							JWTHttpClient.newStringPart("user_id", loc.getUser_id()),
							JWTHttpClient.newStringPart("creater", loc.getCreater()),
							JWTHttpClient.newStringPart("timeStamp", loc.getTimeStamp()),
							JWTHttpClient.newStringPart("lat", loc.getLat()),
							JWTHttpClient.newStringPart("lon", loc.getLon()),
							JWTHttpClient.newStringPart("locusTime", loc.getLocusTime()), 
							JWTHttpClient.newStringPart("gpsType", type)};

					postMethod.setRequestEntity(new MultipartRequestEntity(parts, postMethod.getParams()));
					httpClient.executeMethod(postMethod);
				} catch (HttpException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	private static String locationTitle = "";

	private LocationManager mLocationManager = null;
	public Location gpsLocation = null;

	private BroadcastReceiver mNetBroadcastReceiver;

	public void stop() {
		mContext.unregisterReceiver(mBroadcastReceiver);
		mContext.unregisterReceiver(mNetBroadcastReceiver);

		stopBb();
	}

	public void stopBb() {
		// Safe to call without a prior acquire because the lock is not reference counted.
		mCyclicalWakeLock.release();
		mAlarmManager.cancel(mGpsLocationRenewalIntent);

		if (baiDuLocationClient != null) {
			baiDuLocationClient.stop();
		}
		stopGPS();

	}

	private LocationClient baiDuLocationClient = null;
	/**
	 * Static and shared by both sources, so Baidu and GPS callbacks together save at most once per
	 * 10 s.
	 */
	private static long lastSaveTime = 0;

	public void openBaiduListener(int jg) {
		initBaiDuLocation(jg);
		startBaiDuLocation();

	}

	/**
	 * Stopping first restarts the client so a new option set by initBaiDuLocation takes effect.
	 */
	public void startBaiDuLocation() {
		if (baiDuLocationClient != null) {
			baiDuLocationClient.stop();
		}
		if (baiDuLocationClient != null) {
			baiDuLocationClient.start();
		}

	}

	public void stopBaiDuLocation() {
		if (baiDuLocationClient != null) {
			baiDuLocationClient.stop();
		}

	}

	/**
	 * 百度定位初始化
	 */
	public void initBaiDuLocation(int jg) {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setProdName("tordatra");
		// 发起定位请求的间隔时间,单位ms
		option.setScanSpan(jg);
		option.setAddrType("all");
		baiDuLocationClient.setLocOption(option);

		// Each call registers another listener on the same client, so repeated network changes add
		// further callbacks for every fix.
		baiDuLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {

				if (null != location) {
					int locType = location.getLocType();
					if (locType == BDLocation.TypeGpsLocation
							|| locType == BDLocation.TypeNetWorkLocation) {

						long curretDate = System.currentTimeMillis();

						// Only GPS or network fixes at least 10 s after the last save trigger
						// saveBb.
						if (curretDate - lastSaveTime > 1000 * 10) {

							baiDuLocation = location;
							locationTitle = "baidu";
							lastSaveTime = curretDate;
							saveBb();

						}

					} 
					// Any non-null fix, including failed types, replaces baiDuLocation and can be
					// uploaded by a later GPS-triggered save.
					baiDuLocation = location;
					locationTitle = "baidu";
				}

			}
		});
	}

	public void closeGpsListener() {
		// Removing listeners is done unconditionally; gpstLocationListener is nulled so a later
		// open starts fresh.
		mLocationManager.removeGpsStatusListener(gpsStatusListener);
		if (gpstLocationListener != null) {
			mLocationManager.removeUpdates(gpstLocationListener);
			gpstLocationListener = null;
		}
	}

	private DevLocationListener gpstLocationListener = null;

	public void openGpsListener(int sj) {
		closeGpsListener();
		boolean isgps = mLocationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER); // 判断GPS模块是否开启
		// If the GPS provider is disabled nothing is registered and no GPS positions arrive.
		if (isgps) {
			mLocationManager.addGpsStatusListener(gpsStatusListener);
			gpstLocationListener = new DevLocationListener();
			// Minimum distance 0 means updates are limited only by the time interval sj.
			mLocationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, sj, 0,
					gpstLocationListener);

		}
	}

	private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {

		public void onGpsStatusChanged(int event) {

			switch (event) {

			// 第一次定位

			case GpsStatus.GPS_EVENT_FIRST_FIX:

				break;

			// 卫星状态改变

			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:

				break;

			// 定位启动

			case GpsStatus.GPS_EVENT_STARTED:

				break;

			// 定位结束

			case GpsStatus.GPS_EVENT_STOPPED:

				break;

			}

		}

	};

	public void stopGPS() {
		closeGpsListener();
	}

	private class DevLocationListener implements LocationListener {

		public void onLocationChanged(final Location location) {

			if (null != location) {
				long curretDate = System.currentTimeMillis();
				if (curretDate - lastSaveTime > 1000 * 10) {
					gpsLocation = location;
					locationTitle = "gps";
					lastSaveTime = curretDate;
					saveBb();
				}
			}

		}

		public void onProviderDisabled(String provider) {

		}

		public void onProviderEnabled(String provider) {

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}

}
