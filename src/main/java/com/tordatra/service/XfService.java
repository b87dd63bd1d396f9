/*
 * Runs as a sticky Android service that keeps a GBK line-based TCP link to a gateway and tracks
 * battery level, GPS and patrol state around it. The service is also the Runnable for a receiver
 * thread, which reads each line from the socket and hands it to CmdParser. sendCmdToServer writes
 * commands on the same connection. Any read or write failure closes the socket and posts
 * CMD_SOC_CLOSE to FSMHandler, which runs on its own HandlerThread. socketReconnect rebuilds the
 * connection from host and port in the "settings" preferences and makes sure a receiver thread is
 * running. A location callback also posts a multipart HTTP sign-in and records success in
 * BraceletXmlTools.
 */
package com.tordatra.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.dao.AppDao;
import com.tordatra.dao.CzwhcDao;
import com.tordatra.dao.ExpressDeliveryDao;
import com.tordatra.dao.LevelDao;
import com.tordatra.dao.PatrolDao;
import com.tordatra.dao.ReturningOfficersDao;
import com.tordatra.dao.UnlockDao;
import com.tordatra.dao.VIBoxDao;
import com.tordatra.valmevan.ChatRoomActivity;
import com.tordatra.valmevan.CmdPacker;
import com.tordatra.valmevan.CmdParser;
import com.tordatra.valmevan.DownloadMediaManager;
import com.tordatra.valmevan.FSMHandler;
import com.tordatra.valmevan.GpsListener;
import com.tordatra.valmevan.GpsRenewalCmdTimer;
import com.tordatra.valmevan.UpdateAppManager;
import com.tordatra.valmevan.UploadMediaManager;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.helper.PatrolTime;
import com.tordatra.http.StoreDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.NetworkUtil3;
import com.tordatra.util.ThreadPoolCached;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class XfService extends Service implements Runnable,
		BaiduLocHelper.OnLocationListener {
	public static final String ACTION_PROVIDERS_CHANGED = "android.location.PROVIDERS_CHANGED";
	private static final int ONGOING_NOTIFICATION = 88;
	private static final String TAG = "XfService";
	/**
	 * Shared between the receiver thread, which reads through reader, and any caller of
	 * sendCmdToServer, which writes through writer; closeSocket clears all three together.
	 */
	private Socket socket = null;
	private BufferedReader reader;
	private PrintWriter writer;
	private final IBinder binder = new InterBinder();
	private Thread soc_rcv_td;
	/**
	 * Checked only between reads, so a thread blocked in readLine stops only when closeSocket
	 * makes that read throw.
	 */
	private Boolean isStopThread = false;
	private BroadcastReceiver batteryReceiver;
	/**
	 * Percentage from 0 to 100; it stays 0 until a battery broadcast arrives with positive level
	 * and scale.
	 */
	private int batteryLevel = 0;
	private int gsmSignalStrengths = 0;

	private FSMHandler fsm;
	private HandlerThread fsmHandlerThread;

	// Command Parser and Packer
	private CmdParser cmdParser;
	private CmdPacker cmdPacker;

	private GpsListener mGpsListener; // GPS
	private GpsRenewalCmdTimer mGpsRenewalTimer;

	/**
	 * Return codes of socketReconnect.
	 */
	public static final int SOC_CONNECT_FAILED = 0;
	public static final int SOC_CONNECT_OK = 1;
	public static final int SOC_ISCONNECTED = 2;

	private MyHandler myHandler;

	UploadMediaManager uploadMediaManager;
	DownloadMediaManager dlMediaManager;

	UpdateAppManager mUpdateAppManager = null;

	private PatrolTime patrolTime;

	private PhoneStateListener lss;

	/**
	 * 通知栏通知
	 */
	public void tongZhi() {
		// Each call builds a notification that opens ChatRoomActivity when tapped.
		NotificationManager manage2 = (NotificationManager) super
				.getSystemService(NOTIFICATION_SERVICE);
		Intent resultIntent = new Intent(XfService.this, ChatRoomActivity.class);
		// Uptime is used as the PendingIntent request code, so calls made at different times get
		// distinct PendingIntents; truncation to int only changes the code.
		int uniqueId = (int) SystemClock.uptimeMillis();
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this,
				uniqueId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification noti2 = new Notification.Builder(this)
				.setContentTitle("有条新的对讲消息").setContentText("请点击查看详细信息")
				.setSmallIcon(R.drawable.baoantubiao)
				.setContentIntent(resultPendingIntent).build();
		// Id 0 is fixed, so a newer message notification replaces the one already shown instead of
		// adding another.
		manage2.notify(0, noti2);
	}

	public int getRssiLevel() {
		return gsmSignalStrengths;
	}

	public int getBatteryLevel() {
		return batteryLevel;
	}

	private void monitorBatteryState() {
		batteryReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				// Scaled with integer division, e.g. level 45 of scale 50 gives 90, and 1 of 3
				// gives 33.
				int rawlevel = intent.getIntExtra("level", -1);
				int scale = intent.getIntExtra("scale", -1);
				// Missing extras come back as -1 and are skipped; a zero scale would divide by
				// zero; a level of 0 is also skipped and keeps the previous value.
				if (rawlevel > 0 && scale > 0) {
					batteryLevel = rawlevel * 100 / scale;

				}
				Log.d(TAG, "Battery: rawLevel = " + rawlevel + " scale = "
						+ scale);
			}

		};

		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, intentFilter);
	}

	public void closeSocket() {
		try {
			// The socket is closed before the streams so that a readLine blocked on the receiver
			// thread fails and that thread exits its loop.
			if (socket != null) {
				socket.close();
			}
			if (reader != null) {
				reader.close();
			}
			if (writer != null) {
				writer.close();
			}
			reader = null;
			writer = null;
			socket = null;
		} catch (Exception e) {
			e.printStackTrace();
			socket = null;
		}
	}

	private boolean connectServer(String hostName, int iPort) {
		boolean bRet = true;
		Log.d(TAG, "connect to " + hostName + ":" + iPort);
		try {
			// A new Socket is assigned before connecting; if the connect fails, closeSocket in the
			// catch resets the field to null, so the next reconnect starts from scratch.
			socket = new Socket();
			SocketAddress socAddr = new InetSocketAddress(hostName, iPort);
			if (socket != null && socAddr != null) {
				// The connect waits at most 6000 ms; a refused, unresolvable or timed-out
				// connection throws and makes this method return false.
				socket.connect(socAddr, 6000);// 连接超时6秒，单位ms

				reader = new BufferedReader(new InputStreamReader(
						socket.getInputStream(), "GBK"));
				// Autoflush is on, and both streams use GBK, so commands must stay representable
				// in that charset.
				writer = new PrintWriter(new BufferedWriter(
						new OutputStreamWriter(socket.getOutputStream(), "GBK")),
						true);
			} else {
				bRet = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeSocket(); // make sure socket is closed.
			bRet = false;
		}

		return bRet;
	}

	public boolean isSocketConnected() {
		// isConnected stays true after close, so isClosed must also be checked to tell a live
		// socket from a dead one.
		if (socket != null && socket.isConnected() && !socket.isClosed())
			return true;

		return false;
	}

	public int socketReconnect() {
		int bRet = SOC_CONNECT_FAILED;

		Log.e(TAG, "############ socketReconnect ############");
		// With no network, nothing is touched and no receiver thread is started.
		if (!NetworkUtil3.isNetworkConnected(this)) {
			Log.i(TAG, "当前网络连接配置不可用,重连退出");
			return bRet;
		}

		// A live socket is kept as it is and reported as SOC_ISCONNECTED rather than replaced.
		if (socket != null && socket.isConnected() && !socket.isClosed()) {
			bRet = SOC_ISCONNECTED;
		}

		SharedPreferences sp = getSharedPreferences("settings", MODE_PRIVATE);
		String netgateIpAddr = sp.getString("netgateIpAddr", null);
		int netgateTcpPort = sp.getInt("netgateTcpPort", 0);
		// A port of 0 counts as unset; if either value is missing, both fall back to the built-in
		// address and port 8887.
		if (netgateTcpPort == 0 || netgateIpAddr == null) {
			netgateIpAddr = "203.0.113.10";
			netgateTcpPort = 8887;
		}

		if (socket == null) { // No socket connection
			if (connectServer(netgateIpAddr, netgateTcpPort)) {
				bRet = SOC_CONNECT_OK;
			}
		} else if (socket.isConnected() && !socket.isClosed()) {// connected
		} else {// unconnected
			// A socket that exists but is closed or unconnected is dropped and replaced, e.g.
			// after a server reset this returns SOC_CONNECT_OK if the new connect succeeds and
			// SOC_CONNECT_FAILED otherwise.
			socket = null;
			if (connectServer(netgateIpAddr, netgateTcpPort)) {
				bRet = SOC_CONNECT_OK;
			}
		}

		// 开启接收listener线程。
		startSocketThread();
		return bRet;
	}

	/**
	 * sendCmdToServer: socket发送数据到software。
	 * 
	 * @param msg
	 */
	public boolean sendCmdToServer(String msg) {
		// Returns false without throwing when no writer exists, i.e. before any successful connect
		// or after closeSocket.
		boolean bRet = false;
		try {
			if (writer != null) {
				// println appends the line separator after the explicit "\r", so each command ends
				// with "\r" followed by that separator.
				writer.println(msg + "\r");
				writer.flush();
				// PrintWriter swallows IOExceptions, so checkError is the only way a failed write
				// shows up here.
				if (writer.checkError()) {
					throw new IOException("send failed");
				}
				Log.w(TAG, "Sending cmd: \r\n" + msg);
				bRet = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeSocket(); // make sure socket is closed.
			// CMD_SOC_CLOSE to the FSM follows a send or receive failure, as after a read exception.
			fsm.sendEmptyMessage(FSMHandler.CMD_SOC_CLOSE);
		}

		return bRet;
	}

	/**
	 * 
	 * run: IM客户端接收数据开启线程
	 * 
	 */
	@Override
	public void run() {
		try {
			Log.d(TAG, "socket接收数据线程ID是:" + Thread.currentThread());

			// Raised priority helps incoming lines get read promptly while other work runs in the
			// service.
			Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);

			String cmd = "";
			while (!isStopThread) {
				// Every pass waits 100 ms, plus 1000 ms while there is no live socket, so an idle
				// thread polls about once a second.
				Thread.sleep(100);

				if (socket == null || !socket.isConnected()
						|| socket.isClosed()) {
					Thread.sleep(1000);
					continue;
				}

				cmd = reader.readLine(); // 没有数据会阻塞.socket关闭则抛出异常.

				// A null line means the peer closed the stream; it is handled like a read
				// exception, so the socket is closed and message 2 is posted to the FSM.
				if (cmd == null) {
					throw new IOException("stream closed");
				} else {
					// Parsing runs on this receiver thread, not on the main thread or the FSM
					// thread.
					cmdParser.parseCmd(cmd);
				}

			}
		} catch (Exception e) {
			// Any exception, including an interrupt during sleep, ends this thread for good; a new
			// one is created only through startSocketThread.
			e.printStackTrace();
			closeSocket();
			fsm.sendEmptyMessage(FSMHandler.CMD_SOC_CLOSE);
		}
	}

	/**
	 * 
	 * startSocketThread: 接收数据多线程。
	 * 
	 */
	public void startSocketThread() {
		// A finished Thread cannot be restarted, so a new one is created when the old one has
		// died; soc_rcv_td must already be set, which onCreate does.
		boolean bRet = soc_rcv_td.isAlive();
		if (bRet == false) {
			soc_rcv_td = new Thread(this);
			soc_rcv_td.start();
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {

		return binder;
	}

	/**
	 * Set to the service instance in onCreate, giving static access to it from other code.
	 */
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();

		context = this;
		Log.d(TAG, "服务线程ID是:" + Thread.currentThread());
		// Tables are created on a pool thread, away from the main thread, and each one only if it
		// is absent, so restarting the service leaves existing data in place.
		ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {

			@Override
			public void run() {
				AppDao ad=new AppDao(XfService.this);
				if(!ad.tabbleIsExist("xxcj_tjdcj")){
					ad.createTjdTable();
					Log.d(TAG, "建立警力点采集数据表  ......");
				}
				if(!ad.tabbleIsExist("xxcj_jldcj")){
					ad.createJldTable();
					Log.d(TAG, "建立警力点采集数据表  ......");
				}
				if(!ad.tabbleIsExist("chatmsg")){
					ad.createChatMsgTable();
					Log.d(TAG, "建立聊天记录数据库  ......");
				}
				if(!ad.tabbleIsExist("cmdcache")){
					ad.createCmdCacheTable();
					Log.d(TAG, "建立缓存指令数据库......");
				}
				if(!ad.tabbleIsExist("xxcj_sxtcj")){
					ad.createSXTCJ();
					Log.d(TAG, "建立摄像头采集数据库......");
				}
				if(!ad.tabbleIsExist("xxcj_jkscj")){
					ad.createJKSCJ();
					Log.d(TAG, "建立监控室采集数据库......");
				}
				if(!ad.tabbleIsExist("xxcj_clcj")){
					ad.createCLCJ();
					Log.d(TAG, "建立车辆采集数据库......");
				}
				if(!ad.tabbleIsExist("xxcj_rydj")){
					ad.createRYDJ();
					Log.d(TAG, "建立人员登记数据库......");
				}
				if(!ad.tabbleIsExist("xxcj_ALARM")){
					ad.createAlarm();
					Log.d(TAG, "建立警情采集数据库......");
				}
				if(!ad.tabbleIsExist("xiao_xi_tui_song")){
					ad.createXiaoXiTuiSong();
					Log.d(TAG, "建立消息中心数据库......");
				}
				if(!ad.tabbleIsExist("locus")){
					ad.createLocus();
					Log.d(TAG, "建立轨迹数据库......");
				}
				if(!ad.tabbleIsExist("ExpressDelivery")){
					new ExpressDeliveryDao(XfService.this).createDB();
					Log.d(TAG, "建立寄递物流数据库......");
				}
				if(!ad.tabbleIsExist("ReturningOfficers")){
					new ReturningOfficersDao(XfService.this).createDB();
					Log.d(TAG, "建立人员回访数据库......");
				}
				if(!ad.tabbleIsExist("Czwhc")){
					new CzwhcDao(XfService.this).createDB();
					Log.d(TAG, "建立出租屋核查数据库......");
				}
				if(!ad.tabbleIsExist("VIBox")){
					new VIBoxDao(XfService.this).createDB();
					Log.d(TAG, "建立开箱验视数据库......");
				}
				if(!ad.tabbleIsExist("StoreDao")){
					new StoreDao(XfService.this).createDB();
					Log.d(TAG, "建立门店采集数据库......");
				}
				if(!ad.tabbleIsExist("unlock")){
					new UnlockDao(XfService.this).createDB();
					Log.d(TAG, "建立锁业采集数据库......");
				}
				if(!ad.tabbleIsExist("db_patrol")){
					new PatrolDao(XfService.this).createDB();
					Log.d(TAG, "建立巡逻盘查采集数据库......");
				}
				if(!ad.tabbleIsExist("db_Level")){
					new LevelDao(XfService.this).createDB();
					Log.d(TAG, "建立设卡查缉采集数据库......");
				}
			}
		});

		QfyApplication.getInstance().createget();
		// 开启socket接收listener线程（网络请求）
		isStopThread = false;
		// The receiver thread starts before the parser and FSM exist; while there is no socket it
		// only sleeps, so it does not use them yet.
		soc_rcv_td = new Thread(this);
		soc_rcv_td.start();

		// 监控电池状态
		monitorBatteryState();

		cmdParser = new CmdParser(this);
		cmdPacker = new CmdPacker(this);

		// Start FSM handler thread and initialize it.
		fsmHandlerThread = new HandlerThread("xf-fsm");
		fsmHandlerThread.start();
		// The FSM handler processes messages in order on the "xf-fsm" looper, whether they come
		// from the receiver thread, from senders or from onCreate.
		fsm = new FSMHandler(this, fsmHandlerThread.getLooper());

		// GPS定位与定时上报
		mGpsListener = new GpsListener(this);
		mGpsListener.openGpsListener(475000);
		mGpsRenewalTimer = new GpsRenewalCmdTimer(this);

		// 启动巡逻服务
		patrolTime = new PatrolTime(this);
		patrolTime.start();

		// CMD_SOC_RECONNECT is posted only after the FSM's looper thread is running, and after patrolTime
		// starts.
		fsm.sendEmptyMessage(FSMHandler.CMD_SOC_RECONNECT);

		// 启动多媒体传输任务
		uploadMediaManager = new UploadMediaManager(this);
		dlMediaManager = new DownloadMediaManager(this);

		// 启动自动升级监听
		myHandler = new MyHandler();
		mUpdateAppManager = new UpdateAppManager(this);

		// 目录不存在时复制识别用的xml文件
		File file = new File(FileDirectory.CPSB);
		// An existing directory is taken as already populated, so the two xml files are copied
		// only when the directory itself is missing.
		if (!file.exists()) {
			FileDirectory.copy(this, "ann.xml", file.getPath(), "ann.xml");
			FileDirectory.copy(this, "svms.xml", file.getPath(), "svms.xml");
		}
		new QfyApplication().createget();
	}

	public void startPatrol() {
		// A patrol is created on demand if none exists yet.
		if (patrolTime == null)
			patrolTime = new PatrolTime(this);

		patrolTime.start();
	}

	public void stopPatrol() {
		if (patrolTime != null)
			patrolTime.stopPatrol();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "XfService destoryed!");

		// The flag is set before the socket closes, so the receiver loop exits after the read that
		// the close interrupts.
		isStopThread = true;

		// Close socket and streams
		closeSocket();

		// FSM stop
		fsmHandlerThread.quit();

		// The GPS listener, the renewal timer and the patrol started in onCreate end with the
		// service.
		mGpsListener.stop();
		mGpsRenewalTimer.stop();
		stopPatrol();

		// Matches the registration in monitorBatteryState; onDestroy assumes onCreate has run.
		unregisterReceiver(batteryReceiver);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Sticky, so the system recreates the service after killing it; the start intent, which
		// may then be null, is not read.
		return START_STICKY;
	}

	/**
	 * Bound clients get the service object itself, which works only within the same process.
	 */
	public class InterBinder extends Binder {
		public XfService getService() {
			return XfService.this;
		}
	}

	public Handler getHandler() {
		return myHandler;
	}

	/**
	 * Created in onCreate on the main thread, so it uses the main looper; getHandler hands it out,
	 * and it adds no handling of its own.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
		}
	}

	/**
	 * 判断服务是否开启
	 */
	public static boolean isServiceRunning(Context mContext, String className) {
		// Compares full class names against at most 30 running services; an empty list returns
		// false at once.
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			Log.v(TAG, "running service:  "
					+ serviceList.get(i).service.getClassName());
			if (serviceList.get(i).service.getClassName().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	private void startXfPlusService() {

		Log.d(TAG, "启动远程xfplus服务");

		// An explicit component intent starts a service in another package by name; the two
		// strings must match that package and its service class exactly.
		Intent intent = new Intent();
		ComponentName component = new ComponentName(
				"cn.com.leatek.xfplus",
				"cn.com.leatek.xfplus.xfPlusService");
		intent.setComponent(component);

		startService(intent);

	}

	// get location info
	@Override
	public void onLocation(final String lat, final String lon, final String addr,
			String city) {
		// The HTTP request runs on a new thread, and each location update starts its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpClient client = JWTHttpClient.getClient();
					PostMethod post = new PostMethod(
							QfyApplication.server_ip
									+ "SignTModel/getSignUrl.do");
					// 实例化多部分类型实体
					Part[] parts = {
							// 用户编号
							JWTHttpClient.newStringPart("user_id",
									new BraceletXmlTools(XfService.this)
											.getUser_id()),
							// 地理坐标位置 经度
							JWTHttpClient.newStringPart("position_x", lon),
							// 地理坐标位置 纬度
							JWTHttpClient.newStringPart("position_y", lat),
							// 详细坐在地址
							JWTHttpClient.newStringPart("address", addr) };
					// Sends user id, longitude as position_x, latitude as position_y and the
					// address as multipart string parts.
					post.setRequestEntity(new MultipartRequestEntity(parts,
							post.getParams()));
					client.executeMethod(post);
					String backInfo = post.getResponseBodyAsString();
					backInfo = JWTHttpClient.huanHangChuLi(backInfo);
					// An empty body after cleanup is treated as no answer, and nothing is stored.
					if (!TextUtils.isEmpty(backInfo)) {
						// getBoolean gives null when "success" is absent, and Boolean.TRUE.equals
						// treats both null and false as failure; a body that is not JSON throws an
						// exception not caught here.
						Boolean flag = JSON.parseObject(backInfo).getBoolean(
								"success");
						if (Boolean.TRUE.equals(flag)) {// 签到成功
							// The stored key is "zdqd" followed by sjd, and the value is nyr
							// followed by sjd, both read at the time of success.
							new BraceletXmlTools(XfService.this).setXml(
									"zdqd" + sjd, nyr + sjd);
						}
					}
				} catch (HttpException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Read by onLocation when it builds the sign-in record after a successful response.
	 */
	String nyr = "";
	String sjd = "";
}
