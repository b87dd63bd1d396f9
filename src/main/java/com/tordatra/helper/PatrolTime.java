/*
 * Records a patrol track while the stored patrol status is active, taking position fixes from
 * either the platform GPS provider or the Baidu location client, storing each fix locally and
 * posting it to the server. start() must run first: its init() holds a wake lock and registers a
 * repeating-alarm receiver and a connectivity receiver, and the connectivity receiver switches the
 * fix source as the network changes. Both listeners write to the same static fields (last fix,
 * source title, last accepted time) and funnel into savePatrol(), which also ends the patrol once
 * its end time has passed. stopPatrol() undoes init(); uploadLocus() sends finished tracks in the
 * background.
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

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.tordatra.QfyApplication;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.LatLonTimeModel;
import com.tordatra.bean.LocusModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.service.XfService;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.util.UpdateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class PatrolTime {
	private static final String COM_TORDATRA_RECEIVER_PATROL_TIMER = "com.tordatra.receiver.patrol.timer";
	private static final String WAKELOCK_TAG = "com.tordatra.wake.wock";
	private BraceletXmlTools xmlTools;
	/**
	 * Static so that the static uploadLocus() can build its AppDao; a PatrolTime must have been
	 * constructed before uploadLocus() is called.
	 */
	private static XfService mContext;
	private LocationClient baiDuLocationClient = null;
	private LocationManager mLocationManager = null;
	public Location gpsLocation = null;
	private AlarmManager mAlarmManager;
	private PowerManager.WakeLock mCyclicalWakeLock;
	private PendingIntent mGpsLocationRenewalIntent;
	private BroadcastReceiver mBroadcastReceiver,mNetBroadcastReceiver;
	private DevLocationListener gpstLocationListener = null;
	public static final String PATROL_TITLE = "patrolTitle";
	public static final String CHUJING_TITLE = "chujingTitle";
	public static final String CHUJING_NAME = "chujingName";
	public static final String PATROL_STATUS = "patrolStatus";
	public static final String CHUJING_STATUS = "chujingStatus";
	public static final String CHUJING_TIME = "chujingTime";
	public static final String PATROL_NAME = "patrolName";
	public static final String PATROL_TIME = "patrolTime";
	public static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	
	
	/**
	 * Every event is ignored; the listener is only added in openGpsListener and removed in
	 * closeGpsListener.
	 */
	private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
		public void onGpsStatusChanged(int event) {
			switch (event) {
			case GpsStatus.GPS_EVENT_FIRST_FIX:
				break;
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				break;
			case GpsStatus.GPS_EVENT_STARTED:
				break;
			case GpsStatus.GPS_EVENT_STOPPED:
				break;
			}
		}
	};
	public PatrolTime(XfService Context) {
		// The service is also stored in the static mContext, so constructing a second instance
		// replaces the context that uploadLocus() uses.
		mContext = Context;
		xmlTools=new BraceletXmlTools(mContext);
		if (mLocationManager == null) {
			mLocationManager = (LocationManager) Context.getSystemService(Context.LOCATION_SERVICE);
		}
		if(baiDuLocationClient==null){
			baiDuLocationClient = new LocationClient(mContext);
		}
	}

	private void init() {
		mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		Intent gpsLocationRenewalIntent = new Intent(COM_TORDATRA_RECEIVER_PATROL_TIMER, null);
		mGpsLocationRenewalIntent = PendingIntent.getBroadcast(mContext, 0, gpsLocationRenewalIntent, 0);
		PowerManager pManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		// The lock is not reference counted, so the repeated acquire() calls from the alarm
		// receiver do not stack and a single release() in stopPatrol frees it.
		mCyclicalWakeLock = pManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, WAKELOCK_TAG);
		mCyclicalWakeLock.setReferenceCounted(false);
		mCyclicalWakeLock.acquire();
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Each alarm broadcast re-acquires the wake lock so the device keeps running
				// between fixes.
				if (COM_TORDATRA_RECEIVER_PATROL_TIMER.equals(intent.getAction())) {
					if (mCyclicalWakeLock != null) {
						mCyclicalWakeLock.acquire();
					}
				}
			}
		};
		
		// 网络状态 
		mNetBroadcastReceiver=new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if(ACTION.equals(intent.getAction())){
					// A status of "0" or an empty status means no patrol is running, so the
					// receiver tears everything down instead of switching sources.
					String patrolStatus = xmlTools.getXml(PATROL_STATUS);
					if(patrolStatus.equals("0") || TextUtils.isEmpty(patrolStatus)){
						stopPatrol();
						return;
					}
					ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					State wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
					NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					// Devices without a mobile radio can return null here; that case is treated as
					// disconnected.
					State mobileState = mobileInfo != null ? mobileInfo.getState() : State.DISCONNECTED;
					int sj=20*1000;
					// Exactly one of Wi-Fi and mobile data connected selects Baidu location (this
					// branch and the next); neither connected selects GPS; both connected matches
					// no branch and keeps the current source running.
					if(wifiState!=null && mobileState!=null && State.CONNECTED!=wifiState && State.CONNECTED==mobileState){
						// Both sources are stopped before one is opened so only a single source
						// feeds savePatrol.
						stopGPS();
						stopBaiDuLocation();
						openBaiduListener(sj);
					}else if(wifiState!=null && mobileState!=null && State.CONNECTED==wifiState && State.CONNECTED!=mobileState){
						stopGPS();
						stopBaiDuLocation();
						openBaiduListener(sj);
					}else if(wifiState!=null && mobileState!=null && State.CONNECTED!=wifiState && State.CONNECTED!=mobileState){
						stopBaiDuLocation();
						stopGPS();
						openGpsListener(sj);
					}
				}
			}
		};
		mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(COM_TORDATRA_RECEIVER_PATROL_TIMER));
		mContext.registerReceiver(mNetBroadcastReceiver, new IntentFilter(ACTION));
	}

	public void start() {
		init();
		String patrolStatus = xmlTools.getXml(PATROL_STATUS);
		if(patrolStatus.equals("0") || TextUtils.isEmpty(patrolStatus)){
			stopPatrol();
			return;
		}
		int sj=20*1000;
		// UpdateUtil.isTrue chooses the first source: GPS when true, Baidu otherwise; the
		// connectivity receiver may switch it later.
		new UpdateUtil(mContext).network(mContext);
		if(UpdateUtil.isTrue){
			openGpsListener(sj);
		}else{
			openBaiduListener(sj);
		}
		long elapsedRealtime=SystemClock.elapsedRealtime();
		// The alarm repeats every sj milliseconds (20 s), the same interval the location sources
		// are asked to report at.
		mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, elapsedRealtime, sj, mGpsLocationRenewalIntent);
	}
	 
	public void savePatrol() {
		// The PATROL_NAME value serves as the patrol id and is parsed as a millisecond count;
		// PATROL_TIME is parsed as a millisecond duration added to it to form the end time.
		String patrolStatus = xmlTools.getXml(PATROL_STATUS);
		String patrolTitle = xmlTools.getXml(PATROL_TITLE);
		String userId=xmlTools.getUser_id();
		String patrolName = xmlTools.getXml(PATROL_NAME);
		String patrolTime = xmlTools.getXml(PATROL_TIME);
		long time = System.currentTimeMillis();
		long patrolLongTime=0,patrolLongName=0;
		if(!TextUtils.isEmpty(patrolTime)){
			patrolLongTime=Long.parseLong(patrolTime);
		}
		if(!TextUtils.isEmpty(patrolName)){
			patrolLongName=Long.parseLong(patrolName);
		}
		if(patrolStatus.equals("0") || TextUtils.isEmpty(patrolStatus)){
			stopPatrol();
			return;
		}else if(time>(patrolLongTime+patrolLongName)){//定位到巡逻结束时间自动停止
			xmlTools.setXml(PATROL_STATUS, "0");
			AppDao dao = new AppDao(mContext);
			List<LocusModel> listLm = dao.finAllLocusPacket();
			LocusModel localLocus = new LocusModel();
			// An empty packet list leaves a blank model, and updateLocuss is then skipped because
			// its time is empty.
			if (listLm.size() > 0) {
				localLocus = listLm.get(0);
			}
			String id = localLocus.getTime();
			if (!TextUtils.isEmpty(id)) {
				dao.updateLocuss(id);
			}
			stopPatrol();
			return;
		}else if(baiDuLocation==null && gpsLocation==null){
			return;
		}
		double lon=0,lat=0;
		LocusModel lm =new LocusModel();
		// The source named by locationTitle is preferred; if its fix is missing, a Baidu fix is
		// used before a GPS fix. Only Baidu supplies an address.
		if("gps".equals(locationTitle) && gpsLocation!=null){
			lon=gpsLocation.getLongitude();
			lat=gpsLocation.getLatitude();
		}else if("baidu".equals(locationTitle) && baiDuLocation!=null){
			lon=baiDuLocation.getLongitude();
			lat=baiDuLocation.getLatitude();
			lm.setAddress(baiDuLocation.getAddrStr());
		}else if(baiDuLocation!=null){//有时候locationTitle有值却没有获取到定位
			lon=baiDuLocation.getLongitude();
			lat=baiDuLocation.getLatitude();
			lm.setAddress(baiDuLocation.getAddrStr());
		}else if(gpsLocation!=null){
			lon=gpsLocation.getLongitude();
			lat=gpsLocation.getLatitude();
		}
		// Fixes with longitude below 72 or latitude below 18 are discarded, which includes the 0,0
		// left when no source gave a value.
		if(lon<72||lat<18){
			return;
		}
		lm.setId(patrolName);
		lm.setLat(lat+"");
		lm.setLon(lon+"");
		lm.setType(locationTitle);
		lm.setPatrolTime(patrolTime);
		lm.setStatus(patrolStatus);
		lm.setTitle(patrolTitle);
		lm.setTime(time+"");
		lm.setUserId(userId);
		// The point is stored locally first and then posted on a background thread, so a failed
		// post still leaves the local copy.
		AppDao.addDBLocus(lm);
		uploadCoordinate(lm);
		if("0".equals(patrolStatus)){
			uploadLocus();
		}
		// Clearing both fixes makes each fix save once; the next call returns early until a
		// listener supplies a new one.
		baiDuLocation=null;
		gpsLocation=null;
	}
	
	private void uploadCoordinate(final LocusModel lm) {
		// The request runs on its own thread so the location callback is not blocked; failures are
		// only printed and not retried.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpClient httpClient = JWTHttpClient.getClient();
					PostMethod filePost = new PostMethod(QfyApplication.server_ip+ "Patrol/CreateRealTimeLocus.do");
					String type=lm.getType();
					// The server's gpsType is "0" for GPS fixes and "1" for every other type,
					// including an empty one.
					if(!TextUtils.isEmpty(type) && "gps".equals(type)){
						type="0";
					}else{//networtk
						type="1";
					}
					Part[] parts = { JWTHttpClient.newStringPart("user_id", lm.getUserId()),
							            JWTHttpClient.newStringPart("creater", lm.getUserId()),
							            JWTHttpClient.newStringPart("timeStamp", lm.getId()),
							            JWTHttpClient.newStringPart("lat", lm.getLat()),
							            JWTHttpClient.newStringPart("lon", lm.getLon()),
							            JWTHttpClient.newStringPart("locusTime", lm.getTime()),
							            JWTHttpClient.newStringPart("gpsType", type)
							       };
					MultipartRequestEntity mre = new MultipartRequestEntity(parts, filePost.getParams());
					filePost.setRequestEntity(mre);
					httpClient.executeMethod(filePost);
				} catch (HttpException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	 
	/**
	 * 上传轨迹
	 */
	public static void uploadLocus() {
		// Two passes over one snapshot of the packet list: the first deletes stale packets, the
		// second posts every packet whose status is "0".
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					//7天前时间戳
					long weekAgo = System.currentTimeMillis() - 604800000;
					AppDao appDao = new AppDao(mContext);
					List<LocusModel> lm = appDao.finAllLocusPacket();
					//删除7天之前的缓存轨迹数据
					for (int i = 0; i < lm.size(); i++) {
						LocusModel localLocus = lm.get(i);
						String timeStamp =localLocus.getId();
						if (!TextUtils.isEmpty(timeStamp)) {
							// The packet id is parsed as a millisecond timestamp; a non-numeric id
							// throws and ends the whole run in the catch block below.
							long packetTime = Long.parseLong(timeStamp);
							//7天前时间戳 大于 轨迹ID则认为是历史轨迹数据
							if (packetTime < weekAgo) {
								// A stale packet is kept when finLocusPackets still returns
								// entries for its id; otherwise it is deleted.
								List<String> env = appDao.finLocusPackets(timeStamp);
								if (env.size() > 0) {
									continue;//跳出本轮循环
								} else {
									appDao.shanChuShuJu(timeStamp, "locus");
								}
							}
						}
					}
					for (int i = 0; i < lm.size(); i++) {
						LocusModel localLocus = lm.get(i);
						String status = localLocus.getStatus();
						if ("0".equals(status)) {
							String id = localLocus.getId();
							List<LocusModel> listLocus = appDao.finAllLocusDetailed(id);
							List<LatLonTimeModel> latLonTime = new ArrayList<LatLonTimeModel>();
							// Packets with no detail rows are skipped, so createLocus is only
							// called with at least one point.
							if (listLocus.size() > 0) {
								for (int j = 0; j < listLocus.size(); j++) {
									LocusModel ll = listLocus.get(j);
									LatLonTimeModel ltm = new LatLonTimeModel();
									ltm.setLat(ll.getLat());
									ltm.setLng(ll.getLon());
									ltm.setTime(ll.getTime());
									ltm.setType(ll.getType());
									latLonTime.add(ltm);
								}
								// The first detail row supplies the user, creator and timestamp
								// for the whole track.
								LocusModel locus=listLocus.get(0);
								String user_id = locus.getUserId();
								String creater = locus.getUserId();
								String timeLength = locus.getPatrolTime();
								String timeStamp= locus.getId();
								// Each point becomes a lat/lng/time/type object in one JSON array
								// sent as the timeline.
								String timelineData = JSON.toJSONString(latLonTime, true);
								if (!TextUtils.isEmpty(timeLength)) {
									// Converts milliseconds to whole minutes, e.g. 5,400,000 gives
									// 90.
									long tl = Long.parseLong(timeLength) / 1000 / 60;
									timeLength = tl + "";
								}
								JWTResponse result = JWTHttpClient.createLocus(user_id, creater, timeStamp,timelineData);
								if (result != null) {
									int code = result.getCode();
									// Only a response whose code is JWTProtocol.OK marks the
									// packet as uploaded; a null or failed response leaves it for
									// the next run.
									if (code == JWTProtocol.OK) {
										appDao.updateLocus(timeStamp);
									}
								}
							}
						}
					}
				} catch (HttpException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 停止定位
	 */
	public void stopPatrol() {
		// Each receiver is nulled after unregistering, so a second stopPatrol call skips it
		// instead of unregistering it twice.
		if (mBroadcastReceiver != null) {
			mContext.unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		if (mNetBroadcastReceiver != null) {
			mContext.unregisterReceiver(mNetBroadcastReceiver);
			mNetBroadcastReceiver = null;
		}
		// A lock that is no longer held keeps its reference here; only a held lock is released and
		// cleared.
		if (mCyclicalWakeLock != null && mCyclicalWakeLock.isHeld()) {
			mCyclicalWakeLock.release();
			mCyclicalWakeLock = null;
		}
		// Cancelling needs the same PendingIntent created in init(); if init() never ran nothing
		// is cancelled.
		if (mAlarmManager != null && mGpsLocationRenewalIntent != null) {
			mAlarmManager.cancel(mGpsLocationRenewalIntent);
		}
		if(baiDuLocationClient!=null){
			baiDuLocationClient.stop();
		}
		stopGPS();
	}

	// ---------------------------百度定位
	public void openBaiduListener(int sj) {
		initBaiDuLocation(sj);
		startBaiDuLocation();
	}

	/**
	 * Stopping before starting restarts the client so options set by initBaiDuLocation take
	 * effect.
	 */
	public void startBaiDuLocation() {
		if (baiDuLocationClient != null){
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
	private static BDLocation baiDuLocation;
	private static String locationTitle="";
	/**
	 * Time of the last accepted fix from either source; GPS and Baidu share it, so the two
	 * together still save at most one fix per 10 s.
	 */
	private static long olb=0;
	public void initBaiDuLocation(int sj) {
		LocationClientOption locationOption = new LocationClientOption();
		// Requests GPS-assisted fixes in the library's bd09ll coordinates, reported every sj
		// milliseconds with full address details.
		locationOption.setLocationMode(LocationMode.Hight_Accuracy);
		locationOption.setOpenGps(true);
		locationOption.setCoorType("bd09ll");
		locationOption.setProdName("tordatra");
		locationOption.setScanSpan(sj);
		locationOption.setAddrType("all");
		baiDuLocationClient.setLocOption(locationOption);
		baiDuLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					int locType=location.getLocType();
					// Only GPS and network fix types are accepted; any other type is logged
					// nowhere and dropped.
					if (locType == BDLocation.TypeGpsLocation  || locType == BDLocation.TypeNetWorkLocation) {
							long newTime=System.currentTimeMillis();
							MyLog.w("PowerManager", "baiduolb---" + olb);
							MyLog.w("PowerManager", "baidunew---" + newTime);
							// Example: a Baidu fix at 100,000 ms saved, then a GPS fix at 105,000
							// ms gives 5,000, not over 10,000, so the GPS fix is ignored.
							if (newTime - olb > (10*1000)) {
								baiDuLocation=location;
								locationTitle="baidu";
								olb = newTime;
								savePatrol();
							}
						MyLog.w("PowerManager", "baidu = " + locType);
					}
				}
			}
		});
	}
	
	
	// ----------------------GPS定位
	public void closeGpsListener() {
		if (mLocationManager != null && gpsStatusListener != null) {
			mLocationManager.removeGpsStatusListener(gpsStatusListener);
		}
		// Nulling the listener lets openGpsListener create a fresh one and makes repeated close
		// calls do nothing.
		if (mLocationManager != null && gpstLocationListener != null) {
			mLocationManager.removeUpdates(gpstLocationListener);
			gpstLocationListener = null;
		}
	}

	public void openGpsListener(int sj) {
		boolean isgps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// If the GPS provider is disabled, nothing is registered and no fixes arrive until the
		// connectivity receiver switches to Baidu.
		if (isgps) {
			mLocationManager.addGpsStatusListener(gpsStatusListener);
			gpstLocationListener = new DevLocationListener();
			// Updates arrive at most every sj milliseconds with no minimum distance, so a
			// stationary device still reports.
			mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, sj, 0, gpstLocationListener);
		}
	}

	public void stopGPS() {
		closeGpsListener();
	}

	private class DevLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				long newTime=System.currentTimeMillis();
				MyLog.w("PowerManager", "gpsolb---" + olb);
				MyLog.w("PowerManager", "gpsnew---" + newTime);
				// Same shared 10 s throttle as the Baidu listener; the fix and its title are set
				// before savePatrol reads them.
				if (newTime - olb > (10*1000)) {
					gpsLocation=location;
					locationTitle="gps";
					olb = newTime;
					savePatrol();
				}
				MyLog.w("PowerManager", "gps");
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
