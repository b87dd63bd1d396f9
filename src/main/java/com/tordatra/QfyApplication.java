/*
 * Holds process-wide state and sets up the app's libraries when the process starts. onCreate finds
 * the current process name. It always installs the crash handler, the activity-stack lifecycle
 * callbacks and the image picker loader, but starts the map, location, image, update, keep-alive,
 * Bugly and OkHttp setup only in the main process. Static fields such as listFeatures,
 * sharedPreferences and server_ip are shared with the rest of the app through the class or
 * getInstance(). createget and createput send the user's feature list to and from the server on
 * new threads, and a successful createget replaces listFeatures.
 */
package com.tordatra;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.mirilio.baidumap_lib.util.Debug;
import cn.mirilio.keeplive.KeepLiveManager;
import cn.mirilio.keeplive.NotifyInfo;
import cn.mirilio.update_lib.DownLoadManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.activity.MainActivity;
import com.tordatra.bean.FeaturesBean;
import com.tordatra.bean.SiteByUserModel;
import com.tordatra.config.QunFangYunDir;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.helper.CheckUpdateHelper;
import com.tordatra.helper.CrashHandler;
import com.tordatra.helper.EaseEmHelper;
import com.tordatra.helper.ImageLoadHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.BuglyUtil;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.MyLog;
import com.tordatra.util.PackageUtil;
import com.tordatra.util.SpUtils;
import com.tordatra.util.StringUtil;
import com.tordatra.util.UILImageLoader;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.lzy.imagepicker.ImagePicker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import me.majiajie.swipeback.utils.ActivityStack;

