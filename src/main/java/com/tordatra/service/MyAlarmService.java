/*
 * Background service that uploads cached collection records once a minute while on Wi-Fi, covering
 * building, monitoring-room and camera records. A Handler reposts the check runnable every 60
 * seconds. For each kind, the check copies the pending records into that kind's own list and
 * uploads them on a separate thread. A boolean flag per kind is cleared before its thread starts
 * and set back when the thread ends, so later checks skip that kind until the current upload
 * finishes.
 */
package com.tordatra.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.bean.DiaoDuInfo;
import com.tordatra.bean.DiaoInfo;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JianKongShi;
import com.tordatra.bean.SheXiangTou;
import com.tordatra.bean.UploadInfo;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.db.DBOpenHelper;
import com.tordatra.util.BendiUtil;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAlarmService extends Service {
	private AsyncTask<Void, Void, String> uploadPositionTask1, getDiaoListTask1;
	private String positionX,positionY;

	private BraceletXmlTools xmlTools;
	private ArrayList<DiaoDuInfo> diaoDuList = new ArrayList<DiaoDuInfo>(); // 调度集合
	private ArrayList<DiaoDuInfo> localList = new ArrayList<DiaoDuInfo>(); // 本地调度集合
	private ArrayList<DiaoInfo> diaoList = new ArrayList<DiaoInfo>(); // 挂起集合
	private DBOpenHelper dbOpenHelp; // 数据库帮助类
	private SQLiteDatabase db; // 数据库
	private String sql = "select * from diaoDuInfoTable "; // 调度数据表
	private String sql2 = "select * from daiBanInfoTable "; // 挂起数据表

	private LocationClient locationClient = null;

	private static final int UPDATE_TIME = 5000;
	private static int LOCATION_COUTNS = 0;



	private AppDao appdao;
	/**
	 * Both helpers must exist before the runnable first runs, because the upload threads read
	 * xmlTools and appdao.
	 */
	@Override
	public void onCreate() {
		xmlTools = new BraceletXmlTools(this);
		appdao=new AppDao(this);

		// wifi下每分钟检查并上传缓存的采集数据
		uploadCaijiRunnable = new Runnable() {

			@Override
			public void run() {
				// Off Wi-Fi nothing is uploaded, but the runnable still reschedules itself below.
				if (NetworkUtil.isWifiNetwork(getApplicationContext())) { // 判断是否在wifi状态下

					// 楼栋采集
					List<UploadInfo> uploadInfos = BendiUtil
									.getCacheUploadInfo(getApplicationContext());
					// A building upload starts only when records are pending and none is already
					// running. The flag is cleared before the thread starts so the next check
					// cannot start a second one.
					if (uploadInfos.size() > 0 && czwcjJubdge) {
						czwcjJubdge = false;
						// The thread iterates this shared list, so the list is refilled here
						// instead of being passed to the thread.
						uploadInfoLists.clear();
						uploadInfoLists.addAll(uploadInfos);
						new CaijiCacheUploadThread().start();
					}

					//监控室采集
					AppDao dbUtil = new AppDao(MyAlarmService.this);
					// Monitoring-room rows with status "0" are queried only when the table exists
					// and no upload of this kind is running.
					if (dbUtil.tabbleIsExist("xxcj_jkscj")&&jkscjJubdge) {
						List<JianKongShi> uploadJKSCJs = appdao.chaXunJKSCJ("0");
						if (uploadJKSCJs.size()>0){
							jkscjJubdge=false;
							uploadJKSCJ.clear();
							uploadJKSCJ.addAll(uploadJKSCJs);
							new JKSUploadThread().start();
						}
					}

					//摄像头采集
					if (dbUtil.tabbleIsExist("xxcj_sxtcj")&&sxtcjJubdge) {
						List<SheXiangTou> uploadSXTCJs = appdao.chaXunSXTCJ("0");
						if (uploadSXTCJs.size()>0){
							sxtcjJubdge=false;
							uploadSXTCJ.clear();
							uploadSXTCJ.addAll(uploadSXTCJs);
							new SXTCJUploadThread().start();
						}
					}

				}
				// Reposting from inside the runnable keeps the check running every 60 seconds
				// until onDestroy removes it.
				handler.postDelayed(this, 60*1000);
			}
		};

		// The first check runs as soon as the handler reaches it, not after a minute.
		handler.post(uploadCaijiRunnable);
	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onDestroy() {
		// The service starts itself again while being destroyed and then removes its pending
		// check; the newly created instance schedules its own check in onCreate.
		Intent intent = new Intent(this, MyAlarmService.class);
		startService(intent);
		handler.removeCallbacks(uploadCaijiRunnable);
	}


	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A null intent is ignored, and only the "pushMessage" action cancels the list request,
		// interrupting it if it is already running.
		if (intent != null) {
			if ("pushMessage".equals(intent.getAction())) { // 推送消息，取消正在进行的请求
				if (getDiaoListTask1 != null) {
					getDiaoListTask1.cancel(true);
				}
			}
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}



	// 采集上传
	private Handler handler=new Handler();
	private Runnable uploadCaijiRunnable = null;
	private List<UploadInfo> uploadInfoLists = new ArrayList<UploadInfo>();
	private List<SheXiangTou> uploadSXTCJ=new ArrayList<SheXiangTou>();
	private List<JianKongShi> uploadJKSCJ=new ArrayList<JianKongShi>();

	/**
	 * Each flag is true when no upload of that kind is running; the check sets it false and the
	 * upload thread sets it back when it finishes.
	 */
	private boolean sxtcjJubdge=true;
	private boolean jkscjJubdge=true;
	private boolean czwcjJubdge=true;

	//摄像头采集上传
	class SXTCJUploadThread extends Thread {
		@Override
		public void run() {
			for (SheXiangTou uploadInfo : uploadSXTCJ) {
				// A null response leaves the record unmarked, so it is tried again on a later
				// check.
				JWTResponse response = JWTHttpClient.sxtcjHttp(uploadInfo);
				if (null != response) {
					String msg = response.getMsg();
					if (response.getCode() == JWTProtocol.OK) {
						appdao.updateSXTCJ(uploadInfo.getId());

						//删除临时文件
						ImageProcessingUtil.deleteTempFile(uploadInfo.getImg1());
						ImageProcessingUtil.deleteTempFile(uploadInfo.getImg2());
						ImageProcessingUtil.deleteTempFile(uploadInfo.getImg3());
					}

					// A "重复提交" reply is treated like success. If the code is OK and this message
					// also matches, both blocks run for the same record.
					if (!TextUtils.isEmpty(msg) && msg.equals("重复提交")) {
						appdao.updateSXTCJ(uploadInfo.getId());

						//删除临时文件
						ImageProcessingUtil.deleteTempFile(uploadInfo.getImg1());
						ImageProcessingUtil.deleteTempFile(uploadInfo.getImg2());
						ImageProcessingUtil.deleteTempFile(uploadInfo.getImg3());
					}
				}
			}
			// Reset only after every record has been tried, which lets a later check start a new
			// upload.
			sxtcjJubdge=true;
		}
	}

	//监控室采集上传
	class JKSUploadThread extends Thread {
		@Override
		public void run() {

			// Same per-record rule as the camera upload: success or a duplicate-submission reply
			// marks the row and deletes its three images.
			for (JianKongShi uploadInfo : uploadJKSCJ) {
				JWTResponse response=JWTHttpClient.jkscjHttp(uploadInfo);
				if (null!=response){
					String msg=response.getMsg();
					if(response.getCode()==JWTProtocol.OK){
						appdao.updateJKSCJ(uploadInfo.getId());

						//删除临时文件
						ImageProcessingUtil.deleteTempFile(uploadInfo.getImg1());
						ImageProcessingUtil.deleteTempFile(uploadInfo.getImg2());
						ImageProcessingUtil.deleteTempFile(uploadInfo.getImg3());
					}

					if(!TextUtils.isEmpty(msg)&&msg.equals("重复提交")){
						appdao.updateJKSCJ(uploadInfo.getId());

						//删除临时文件
						ImageProcessingUtil.deleteTempFile(uploadInfo.getImg1());
						ImageProcessingUtil.deleteTempFile(uploadInfo.getImg2());
						ImageProcessingUtil.deleteTempFile(uploadInfo.getImg3());
					}
				}
			}
			jkscjJubdge=true;
		}
	}

	//楼栋采集上传
	class CaijiCacheUploadThread extends Thread {
		@Override
		public void run() {

			for (UploadInfo uploadInfo : uploadInfoLists) {
				// Each call sends the stored user id, unit code and session id together with the
				// record.
				JWTResponse response = JWTHttpClient.caijiUpload(
						xmlTools.getUser_id(), xmlTools.getUnit_code(), xmlTools.getSession_id(), uploadInfo);
				if (null != response) {
					// Only an OK code marks the building and unit as uploaded; unlike the other
					// two kinds, a duplicate reply is not treated as success and no files are
					// deleted.
					if (response.getCode() == JWTProtocol.OK) {
						BendiUtil.updateCaijiInfo(getApplicationContext(), uploadInfo.buildingCode,
								uploadInfo.unit_uuid);
					}
				}
			}
			czwcjJubdge = true;
		}
	}





	/**
	 * Returns the current local time as yyyy-MM-dd HH:mm:ss, using a new formatter on each call.
	 */
	public String getTime() {
		Calendar c = Calendar.getInstance();// 可以对每个时间域单独修改
		Date d = c.getTime(); // 获取当前时间
		/* 格式化时间 */
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = formatter.format(d); // 使用format转换时间格式
		return time;
	}

	public JSONArray getJSON(String sb) throws JSONException {
		return new JSONArray(sb);
	}

	public JSONObject getJSON2(String sb) throws JSONException {
		return new JSONObject(sb);// 重新封装数据成Json对象
	}

	/**
	 * Returns false when there is no active network; otherwise it returns whether the active
	 * network reports itself available.
	 */
	private boolean checkNetwork() {
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 检查网络连接，如果无网络可用，就不需要进行连网操作等
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		return info.isAvailable();
	}

	/**
	 * Flattens top-level keys into string values, with nested objects or arrays becoming their
	 * JSON text. Null input gives an empty map, and malformed text throws JSONException.
	 */
	public static HashMap<String, String> getJSONParserResult(String JSONString)
			throws JSONException {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		if (JSONString != null) {
			JSONObject result = new JSONObject(JSONString);
			Iterator<String> keys = result.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = result.getString(key);
				hashMap.put(key, value);
			}
		}
		return hashMap;
	}

	/**
	 * 获取调度信息
	 * 
	 * @param hashMap
	 *            接收数据外层包装对象
	 * @return 调度对象
	 */
	public static DiaoDuInfo getDiaoduObject(HashMap hashMap) {
		// Copies seven upper-case keys; an absent key leaves its field null, and a non-String
		// value would throw ClassCastException.
		DiaoDuInfo diaoduInfo = new DiaoDuInfo();
		diaoduInfo.orderStatus = (String) hashMap.get("ORDER_STATUS"); // 调度状态
		diaoduInfo.orderReadStatus = (String) hashMap.get("ORDER_READ_STATUS"); // 阅读标记
		diaoduInfo.orderClass = (String) hashMap.get("ORDER_CLASS"); // 调度方式
		diaoduInfo.orderTitle = (String) hashMap.get("ORDER_TITLE"); // 调度标题
		diaoduInfo.orderCode = (String) hashMap.get("ORDER_CODE"); // 指令
		diaoduInfo.id = (String) hashMap.get("ID"); // ID
		diaoduInfo.createTime = (String) hashMap.get("CREATETIME"); // 调度时间
		return diaoduInfo;
	}


	/**
	 * 发送闹钟广播
	 */
	public void toAlarm() {
		// Implicit broadcast, so every receiver registered for "action.alarm" gets it.
		Intent i = new Intent();
		i.setAction("action.alarm");
		sendBroadcast(i);
	}

	/**
	 * 定位获取经纬度
	 */
	public void location() {
		// Toggles the client: a running client is stopped, otherwise it is started and asked for a
		// location at once. With no client, nothing happens.
		if (locationClient != null) {
			if (locationClient.isStarted()) {
				locationClient.stop();
			} else {
				locationClient.start();
				locationClient.requestLocation();
			}
		}
	}
}
