/*
 * Tracks the device position while a dispatch countdown stored in preferences is active, and
 * uploads one location record for each accepted fix. start checks the countdown status. If it is
 * active, start opens either Android GPS or the Baidu location client, chosen by
 * UpdateUtil.isTrue, and sets a repeating 20-second wakeup alarm whose broadcast re-acquires a
 * partial wake lock. Both location sources store their fix in shared fields and call saveCj, and
 * both are throttled together to one fix per 10 seconds. saveCj either ends the countdown once its
 * duration has passed or posts coordinates on a background thread. A connectivity receiver
 * switches between the two sources, and stopCj releases the alarm, the wake lock and both sources.
 */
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
import com.baidu.location.LocationClientOption.LocationMode;
import com.tordatra.QfyApplication;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.CjLocusModle;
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

@SuppressWarnings("deprecation")
public class CjTime {
	public static final String BAOBEI_STATUS = "baobeiStatus"; // 包贝倒计时
																// 0:不在报备中
	public static final String BAOBEI_TIME = "baobeiTime"; // 报备的开始时间，毫秒值
	public static final String BAOBEI_NAME = "baobeiName"; // 报备的时长，毫秒值
	public static final String BAOBEI_TITLE = "baobeiTitle"; // 包备对象

	/**
	 * Dispatch countdown keys: a status of "0" or empty means inactive. CHUJING_TIME holds the
	 * start and CHUJING_NAME the duration, both in milliseconds.
	 */
	public static final String CHUJING_STATUS = "chujingStatus"; // 出警倒计时
																	// 0：不在出警中
	public static final String CHUJING_TIME = "chujingTime"; // 出警倒计时开始时间
	public static final String CHUJING_NAME = "chujingName"; // 出警倒计时长,毫秒值
	public static final String CHUJING_TITLE = "chujingTitle"; // 出警倒计时对象

	/**
	 * Action of the alarm broadcast; the same string is used for the PendingIntent and the
	 * receiver filter.
	 */
	private static final String COM_TORDATRA_RECEIVER_PATROL_TIMER = "com.tordatra.receiver.patrol.timer";
	public static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	private static final String WAKELOCK_TAG = "com.tordatra";

	private AlarmManager mAlarmManager;
	private PowerManager.WakeLock mCyclicalWakeLock;
	private PendingIntent mGpsLocationRenewalIntent;
	private BroadcastReceiver mBroadcastReceiver;
	private BroadcastReceiver mNetBroadcastReceiver;

	/**
	 * Latest GPS fix not yet uploaded; saveCj sets it to null after each upload.
	 */
	public Location gpsLocation = null;
	private static BDLocation baiDuLocation;

	private BraceletXmlTools xmlTools;
	private static Context mContext;
	private LocationClient baiDuLocationClient = null;
	private LocationManager mLocationManager = null;
	private DevLocationListener gpstLocationListener = null;
	private static CjTime mInstance = null;
	/**
	 * "gps" or "baidu", naming the source of the most recent accepted fix; saveCj prefers that
	 * source.
	 */
	private static String locationTitle = "";
	/**
	 * Shared throttle for both location sources; a fix is accepted only when more than 10 seconds
	 * have passed since this time.
	 */
	private static long lastLocateTime = 0;

	/**
	 * Creates the instance from XfService.context on first use. The constructor also assigns
	 * mInstance, so an object built directly becomes the shared one.
	 */
	public static CjTime getInstance() {
		if (mInstance == null) {
			mInstance = new CjTime(XfService.context);
		}
		return mInstance;
	}

	public CjTime(Context context) {
		mContext = context;
		mInstance = this;
		xmlTools = new BraceletXmlTools(mContext);
		if (mLocationManager == null) {
			mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		}
		if (baiDuLocationClient == null) {
			baiDuLocationClient = new LocationClient(mContext);
		}
		init();
	}

