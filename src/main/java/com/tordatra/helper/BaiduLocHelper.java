package com.tordatra.helper;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tordatra.util.MyLog;
import com.tordatra.util.PackageUtil;
import com.tordatra.util.StringUtil;
import com.tordatra.util.UIUtil;

import java.net.URLDecoder;

/**
 * 百度定位帮助类
 * 
 */
public class BaiduLocHelper {
	public static final String TAG = "BaiduLocHelper";
	private LocationClient locationClient;
	private OnLocationListener listener;
	private static String address = "";
	private StringBuilder cahce;
	private boolean isStop= true;
	/**
	 * 定位结果监听
	 * 
	 */
	public interface OnLocationListener {

		// 获取到定位信息 纬度，经度
		public void onLocation(String latitude,String longitude, String addr,String cityStr);

	}

	private static class Holder {
		private static final BaiduLocHelper instance = new BaiduLocHelper();
	}

	public static BaiduLocHelper getInstance() {
		return Holder.instance;
	}



	/**
	 * 设置定位监听
	 * 
	 * @param listener
	 */
	public void setLocationListener(OnLocationListener listener) {
		this.listener = listener;
	}

	/**
	 * 获取定位后的地址信息
	 * 
	 * @return
	 */
	public static String getAddress() {
		return address;
	}

	private BaiduLocHelper() {
		initLocation();
	}

	/**
	 * 是否获取到位置信息停止定位
	 * @return
	 */
	public boolean isSuccessStop() {
		return isStop;
	}

	/**
	 * 设置获取到位置信息停止定位
	 * @param isStop
	 */
	public void setSuccessStop(boolean isStop) {
		this.isStop = isStop;
	}

