/*
 * Configures a location client and stores every fix it delivers in the application object.
 * openGpsListener runs the setup in the order it needs: gengGaiDingWei creates the client and sets
 * its options, initLocation registers the listener on that client, and startDingWei restarts the
 * client so the options take effect. The constructor publishes the newest instance through
 * getInstance and requires an XfService context.
 */
package com.tordatra.valmevan;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tordatra.QfyApplication;
import com.tordatra.service.XfService;

public class GpsListener{

	public static final String ACTION_PROVIDERS_CHANGED = "android.location.PROVIDERS_CHANGED";//定位更新状态
	private static GpsListener mInstance = null;
	private Context mContext = null;
	XfService mService;
	private LocationManager mLocationManager = null;
	private LocationClient locationClient = null;

	public GpsListener(Context mContext) {
		this.mContext=mContext;
		mInstance = this;
		mService=(XfService)mContext;
		if (mLocationManager == null){
			mLocationManager = (LocationManager) (mContext.getSystemService(Context.LOCATION_SERVICE));
			}
		
			}
	
	public static GpsListener getInstance() {
		return mInstance;
		}
	/**
	 * 
	 * @方法名：  openGpsListener
	 * @描述：    该方法不是重写方法；
	 * @参数：    @param time
	 * @返回值：  void
	 */
	public void  openGpsListener (int time) {
			
			gengGaiDingWei(time);
			initLocation();
			startDingWei();
	}
	

	/**
	 * 
	 * @方法名：  startDingWei
	 * @描述：    该方法不是重写方法；
	 * @参数：    
	 * @返回值：  void
	 */
	public void startDingWei() {
		// Stopping before starting restarts the client so new options apply; without a client
		// nothing happens.
		if (locationClient != null) {
			locationClient.stop();
		}
		if (locationClient != null) {
			locationClient.start();
		}
	}

	/**
	 * 
	 * @方法名：  gengGaiDingWei
	 * @描述：    该方法不是重写方法；
	 * @参数：    @param time
	 * @返回值：  void
	 */
	public void gengGaiDingWei(int time) {

		// The client is created once and reused, while its options are replaced on every call;
		// time becomes the scan interval between requests.
		if (locationClient == null) {
			locationClient = new LocationClient(mContext);
		}
		LocationClientOption option = new LocationClientOption();
		// 设置定位模式
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 返回的定位结果是百度经纬度,默认值gcj02
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setProdName("tordatra");
		// 设置发起定位请求的间隔时间
		option.setScanSpan(time);
		// 返回的定位结果包含地址信息
		option.setAddrType("all");
		locationClient.setLocOption(option);

	}

	/**
	 * 
	 * @方法名：  initLocation
	 * @描述：    该方法不是重写方法；
	 * @参数：    
	 * @返回值：  void
	 */
	public void initLocation() {

		// Needs gengGaiDingWei to have created the client first; each call registers one more
		// listener, so repeated openGpsListener calls add repeated listeners.
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null result is ignored; any non-null fix sets the fix flag and replaces the
				// stored location.
				if (location != null) {
					QfyApplication.getInstance().setGpsFix(true);
					QfyApplication.getInstance().setCurrentLocation(location);
				}
			}
		});
	}

	/**
	 * 
	 * @方法名：  stop
	 * @描述：    该方法不是重写方法；
	 * @参数：    
	 * @返回值：  void
	 */
	public void stop(){
		// Does nothing before a client exists; registered listeners stay, so startDingWei can
		// resume delivery.
		if(locationClient!=null){
		locationClient.stop();
		}
	}
	
	}
