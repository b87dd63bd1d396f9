/*
 * Runs as a long-lived Android service that holds a line-based GBK TCP connection to a gateway and
 * handles location sign-ins. A receive thread (run) reads lines from the shared socket, reader and
 * writer fields and passes each one to CmdParser. Callers write through sendCmdToServer. Any read
 * or write failure calls closeSocket and sends empty message 2 to the FSMHandler, which runs on
 * its own HandlerThread. socketReconnect rebuilds the link and restarts the receive thread.
 * onCreate builds missing local tables in the background and starts the receive thread, battery
 * monitoring, the state machine and patrol timing; bound clients reach the instance through
 * InterBinder.
 */
package com.valmevan;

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
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.dao.CzwhcDao;
import com.tordatra.dao.ExpressDeliveryDao;
import com.tordatra.dao.LevelDao;
import com.tordatra.dao.PatrolDao;
import com.tordatra.dao.ReturningOfficersDao;
import com.tordatra.dao.StoreDao;
import com.tordatra.dao.UnlockDao;
import com.tordatra.dao.VIBoxDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.receiver.PatrolTime;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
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
import java.util.Iterator;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * 后台数据收发服务
 */
public class XfService extends Service implements Runnable, BaiduLocHelper.OnLocationListener {
    private final static String TAG = "XfService";

    /**
     * Result codes returned by socketReconnect; the value 1 is also the first message sent to the
     * state machine from onCreate.
     */
    public static final int SOC_CONNECT_FAILED = 0;
    public static final int SOC_CONNECT_OK = 1;
    public static final int SOC_ISCONNECTED = 2;

    /**
     * The socket, reader and writer are shared by the receive thread, sendCmdToServer and
     * closeSocket; they are either all set by connectServer or reset to null together.
     */
    private Socket socket = null;
    private BufferedReader reader;
    private PrintWriter writer;

    private final IBinder binder = new InterBinder();
    private Thread soc_rcv_td;
    /**
     * Checked by the receive loop and the xfplus watcher loop; setting it true in onDestroy lets
     * both loops end.
     */
    private Boolean isStopThread = false;
    /**
     * Holds the last computed battery percentage; it stays 0 until the first battery broadcast
     * with positive values arrives.
     */
    private int batteryLevel = 0;
    private BroadcastReceiver batteryReceiver;
    private int gsmSignalStrengths = 0;
    private PhoneStateListener lss;
    private CmdPacker cmdPacker;
    private CmdParser cmdParser;
    private FSMHandler fsm;
    private PatrolTime patrolTime;

    DownloadMediaManager dlMediaManager;
    UploadMediaManager uploadMediaManager;
    private HandlerThread fsmHandlerThread;
    public static final String ACTION_PROVIDERS_CHANGED = "android.locate.PROVIDERS_CHANGED";

    private static final int ONGOING_NOTIFICATION = 88;


    /**
     * 通知状态消息的处理
     */
    public void tongZhi() {
        // 0.获取通知管理器
        NotificationManager notiManager = (NotificationManager) super.getSystemService(NOTIFICATION_SERVICE);
        // 1.建立状态通知对象
        Notification noti = new Notification(R.drawable.baoantubiao, "消息提示！", System.currentTimeMillis());

        // 2.1.默认声音
        // 2.2.默认震动
        noti.defaults |= Notification.DEFAULT_SOUND;
        noti.defaults |= Notification.DEFAULT_VIBRATE;

        // 2.3.消息被点击后自动清除
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        // 3.建立一个PendingIntent，当点击消息时跳转到指定的页面去
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                0, new Intent(this, ChatRoomActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // 4.点击跳转到指定页面
        noti.setLatestEventInfo(this, "有条新的对讲消息",
                "请点击查看详细信息",
                contentIntent);
        // Posting again with the same tag and id replaces the earlier notification instead of
        // stacking a new one.
        notiManager.notify("Genwoxue", R.drawable.baoantubiao, noti);
    }

    /**
     * Returns the raw GSM value last stored by the listener, or 0 if onSignalStrengthsChanged has
     * never run.
     */
    public int getRssiLevel() {
        return gsmSignalStrengths;
    }

    /**
     * Only builds the listener and stores it in lss; the signal level updates only after the
     * listener is registered with the telephony service.
     */
    private void monitorGsmRssi() {
        lss = new PhoneStateListener() {

            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                gsmSignalStrengths = signalStrength.getGsmSignalStrength();
                Log.d(TAG, "gsmSignalStrengths = " + gsmSignalStrengths);
                super.onSignalStrengthsChanged(signalStrength);

            }


        };
    }