	private void initLocation() {
		if (cahce == null) {
			cahce = new StringBuilder();
		}
		// Clears any earlier log text so the buffer starts with this initialisation.
		cahce.delete(0, cahce.toString().length());
		locationClient = new LocationClient(UIUtil.getContext());
		LocationClientOption option = new LocationClientOption();
		//设置定位模式
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		//是否打开GPS
		option.setOpenGps(true);
		//返回的定位结果是百度经纬度
		option.setCoorType("bd09ll");
		//设置产品线名称
		option.setProdName("tordatra");
		//设置发起定位请求的间隔时间,0 表示单次定位 ，单位ms
		option.setScanSpan(0);
		option.setAddrType("all");
		//返回的定位结果包含地址信息
		option.setIsNeedAddress(true);
		
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				doReceive(location);
			}
		});
		
		append("init");
	}

	/**
	 * Writes the buffered log to file and empties it, so each stop produces one log block.
	 */
	private void locToFile(){
		if (cahce!=null) {
			MyLog.logToFile("LOC_LOG", cahce.toString());
			cahce.delete(0, cahce.toString().length());
		}
	}
	
	private void doReceive(BDLocation location){
		append("onReceiveLocation() 获取位置成功");
		if (location==null) {
			MyLog.e(TAG, String.format("已获取位置信息，不过location为null"));
			append("location ==null");
			if (listener!=null) {
				// A null result still reports a location, using fixed fallback coordinates in
				// (latitude, longitude) order.
				listener.onLocation("22.561165", "113.918175", "无法获取位置信息","深圳市");
			}
		}else{
			String latitude = "";
	        String lontitude = "";
	        String city = "";
	        int locType = location.getLocType();
	        MyLog.i(TAG, String.format("已获取位置信息,type :%s, address :%s",locType,location.getAddrStr()));
	        append(buildDesc(location));
	        if (locType==BDLocation.TypeGpsLocation
					||locType==BDLocation.TypeNetWorkLocation
					||locType==BDLocation.TypeOffLineLocation) {
	        	city = location.getCity();
	        	address = location.getAddrStr();
	        	// Values are swapped on purpose: "latitude" holds the longitude and "lontitude"
	        	// the latitude, and the listener call below passes them back in (latitude,
	        	// longitude) order.
	        	latitude = jiqu(location.getLongitude()+"", 1);//经度
	        	lontitude = jiqu(location.getLatitude()+"", 1);//纬度
	        	// Parsing fails if jiqu returned a string that is not a number; e.g. "113.9181759"
	        	// is cut to "113.918175" before it is parsed here.
	        	double j = Double.parseDouble(latitude);//经度
				double w = Double.parseDouble(lontitude);//纬度
				
				//若经度小于72或者纬度小于18时默认为深圳
				if(j < 72.0 || w < 18.0){
					latitude = "113.918175";
		        	lontitude = "22.561165";
		        	address = "当前范围不支持";
		        	city = "深圳市";
				}
			}else{
				// Any other locType is treated as a failure; latitude, longitude and city stay
				// empty strings when passed to the listener.
				address = String.format("定位失败，请检查你的定位权限或网络是否正常![locType："+"%s]",locType);
			}
        	
	        if (!TextUtils.isEmpty(address)) {
	        	// Only addresses without Chinese characters are URL-decoded.
	        	if (!StringUtil.isChineseChar(address)) {
					address = URLDecoder.decode(address);
				}
	        }else{
	        	address =String.format("未获取到地址名称![locType："+"%s]",locType);
	        }
	        
	        if (listener!=null) {
	        	listener.onLocation(lontitude, latitude, address,city);
			}
	        
	        MyLog.i(TAG, String.format("is stop ? %b",isStop));
	        // With isStop true (the default) a single fix ends locating and flushes the log buffer
	        // to file.
	        if (isStop) {
	        	stop();
			} 
		}
		
	}
	
	/**
	 * 停止定位与日志保存到文件中
	 */
	public void stop() {
		MyLog.i(TAG, "stop");
		// Stops and flushes only if the client is running, so repeated calls write no duplicate
		// log.
		if (locationClient!=null&&locationClient.isStarted()) {
			locationClient.stop();
			append("stop");
			locToFile();
		}
	}

	private static String buildDesc(BDLocation location) {
		if (location!=null) {
			return String.format("locType : %s ,address : %s,", location.getLocType(),
					location.getAddrStr());	
		}
		return "";
		
	}

	private String verName = "";
	/**
	 * 添加日志内容
	 * @param text
	 */
	public void append(String text) {
		if (!TextUtils.isEmpty(text)) {
			try {
				if (TextUtils.isEmpty(verName)) {
					// The version name is looked up once and reused as the prefix for every log
					// line.
					verName = PackageUtil.getVersionName(UIUtil.getContext());
				}
				cahce.append(String.format("%s : %s", verName,text)).append("\r\n");
				
			} catch (Exception e) {
				MyLog.e(TAG, e);
			}
		}
		
	}

	// 截取第k段小数部分，最多保留6位
	public static String jiqu(String ru, int k) {
		String[] strs = ru.split("\\."); // 切割
		String str = null;
		if (strs.length != 0) {
			str = strs[0];
		}
		if (strs.length != 0 && strs.length - 1 >= k) {
			String ks = strs[k]; // 取出小数部分
			if (ks.length() > 6) {
				ks = strs[k].substring(0, 6); // 数据优化
			}
			str += "." + ks;// 拼接成新数字型字符串
		}

		return str;
	}

	/**
	 * 调用定位
	 */
	public void locate() {
		MyLog.i(TAG, "locate");
		append("locate");
		if (locationClient!=null) {
			MyLog.i(TAG, "locate start");
			append("locate start");
			locationClient.start();
			int code = locationClient.requestLocation();
			MyLog.i(TAG, String.format("locate requestLocation code : %s", code));
			append(String.format("locate requestLocation code : %s ", code));
			//两次请求时间太短 返回上一次的位置
			if (code==6) {
				append("两次请求时间太短 返回上一次的位置");
				BDLocation loc = locationClient.getLastKnownLocation();
				doReceive(loc);
			}
			
		}
		
	}

}