	private void init() {
		mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

		Intent gpsLocationRenewalIntent = new Intent(COM_TORDATRA_RECEIVER_PATROL_TIMER, null);
		mGpsLocationRenewalIntent = PendingIntent.getBroadcast(mContext, 0, gpsLocationRenewalIntent, 0);
		PowerManager pManager = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE));
		mCyclicalWakeLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKELOCK_TAG);
		// Not reference counted, so the acquire on every alarm tick does not stack, and the single
		// release in stopCj frees the lock.
		mCyclicalWakeLock.setReferenceCounted(false);

		mBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (COM_TORDATRA_RECEIVER_PATROL_TIMER.equals(intent.getAction())) {
					if (mCyclicalWakeLock != null) {
						mCyclicalWakeLock.acquire();
					}
				}
			}
		};
		mNetBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (ACTION.equals(intent.getAction())) {
					String chujingStatus = xmlTools.getXml(CHUJING_STATUS);
					// While the countdown is inactive, any connectivity change shuts all tracking
					// down.
					if (chujingStatus.equals("0") || TextUtils.isEmpty(chujingStatus)) {
						CjTime.this.stopCj();
					} else {
						ConnectivityManager cm = (ConnectivityManager) context
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
						State wifiState = wifiInfo == null ? State.DISCONNECTED : wifiInfo.getState();
						State mobileState = mobileInfo == null ? State.DISCONNECTED : mobileInfo.getState();

						// Location interval of 19 seconds, slightly shorter than the 20-second
						// alarm period used in start.
						int jg = 1000 * 19;
						// Only Wi-Fi or only mobile data connected selects Baidu. With neither
						// connected, GPS is used instead. When both are connected no branch
						// matches, and the current source keeps running.
						if ((wifiState != null) && (mobileState != null) && State.CONNECTED != wifiState
								&& State.CONNECTED == mobileState) {
							CjTime.this.openBaiduListener(jg);
							CjTime.this.stopGPS();
						} else if ((wifiState != null) && (mobileState != null) && State.CONNECTED == wifiState
								&& State.CONNECTED != mobileState) {
							CjTime.this.openBaiduListener(jg);
							CjTime.this.stopGPS();
						} else if ((wifiState != null) && (mobileState != null) && State.CONNECTED != wifiState // 断网写这里
								&& State.CONNECTED != mobileState) {
							CjTime.this.openGpsListener(jg);
							CjTime.this.stopBaiDuLocation();
						}
					}
				}
			}
		};
		mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(COM_TORDATRA_RECEIVER_PATROL_TIMER));
		mContext.registerReceiver(mNetBroadcastReceiver, new IntentFilter(ACTION));
	}

	public void start() {
		// Acquired before the status check; if the countdown is inactive, stopCj releases it
		// straight away.
		mCyclicalWakeLock.acquire();

		String patrolStatus = xmlTools.getXml(CHUJING_STATUS);

		if (patrolStatus.equals("0") || TextUtils.isEmpty(patrolStatus)) {
			CjTime.this.stopCj();
		} else {
			int jg = 1000 * 20;

			new UpdateUtil(mContext).network(mContext);
			// The source depends on the static UpdateUtil.isTrue after network() has run: true
			// opens GPS, false opens Baidu.
			if (UpdateUtil.isTrue) {
				openGpsListener(1000 * 19);
			} else {
				openBaiduListener(1000 * 19);
			}
			// The first alarm fires immediately, then repeats every jg milliseconds while the
			// device is asleep as well.
			long triggerAtTime = SystemClock.elapsedRealtime();
			mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, jg,
					mGpsLocationRenewalIntent);
		}

	}

	/**
	 * Called by each accepted fix. It first checks whether the countdown has expired; if not, it
	 * builds a location record from the freshest fix and uploads it.
	 */
	public void saveCj() {
		String Status = xmlTools.getXml(CHUJING_STATUS);
		String userId = xmlTools.getUser_id();
		String chujingName = xmlTools.getXml(CHUJING_NAME);
		String chujingTime = xmlTools.getXml(CHUJING_TIME);

		long time1 = System.currentTimeMillis();
		long time2 = 0;
		long time3 = 0;
		// Empty values count as zero. With both CHUJING_TIME and CHUJING_NAME empty, the expiry
		// test is now > 0, so the countdown ends at once.
		if (!TextUtils.isEmpty(chujingTime)) {
			time3 = Long.parseLong(chujingTime);
		}

		if (!TextUtils.isEmpty(chujingName)) {
			time2 = Long.parseLong(chujingName);
		}

		if (Status.equals("0") || TextUtils.isEmpty(Status)) {
			CjTime.this.stopCj();
		} else {
			// With start 1,000,000 and duration 600,000, tracking ends on the first fix after time
			// 1,600,000.
			if (time1 > time3 + time2) { // 停止出警
				xmlTools.setXml(CHUJING_STATUS, "0");
				AppDao appDao = new AppDao(mContext);
				// The first record from finAllLocusPacket2 supplies the time passed to
				// updateLocuss. With an empty list, a blank model is checked instead and the
				// update is skipped if its time is empty.
				List<CjLocusModle> temp1 = appDao.finAllLocusPacket2();
				CjLocusModle li = new CjLocusModle();
				if (temp1.size() > 0) {
					li = temp1.get(0);
				}
				String time = li.getLocusTime();
				if (!TextUtils.isEmpty(time)) {
					appDao.updateLocuss(time);
				}
				CjTime.this.stopCj();
			} else {
				// Only uploads when a fix has arrived since the last upload, because both fields
				// are reset to null below.
				if ((baiDuLocation != null) || (gpsLocation != null)) {
					double lon = 0;
					double lat = 0;
					CjLocusModle loc = new CjLocusModle();

					// Order of choice: the source named by locationTitle, then Baidu, then GPS.
					if (("gps").equals(CjTime.locationTitle) && gpsLocation != null) {
						lon = gpsLocation.getLongitude();
						lat = gpsLocation.getLatitude();
					} else if (("baidu").equals(CjTime.locationTitle) && baiDuLocation != null) {
						lon = baiDuLocation.getLongitude();
						lat = baiDuLocation.getLatitude();
					} else if (baiDuLocation != null) {
						lon = baiDuLocation.getLongitude();
						lat = baiDuLocation.getLatitude();
					} else if (gpsLocation != null) {
						lon = gpsLocation.getLongitude();
						lat = gpsLocation.getLatitude();
					}

					// If either coordinate falls below these bounds, including the zeros left when
					// no branch above matched, both are replaced by fixed default values.
					if ((lon < 72) || (lat < 18)) { // 定位不成功时，设置默认值
						lon = 113.918175;
						lat = 22.561165;
					}

					loc.setUser_id(userId);
					loc.setCreater(userId);
					loc.setLon(lon + "");
					loc.setLat(lat + "");
					// The countdown duration string is sent as timeStamp, and the current time
					// becomes locusTime.
					loc.setTimeStamp(chujingName);
					loc.setLocusTime(time1 + "");
					loc.setGpsType(CjTime.locationTitle);// 定位类型

					// 上传到网络
					uploadCoordinate(loc);
					// Clearing both fixes stops the same position from being uploaded again on the
					// next saveCj call.
					baiDuLocation = null;
					gpsLocation = null;
				}
			}
		}
	}

	// 上传到网络
	private void uploadCoordinate(final CjLocusModle loc) {
		// Each upload runs on its own thread. Failures are only printed; there is no retry and no
		// result is kept.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpClient httpClient = JWTHttpClient.getClient();
					PostMethod postMethod = new PostMethod(QfyApplication.server_ip + "DP/CreateRealTimeLocus.do");
					String type = loc.getGpsType();
					// The server receives "0" for a GPS fix and "1" for anything else.
					if (!TextUtils.isEmpty(type) && ("gps").equals(type)) {
						type = "0";
					} else {
						type = "1";// 网络定位或上次定位
					}

					Part[] parts = { JWTHttpClient.newStringPart("user_id", loc.getUser_id()),
							JWTHttpClient.newStringPart("creater", loc.getCreater()),
							JWTHttpClient.newStringPart("timeStamp", loc.getTimeStamp()),
							JWTHttpClient.newStringPart("lat", loc.getLat()),
							JWTHttpClient.newStringPart("lon", loc.getLon()),
							JWTHttpClient.newStringPart("locusTime", loc.getLocusTime()),
							JWTHttpClient.newStringPart("gpsType", type), };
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

	/**
	 * Unregisters both receivers registered in init, then stops all tracking.
	 */
	public void stop() {
		mContext.unregisterReceiver(mBroadcastReceiver);
		mContext.unregisterReceiver(mNetBroadcastReceiver);
		CjTime.this.stopCj();
	}

	public void stopCj() {
		mCyclicalWakeLock.release();
		mAlarmManager.cancel(mGpsLocationRenewalIntent);
		if (baiDuLocationClient != null) {
			baiDuLocationClient.stop();
		}
		stopGPS();
	}

	public void openBaiduListener(int jg) {
		initBaiDuLocation(jg);
		startBaiDuLocation();
	}

	/***
	 * 开始定位
	 */
	public void startBaiDuLocation() {
		// Stopping first restarts a client that is already running, so the newly set options are
		// applied.
		if (baiDuLocationClient != null) {
			baiDuLocationClient.stop();
		}

		if (baiDuLocationClient != null) {
			baiDuLocationClient.start();
		}
	}

	/**
	 * 停止定位
	 */
	public void stopBaiDuLocation() {
		if (baiDuLocationClient != null) {
			baiDuLocationClient.stop();
		}
	}

	/**
	 * Configures the Baidu client with bd09ll coordinates, GPS allowed and a scan span of jg
	 * milliseconds. The listener registered here accepts fixes, throttles them and passes them to
	 * saveCj.
	 */
	public void initBaiDuLocation(int jg) {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setProdName("tordatra"); // 设置产品线名称
		option.setScanSpan(jg);
		option.setAddrType("all");// 需要地址信息，设置为其他任何值（string类型，且不能为null）时，都表示无地址信息。
		baiDuLocationClient.setLocOption(option);

		baiDuLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null) {
					return;
				}

				int locType = location.getLocType();
				// Only these two location types are accepted; any other fix is ignored.
				if (61 == locType || 161 == locType) {
					long newTime = System.currentTimeMillis();
					// With fixes at 0 s, 5 s and 12 s, the first and third are saved.
					// lastLocateTime is shared with the GPS listener, so the throttle spans both
					// sources.
					if (newTime - lastLocateTime > 10 * 1000) {
						baiDuLocation = location;
						locationTitle = "baidu";
						lastLocateTime = newTime;

						CjTime.this.saveCj();
					}
				}
			}
		});
	}

	/**
	 * 移除gps监听
	 **/
	public void closeGpsListener() {
		// 移除 GPS卫星状态监听事件
		mLocationManager.removeGpsStatusListener(gpsStatusListener);
		// 移除监听
		if (gpstLocationListener != null) {
			mLocationManager.removeUpdates(gpstLocationListener);
			gpstLocationListener = null;
		}
	}

	/***
	 * gps监听
	 */
	public void openGpsListener(int sj) {
		// Clears any earlier listener so repeated calls never leave two GPS listeners registered.
		closeGpsListener();
		boolean isgps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// When the GPS provider is disabled, nothing is registered, and no GPS fix arrives until
		// tracking switches to Baidu.
		if (isgps) {
			// 添加 GPS卫星状态监听
			mLocationManager.addGpsStatusListener(gpsStatusListener);
			// 注册监听
			gpstLocationListener = new DevLocationListener();
			// Requests updates at least sj milliseconds apart, with a minimum distance of 0, so
			// movement does not filter out updates.
			mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, sj, 0, gpstLocationListener);
		}

	}

	/**
	 * 停止gps
	 **/
	public void stopGPS() {
		this.closeGpsListener();
	}

	/**
	 * GPS 状态改变监听
	 */
	private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
		public void onGpsStatusChanged(int event) {
			switch (event) {
			case GpsStatus.GPS_EVENT_STARTED: // 开始定位
				break;
			case GpsStatus.GPS_EVENT_STOPPED: // 停止定位
				break;
			case GpsStatus.GPS_EVENT_FIRST_FIX: // 第一次定位
				break;
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS: // 卫星状态改变
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 位置变化监听
	 */
	private class DevLocationListener implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				long newTime = System.currentTimeMillis();
				if (newTime - CjTime.lastLocateTime > 10 * 1000) {
					gpsLocation = location;
					CjTime.locationTitle = "gps";
					CjTime.lastLocateTime = newTime;

					CjTime.this.saveCj();
				}
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	}

}