    public int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Registers for the sticky ACTION_BATTERY_CHANGED broadcast so batteryLevel follows every
     * charge change until onDestroy unregisters the receiver.
     */
    private void monitorBatteryState() {

        batteryReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 当前电量原始值
                int rawlevel = intent.getIntExtra("level", -1);
                // 获得手机总电量
                int scale = intent.getIntExtra("scale", -1);
                // 换算成百分比
                if (rawlevel > 0 && scale > 0) {
                    // Integer percentage, for example level 45 on scale 200 gives 4500 / 200 = 22.
                    // A level or scale of 0 or below leaves the previous value unchanged.
                    batteryLevel = rawlevel * 100 / scale;
                }
                Log.d(TAG, "Battery: rawLevel = " + rawlevel + " scale = " + scale);
            }
        };

        IntentFilter batteryFilter = new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, batteryFilter);

    }

    /**
     * Closing the socket first also makes a readLine blocked in the receive thread fail, which
     * ends that thread through its catch block.
     */
    public void closeSocket() {
        try {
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
            // If a close throws, only socket is cleared here, so reader and writer can still point
            // at the closed streams.
            socket = null;

        }
    }

    /**
     * Returns true only when the connect call and both stream wrappers succeed; any exception
     * resets all connection fields through closeSocket.
     */
    private boolean connectServer(String hostName, int iPort) {
        boolean rlt = true;
        Log.d(TAG, "connect to " + hostName + ":" + iPort);
        try {
            // socket is assigned before connecting, so isSocketConnected reports false until
            // connect completes.
            socket = new Socket();
            SocketAddress socAddr = new InetSocketAddress(hostName, iPort);
            if (socket != null && socAddr != null) {

                // Waits at most 6000 ms for the TCP handshake before throwing.
                socket.connect(socAddr, 6000);
                reader = new BufferedReader(new InputStreamReader(
                        socket.getInputStream(), "GBK"));
                // Auto-flush is on, so each println is pushed to the socket at once. Both
                // directions use GBK, which the server must match.
                writer = new PrintWriter(new BufferedWriter(
                        new OutputStreamWriter(socket.getOutputStream(), "GBK")
                ), true);

            } else {
                rlt = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeSocket();
            rlt = false;

        }
        return rlt;
    }

    public boolean isSocketConnected() {
        return (socket != null && socket.isConnected() && !socket.isClosed());
    }


    /**
     * Returns SOC_CONNECT_FAILED (0) when there is no network or the connect fails,
     * SOC_ISCONNECTED when the link is already up, and SOC_CONNECT_OK after a new connection.
     */
    public int socketReconnect() {
        int rlt = 0;
        Log.e(TAG, "############ socketReconnect ############");
        if (!NetworkUtil.isNetworkConnected(this)) {
            Log.i(TAG, "当前网络连接配置不可用,重连退出");
        } else {
            // An open socket keeps SOC_ISCONNECTED, and neither branch below reconnects it.
            if (socket != null && socket.isConnected() && !socket.isClosed()) {
                rlt = SOC_ISCONNECTED;
            }
            SharedPreferences sp = getSharedPreferences("settings", 0);
            String sRemoteIp = sp.getString("netgateIpAddr", null);
            int sRemotePort = sp.getInt("netgateTcpPort", 0);
            // A missing IP or a port of 0 in the "settings" preferences falls back to the built-in
            // gateway host and port.
            if (sRemotePort == 0 || sRemoteIp == null) {
                sRemoteIp = "203.0.113.10";
                sRemotePort = 8887;

            }
            if (socket == null) {
                if (connectServer(sRemoteIp, sRemotePort)) {
                    rlt = SOC_CONNECT_OK;
                }

            } else {
                // A non-null socket that never connected or was closed is dropped before the new
                // attempt.
                if (!socket.isConnected() || socket.isClosed()) {
                    socket = null;
                    if (connectServer(sRemoteIp, sRemotePort)) {
                        rlt = SOC_CONNECT_OK;
                    }
                }
            }
            // Runs whenever the network is available, even if the connect failed; the thread then
            // idles until a socket exists.
            startSocketThread();
        }

        return rlt;
    }


    /**
     * Returns false without signalling the state machine when writer is null, for example before
     * the first connection or after closeSocket.
     */
    public boolean sendCmdToServer(String CmdStr) {
        boolean bOK = false;
        try {
            if (writer != null) {
                // The added "\r" plus println's line separator ends each command with a carriage
                // return before the newline.
                writer.println(CmdStr + "\r");
                writer.flush();
                // PrintWriter hides IOExceptions, so checkError is the only way a failed write
                // surfaces here; it is turned into an exception to run the failure path.
                if (writer.checkError()) {
                    throw new IOException("send failed");
                }
                Log.w(TAG, "Sending cmd: \r\n" + CmdStr);
                bOK = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            closeSocket();
            // The same message the receive thread sends on a read failure, so the state machine
            // handles both failures the same way.
            fsm.sendEmptyMessage(2);
        }
        return bOK;

    }

    /**
     * One pass of this loop handles one line. Any exception, including a closed socket, ends the
     * thread, and only startSocketThread creates a new one.
     */
    @Override
    public void run() {
        String aLine;

        try {
            Log.d(TAG, "socket接收数据线程ID是:" + Thread.currentThread());
            android.os.Process.setThreadPriority(-1);
            while (isStopThread == false) {
                // The 100 ms pause comes before every read attempt. Without a socket, the extra
                // 1000 ms sleep below slows polling to about once every 1.1 s.
                Thread.sleep(100);
                if (socket != null && socket.isConnected() && !socket.isClosed()) {
                    // readLine blocks until the server sends a full line or the stream closes; a
                    // null means end of stream and is handled like a read failure.
                    aLine = reader.readLine();
                    if (aLine != null) {
                        cmdParser.parseCmd(aLine);
                    } else {
                        throw new IOException("connection closed by server");
                    }

                } else {

                    Thread.sleep(1000);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            closeSocket();
            // Runs on the receive thread, so the state machine learns of the loss through its own
            // looper rather than on this thread.
            fsm.sendEmptyMessage(2);

        }


    }

    /**
     * soc_rcv_td must already be set, which onCreate does. A new thread starts only when the
     * previous one has finished, so at most one receive loop runs through this method.
     */
    public void startSocketThread() {
        if (!soc_rcv_td.isAlive()) {
            soc_rcv_td = new Thread(this);
            soc_rcv_td.start();
        }
    }

    /**
     * Returned from onBind so clients in the same process can call the service's public methods
     * directly.
     */
    public class InterBinder extends Binder {
        public XfService getService() {
            return XfService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }


    /**
     * Holds this service as a static context from onCreate onward.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Log.d(TAG, "服务线程ID是:" + Thread.currentThread());
        // Table checks and creation run on the pooled thread so onCreate does not block the main
        // thread on database work; each table is created only if it does not yet exist.
        ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {

            @Override
            public void run() {
                // 本地数据表不存在时逐个建表
                AppDao mDb = new AppDao(XfService.this);
                if (!mDb.tabbleIsExist("chatmsg")) {
                    mDb.createChatMsgTable();
                    Log.d(TAG, "建立聊天记录数据库  ......");
                }

                if (!mDb.tabbleIsExist("cmdcache")) {
                    mDb.createCmdCacheTable();
                    Log.d(TAG, "建立缓存指令数据库......");
                }

                if (!mDb.tabbleIsExist("xxcj_sxtcj")) {
                    mDb.createSXTCJ();
                    Log.d(TAG, "建立摄像头采集数据库......");
                }

                if (!mDb.tabbleIsExist("xxcj_jkscj")) {
                    mDb.createJKSCJ();
                    Log.d(TAG, "建立监控室采集数据库......");
                }

                if (!mDb.tabbleIsExist("xxcj_clcj")) {
                    mDb.createCLCJ();
                    Log.d(TAG, "建立车辆采集数据库......");
                }

                if (!mDb.tabbleIsExist("xxcj_rydj")) {
                    mDb.createRYDJ();
                    Log.d(TAG, "建立人员登记数据库......");
                }

                if (!mDb.tabbleIsExist("xxcj_ALARM")) {
                    mDb.createAlarm();
                    Log.d(TAG, "建立警情采集数据库......");
                }

                if (!mDb.tabbleIsExist("xiao_xi_tui_song")) {
                    mDb.createXiaoXiTuiSong();
                    Log.d(TAG, "建立消息中心数据库......");
                }

                if (!mDb.tabbleIsExist("locus")) {
                    mDb.createLocus();
                    Log.d(TAG, "建立轨迹数据库......");
                }


                if (!mDb.tabbleIsExist("ExpressDelivery")) {
                    new ExpressDeliveryDao(XfService.this).createDB();
                    Log.d(TAG, "建立寄递物流数据库......");
                }

                if (!mDb.tabbleIsExist("ReturningOfficers")) {
                    new ReturningOfficersDao(XfService.this).createDB();
                    Log.d(TAG, "建立人员回访数据库......");
                }

                if (!mDb.tabbleIsExist("Czwhc")) {
                    new CzwhcDao(XfService.this).createDB();
                    Log.d(TAG, "建立出租屋核查数据库......");
                }

                if (!mDb.tabbleIsExist("VIBox")) {
                    new VIBoxDao(XfService.this).createDB();
                    Log.d(TAG, "建立开箱验视数据库......");
                }

                if (!mDb.tabbleIsExist("StoreDao")) {
                    new StoreDao(XfService.this).createDB();
                    Log.d(TAG, "建立门店采集数据库......");
                }

                if (!mDb.tabbleIsExist("unlock")) {
                    new UnlockDao(XfService.this).createDB();
                    Log.d(TAG, "建立锁业采集数据库......");
                }

                if (!mDb.tabbleIsExist("db_patrol")) {
                    new PatrolDao(XfService.this).createDB();
                    Log.d(TAG, "建立巡逻盘查采集数据库......");
                }
                if (!mDb.tabbleIsExist("db_Level")) {
                    new LevelDao(XfService.this).createDB();
                    Log.d(TAG, "建立设卡查缉采集数据库......");
                }


            }
        });


        QfyApplication.getInstance().createget();


        isStopThread = false;
        // The receive thread starts before cmdParser and fsm are assigned below; it touches them
        // only after a socket exists or a read fails.
        soc_rcv_td = new Thread(this);
        soc_rcv_td.start();
        monitorBatteryState();
        cmdParser = new CmdParser(this);
        cmdPacker = new CmdPacker(this);
        // The HandlerThread must be started before getLooper, which waits until the thread's
        // looper is ready.
        fsmHandlerThread = new HandlerThread("xf-fsm");
        fsmHandlerThread.start();
        fsm = new FSMHandler(this, fsmHandlerThread.getLooper());
        patrolTime = new PatrolTime(this);
        patrolTime.start();
        // Sends the first state-machine message on the fsm thread, value 1 (SOC_CONNECT_OK).
        fsm.sendEmptyMessage(SOC_CONNECT_OK);

        uploadMediaManager = new UploadMediaManager(this);
        dlMediaManager = new DownloadMediaManager(this);
        myHandler = new MyHandler();
        mUpdateAppManager = new UpdateAppManager(this);

        // When the directory at FileDirectory.CPSB does not exist, ann.xml and svms.xml are copied
        // into it from the app.
        File file = new File(FileDirectory.CPSB);
        if (!file.exists()) {
            FileDirectory.copy(this, "ann.xml", file.getPath(), "ann.xml");
            FileDirectory.copy(this, "svms.xml", file.getPath(), "svms.xml");
        }

        loginXmpp();

        new QfyApplication().createget();

    }

    private GpsListener mGpsListener;
    private GpsRenewalCmdTimer mGpsRenewalTimer;
    private MyHandler myHandler;

    /**
     * Creates the PatrolTime lazily so the method also works if the field was never set.
     */
    public void startPatrol() {
        if (patrolTime == null)
            patrolTime = new PatrolTime(this);
        patrolTime.start();
    }

    /**
     * Creates a PatrolTime first if none exists, so stopPatrol always has an instance to call.
     */
    public void stopPatrol() {
        if (patrolTime == null)
            patrolTime = new PatrolTime(this);
        patrolTime.stopPatrol();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "XfService destoryed!");
        // Stops the receive loop. closeSocket then breaks any blocking read, and quit ends the
        // state-machine looper and drops its pending messages.
        isStopThread = true;
        closeSocket();
        fsmHandlerThread.quit();
        // The patrol started in onCreate ends with the service.
        stopPatrol();
        // Pairs with registerReceiver in monitorBatteryState; the service must have gone through
        // onCreate for this call to succeed.
        unregisterReceiver(batteryReceiver);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 1 is START_STICKY, so the system recreates the service after killing it, without
        // redelivering the intent.
        return 1;
    }

    /**
     * Passes every message to the base Handler; getHandler gives callers this instance, bound to
     * the looper of the thread that ran onCreate.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    public Handler getHandler() {

        return myHandler;
    }

    /**
     * While isStopThread is false, keeps checking whether the xfplus service is running and starts
     * it again whenever it is missing.
     */
    private void startXfPlusThread() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                while (!isStopThread) {
                    try {
                        if (!isServiceRunning(XfService.this, "cn.com.leatek.xfplus.xfPlusService")) {
                            startXfPlusService();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();
    }


    /**
     * Checks at most 30 running services and compares only the class name, so a match in any
     * package counts. An empty list returns false.
     */
    public static boolean isServiceRunning(Context mContext, String className) {

        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            Log.v(TAG, "running service:  " + serviceList.get(i).service.getClassName());
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Starts the other app's service through an explicit component made of its package and class
     * names.
     */
    private void startXfPlusService() {
        Log.d(TAG, "启动远程xfplus服务");
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("cn.com.leatek.xfplus", "cn.com.leatek.xfplus.xfPlusService");
        intent.setComponent(comp);
        startService(intent);
    }

    /**
     * The HTTP work runs on a new thread because network calls are not allowed on the main thread
     * that delivers location callbacks.
     */
    @Override
    public void onLocation(final String lat, final String lon, final String addr, final String city) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    HttpClient client = JWTHttpClient.getClient();
                    PostMethod postMethod;
                    postMethod = new PostMethod(QfyApplication.server_ip + "SignTModel/sign.do");
                    // The server receives longitude as position_x and latitude as position_y,
                    // along with the user id read from the bracelet XML.
                    Part[] parts = {
                            JWTHttpClient.newStringPart("user_id", new BraceletXmlTools(XfService.this).getUser_id()),
                            JWTHttpClient.newStringPart("position_x", lon),
                            JWTHttpClient.newStringPart("position_y", lat),
                            JWTHttpClient.newStringPart("address", addr),
                    };
                    MultipartRequestEntity requestEntity = new MultipartRequestEntity(parts,
                            postMethod.getParams());
                    postMethod.setRequestEntity(requestEntity);
                    client.executeMethod(postMethod);
                    String response = postMethod.getResponseBodyAsString();
                    // The response text is passed through huanHangChuLi before JSON parsing; an
                    // empty result skips the sign-in record.
                    String result = JWTHttpClient.huanHangChuLi(response);

                    if (!TextUtils.isEmpty(result)) {
                        JSONObject obj = JSON.parseObject(result);

                        Boolean successs = obj.getBoolean("success");

                        // Records a successful sign-in under the key "zdqd" plus the time slot,
                        // with the date plus the slot as its value. A missing "success" field
                        // gives null, which counts as a failed sign-in.
                        if (Boolean.TRUE.equals(successs)) {
                            BraceletXmlTools bxt = new BraceletXmlTools(XfService.this);
                            bxt.setXml("zdqd" + sjd, nyr + sjd);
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
     * These fields form the key and value that onLocation writes after a successful sign-in, so
     * they must be set before a location arrives.
     */
    String nyr = "";//年月日
    String sjd = "";// 时间段

    UpdateAppManager mUpdateAppManager = null;

    /**
     * On its own thread, reads the stored account and password from QfyApplication preferences,
     * then waits 30 seconds, while islogin stays false.
     */
    public void loginXmpp() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean islogin = false;
                while (!islogin) {

                    String account = QfyApplication.sharedPreferences.getString("account", "");
                    String password = QfyApplication.sharedPreferences.getString("pwd", "");
                    try {

                        Thread.sleep(30 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }
}