import okhttp3.OkHttpClient;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class QfyApplication extends Application
{
    /**
     * Written by setNetStatus and, in the code shown, never read here.
     */
    private int netStatus;
    private boolean isGpsFix;
    /**
     * Last location handed in through setCurrentLocation; it is null until a caller sets it.
     */
    private BDLocation currentLocation;
    /**
     * Activities registered through addActivity so that clearActivitys can finish them all at
     * once; it is created inside onCreate's process loop.
     */
    public ArrayList<Activity> actList;
    private Resources resources;
    private String[] telName = null;
    private String[] telNumber = null;

    /**
     * Set in onCreate, so getInstance() returns null before the Application has been created.
     */
    private static QfyApplication instance;
    public static int mMainThreadId;
    public static Handler mHandler;

    public static long lastTime = 0L;

    //判断是否是第一次弹出更新对话框
    public static boolean isShowCheckUpdate = false;

    public static String scanningText = "二维码";

    private static final String TAG = "QfyApplication";

    /**
     * server_ip and server_ipimg are built from this host once, when the class is initialised, so
     * assigning a new value later leaves both of them unchanged.
     */
    public static String server_ipm = "www.app-server.example";

    public static String server_ip = "http://" + server_ipm + "/bajw/";
    public static List<SiteByUserModel> siteByUserList = new ArrayList<>();


    public static String server_ipimg = "http://" + server_ipm + "/imgs/";

    /**
     * Opened as the "openfile" preferences in onCreate and null before that; onCreate reads the
     * saved "account" from it.
     */
    public static SharedPreferences sharedPreferences;
    public static final String HUOQUDIZHI = "获取地址中请稍后...";

    /**
     * Read by getSJid to choose the fallback sjid; the empty default selects "10".
     */
    public static String chengShi = "";

    /**
     * Feature list parsed from JSON, either from the cached "appdata" in onCreate or from the
     * server in getFeaturesRunnable; it stays null if neither has filled it.
     */
    public static List<FeaturesBean> listFeatures;

    /**
     * Returns the single Application object stored by onCreate.
     */
    public static QfyApplication getInstance()
    {
        return instance;
    }

    /**
     * Ignores null and duplicates, so each activity appears at most once in actList.
     */
    public void addActivity(Activity act)
    {
        if (act == null)
            return;
        if (!actList.contains(act))
        {
            actList.add(act);
        }
    }

    /**
     * Null and activities that are not in the list are ignored, so calling this twice is harmless.
     */
    public void removeActivity(Activity act)
    {
        if (act == null)
            return;
        if (actList.contains(act))
        {
            actList.remove(act);
        }
    }

    /**
     * Calls finish() on every tracked activity and then empties the list; a null list means
     * nothing has been registered yet.
     */
    public void clearActivitys()
    {
        if (actList == null)
            return;
        for (Activity activity : actList)
        {
            if (activity != null)
            {
                activity.finish();
            }
        }
        actList.clear();
    }

    public static boolean daibanuploadSucc = false;
    public static Bitmap bm = null;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate()
    {

        super.onCreate();

        // Assigned first, because the main-process setup below reads the saved account from it.
        sharedPreferences = getSharedPreferences("openfile", MODE_PRIVATE);

        MyLog.i(TAG, "QfyApplication onCreate()");

        int mypid = Process.myPid();
        String strAppName = "";
        ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares each running process pid with our own to find this process's name, which later
        // decides whether the full setup runs.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses())
        {
            if (appProcess.pid == mypid)
            {
                strAppName = appProcess.processName;
            }
            // actList is created on the first pass through the loop, before any activity can call
            // addActivity.
            if (actList == null)
                actList = new ArrayList<Activity>();
        }
        instance = this;


        BraceletXmlTools user = new BraceletXmlTools(this);

        // The cached feature JSON is only parsed when it does not contain the marker text;
        // otherwise listFeatures stays as it is until createget fills it.
        String appdata = user.getXml("appdata");
        if (!TextUtils.isEmpty(appdata))
        {
            boolean flgag = appdata.contains("勤务工作");
            if (!flgag)
            {
                listFeatures = JSON.parseArray(appdata, FeaturesBean.class);
            }

        }

        // Installed before the process check, so crashes are handled in every process of the app.
        CrashHandler crash = CrashHandler.getInstance();
        crash.init(this);


        MyLog.i(TAG, String.format("pid :%s,appName :%s", mypid, strAppName));

        // 只在主进程中初始化
        if (!TextUtils.isEmpty(strAppName) && "com.tordatra".equals(strAppName))
        {
            resources = this.getResources();

            mMainThreadId = Process.myPid();
            mHandler = new Handler();


            EaseEmHelper.getInstance().init(this);

            final String account = sharedPreferences.getString("account", "");

            // Bugly is tagged with the stored account, or an empty string if none was saved, and
            // its debug mode follows the log switch.
            BuglyUtil.initBugly(this, account, MyLog.MYLOG_SWITCH);

            SDKInitializer.initialize(this);

            BaiduLocHelper.getInstance();

            ImgConfig.initImageLoader(getApplicationContext());

            // 创建目录
            QunFangYunDir.createDir(this);

            // 初始化图片加载器
            ImageLoadHelper.getIns();

            // Writes is_sign_in as true on every start of the main process.
            SpUtils.getInstance(QfyApplication.this).putBoolean("is_sign_in", true);

            // 升级
            java.util.Date date = new Date();

            date.setTime(System.currentTimeMillis());

            // Configures the update downloader: debug mode follows the log switch, and it uses the
            // app icon and name from resources.
            DownLoadManager.getIns().setDebug(MyLog.MYLOG_SWITCH).setNotificationIcon(R.drawable.baoantubiao).setAppName(resources.getString(R.string.app_name)).setAboutMsg("技术研发：示例软件有限公司");

            CheckUpdateHelper.getIns().init(this);

            //当日志输出开关，开，都使用调试debug
            Debug.setDebug(MyLog.MYLOG_SWITCH);

            NotifyInfo info = new NotifyInfo();
            info.setIconResID(R.drawable.baoantubiao);
            info.setContentTitle(resources.getString(R.string.app_name));
            info.setContentText(resources.getString(R.string.background_info));
            info.setTicker(resources.getString(R.string.background_info));
            info.setPendingActivity(MainActivity.class);

            // 8888 is the id passed with the notification that KeepLiveManager gets from info.
            info.setForegroundID(8888);

            KeepLiveManager.getIns().setNofityInfo(info);


            // 初始化okhttp
            ClearableCookieJar cookieJar1 = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(getApplicationContext()));

            // Connect and read timeouts are 10 * 1000 ms, which is 10 seconds; the shared
            // OkHttpUtils client uses this instance from here on.
            OkHttpClient okHttpClient =
                    new OkHttpClient.Builder().connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                            .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                            .addInterceptor(new LoggerInterceptor("TAG"))
                            .cookieJar(cookieJar1)
                            .build();

            OkHttpUtils.initClient(okHttpClient);

            // Debug-only self-check: logs what StringUtil.isChineseChar returns for Chinese, Latin
            // and percent-encoded input, then logs the URL-decoded form of the encoded string.
            if (MyLog.MYLOG_SWITCH)
            {
                MyLog.i(TAG, "-----------test---------");
                String test1 = "李先生";
                MyLog.i(TAG, test1 + "--" + StringUtil.isChineseChar(test1));

                String test6 = "%E5%B9%BF%E4%B8%9C%E7%9C%81%E6%B7%B1%E5%9C%B3%E5%B8%82%E5%AE%9D%E5%AE%89%E5%8C%BA%E6%96%B0%E5%AE%89%E4%B8%89%E8%B7%AF4%E5%8F%B7";
                MyLog.i(TAG, test6 + "--" + StringUtil.isChineseChar(test6));

                String test4 = "呵呵";
                MyLog.i(TAG, test4 + "--" + StringUtil.isChineseChar(test4));

                String test5 = "zhangsan";
                MyLog.i(TAG, test5 + "--" + StringUtil.isChineseChar(test5));

                String test7 = "深圳市";
                MyLog.i(TAG, test7 + "--" + StringUtil.isChineseChar(test7));

                MyLog.i(TAG, "-----------test---------");
                test6 = "%E5%B9%BF%E4%B8%9C%E7%9C%81%E6%B7%B1%E5%9C%B3%E5%B8%82%E5%AE%9D%E5%AE%89%E5%8C%BA%E6%96%B0%E5%AE%89%E4%B8%89%E8%B7%AF4%E5%8F%B7";
                // The one-argument decode uses the platform default charset.
                String decode = URLDecoder.decode(test6);
                MyLog.i(TAG, String.format("decode :%s", decode));
            }
        }

        // Registered outside the process check, so ActivityStack tracks activities in every
        // process.
        this.registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        ImagePicker.getInstance().setImageLoader(new UILImageLoader());
    }

    public void setNetStatus(int netStatus)
    {
        this.netStatus = netStatus;
    }

    public boolean isGpsFix()
    {
        return isGpsFix;
    }

    public void setGpsFix(boolean isGpsFix)
    {
        this.isGpsFix = isGpsFix;
    }

    public BDLocation getCurrentLocation()
    {
        return currentLocation;
    }

    public void setCurrentLocation(BDLocation currentLocation)
    {
        this.currentLocation = currentLocation;
    }

    public void setTelName(String[] telName)
    {
        this.telName = telName;
    }

    public void setTelNumber(String[] telNumber)
    {
        this.telNumber = telNumber;
    }

    /*
     * 毫秒转化时分秒毫秒
     */
    public static String TimeStamp2Date(long timestampString, String formats)
    {
        // Changes the JVM-wide default time zone, so every later date formatting in the process
        // uses it, not just this call.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));

        // formats is a SimpleDateFormat pattern; an invalid pattern throws
        // IllegalArgumentException.
        String date =
                new SimpleDateFormat(formats).format(new Date(timestampString));

        return date;
    }

    /**
     * 判断是否是数字
     */
    public static boolean isNumber(String str)
    {
        // matches() needs the whole string to match, so "123" gives true, while "12a", "-1" and ""
        // give false; a null str throws NullPointerException.
        Pattern pattern = Pattern.compile("^[0-9]+");
        return pattern.matcher(str).matches();
    }

    /**
     * 字符串转换unicode
     */
    public static String StringToUnicode(String string)
    {
        StringBuffer unicode = new StringBuffer();
        for (int i = 0; i < string.length(); i++)
        {
            // 取出每一个字符
            char c = string.charAt(i);
            // 转换为unicode
            String strs = Integer.toHexString(c);
            // Left-pads each UTF-16 char to four hex digits: 'A' is 0x41, giving "41", and
            // "0000".substring(2) adds "00" to make "0041".
            if (strs.length() < 4)
            {
                unicode.append("0000".substring(strs.length()) + strs);
            } else
            {
                unicode.append(strs);
            }
        }
        return unicode.toString();
    }

    /**
     * Inverse of StringToUnicode: reads four hex digits at a time, so "0041" becomes "A"; if the
     * length is not a multiple of four, the last substring throws StringIndexOutOfBoundsException.
     */
    public static String UnicodeToString(String unicode)
    {
        StringBuffer string = new StringBuffer();
        for (int i = 0; i < unicode.length(); i = i + 4)
        {
            String s = unicode.substring(i + 0, i + 4);
            char c = (char) Integer.parseInt(s, 16);
            string.append(c);
        }
        return string.toString();
    }

    /**
     * Reads versionCode from this app's PackageInfo through the stored instance; if the package
     * lookup fails it returns 0.
     */
    public static int getVerCode()
    {
        int verCode = 0;
        try
        {
            Context context = QfyApplication.getInstance();
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return verCode;
    }


    // 上传数据
    public void createput(String applications)
    {
        // The upload runs on a new thread each call, so createput returns at once and reports no
        // result.
        putFeaturesRunnable putFeaturesRunnable = new putFeaturesRunnable();
        putFeaturesRunnable.setApplications(applications);
        new Thread(putFeaturesRunnable).start();
    }


    // 查询数据
    public void createget()
    {
        // Reuses the same getFeaturesRunnable object, but each call starts it on a new thread, so
        // calls can overlap.
        new Thread(getFeaturesRunnable).start();
    }

    class putFeaturesRunnable implements Runnable
    {
        String applications;

        public void setApplications(String applications)
        {
            this.applications = applications;
        }

        @Override
        public void run()
        {
            PostMethod method = null;
            HttpClient client = JWTHttpClient.getClient();
            // Reads user_id from the stored user data and sends it as user_id, userid and creater,
            // alongside the device IMEI and the applications text.
            BraceletXmlTools user = new BraceletXmlTools(instance);
            String user_id = user.getUser_id();
            try
            {
                method = new PostMethod(server_ip + "UApps/CreateUApps.do");
                Part[] parts = {JWTHttpClient.newStringPart("user_id", user_id),
                        JWTHttpClient.newStringPart("userid", user_id),
                        JWTHttpClient.newStringPart("imei", PackageUtil.getImei(QfyApplication.this)),
                        JWTHttpClient.newStringPart("applications", applications),
                        JWTHttpClient.newStringPart("creater", user_id)};

                method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));
                client.executeMethod(method);
                String responseMsg = method.getResponseBodyAsString();
                // The response is cleaned with huanHangChuLi before parsing; a body that is not
                // JSON, or has no "code" field (null unboxed to int), ends up in the catch.
                String msg = JWTHttpClient.huanHangChuLi(responseMsg);
                JSONObject jsonObject = JSON.parseObject(msg);
                int code = jsonObject.getInteger("code");
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                if (method != null)
                {
                    // Always releases the connection back to the shared client, even after a
                    // failure.
                    method.releaseConnection();
                }
            }
        }
    }

    Runnable getFeaturesRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            PostMethod method = null;
            HttpClient client = JWTHttpClient.getClient();
            try
            {
                // Posts user_id, IMEI and creater as multipart string parts to the feature query
                // endpoint.
                method = new PostMethod(server_ip + "UApps/GetUAppsInfo.do");
                BraceletXmlTools user = new BraceletXmlTools(instance);
                String user_id = user.getUser_id();
                Part[] parts = {JWTHttpClient.newStringPart("user_id", user_id),
                        JWTHttpClient.newStringPart("imei", PackageUtil.getImei(QfyApplication.this)),
                        JWTHttpClient.newStringPart("creater", user_id)};

                method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));
                client.executeMethod(method);
                String responseMsg = method.getResponseBodyAsString();
                String msg = JWTHttpClient.huanHangChuLi(responseMsg);
                JSONObject jsonObject = JSON.parseObject(msg);
                int code = jsonObject.getInteger("code");
                // listFeatures changes only when code is 1 and data is neither empty nor the
                // literal text "null"; every other outcome keeps the previous list.
                if (code == 1)
                {
                    String data = jsonObject.getString("data");
                    if (TextUtils.isEmpty(data) || "null".equals(data))
                    {

                    } else
                    {
                        // The parsed list replaces the static listFeatures, which is written from
                        // this background thread.
                        listFeatures = JSON.parseArray(data, FeaturesBean.class);

                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                if (method != null)
                {
                    method.releaseConnection();
                }
            }
        }
    };

    /**
     * 获取sjid
     */
    public String getSJid()
    {
        // Uses the stored "sjid" when present; otherwise the value depends on chengShi: "20" for
        // the one city name tested and "10" for every other value.
        BraceletXmlTools user = new BraceletXmlTools(instance);
        String sjid = user.getXml("sjid");
        if (TextUtils.isEmpty(sjid))
        {
            if (chengShi.equals("温州市公安局"))
                sjid = "20";
            else
                sjid = "10";
        }
        return sjid;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so that classes in secondary dex files
        // can load during startup.
        MultiDex.install(this);
    }
}
