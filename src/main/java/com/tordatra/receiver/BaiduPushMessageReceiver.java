package com.tordatra.receiver;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.tordatra.QfyApplication;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.activity.MainActivity;
import com.tordatra.activity.push.DiyPushActivity;
import com.tordatra.base.BaseActivity;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.util.SpUtils;
import com.tordatra.util.UIUtil;

import java.util.List;
import java.util.UUID;

public class BaiduPushMessageReceiver extends PushMessageReceiver {
    /** TAG to Log */
    public static final String TAG = "BaiduPushMessageReceiver";
    /**
     * Preference key that is set to true each time a task message arrives; nothing in this class
     * sets it back to false.
     */
    public static final String sp_key = "BaiduPushMessageReceiver";
    /**
     * Preference key for the count of task messages received, which starts from 0 and is
     * incremented by one per task message.
     */
    public static final String SP_TASK_NUMBER = "task_number";
    /**
     * sosxm through soslat hold fields 0, 1, 3, 4 and 5 of the comma-separated description of the
     * last clicked sos notification; field 2 is not kept.
     */
    public static String sosxm = "";
    public static String sosdh = "";
    public static String sosdz = "";
    public static String soslon = "";
    public static String soslat = "";
    /**
     * Set to true only after the five sos fields above are written; nothing in this class resets
     * it.
     */
    public static boolean sos = false;

    /**
     * Created on the first sos pass-through message and reused by this receiver instance
     * afterwards.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * Time in milliseconds of the last pass-through message, whether it was handled or dropped; 0
     * means none has arrived yet.
     */
    private long lastTime = 0;

    /**
     * 调用PushManager.startWork后，sdk将对push
     * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
     * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id。errorCode非0时为null
     * @param userId
     *            应用user id。errorCode非0时为null
     * @param channelId
     *            应用channel id。errorCode非0时为null
     * @param requestId
     *            向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onBind(Context context, int errorCode, final String appid,
                       final String userId, final String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        MyLog.i(TAG, String.format("onBind  : %s", responseString));

        // Only errorCode 0 reports ids to the server; any other code is only logged.
        if (errorCode == 0) {
            // Built on the calling thread and captured as final so the worker thread can read the
            // stored app user id.
            final BraceletXmlTools xmlTools = new BraceletXmlTools(context);
            // The server update is a network call, so it runs on a new thread rather than inside
            // the callback, and its result is not checked.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    JWTHttpClient.updateMsgPushInfo(xmlTools.getUser_id(), userId, channelId);
                }
            }).start();
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context
     *            上下文
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        MyLog.i(TAG, String.format("收到透传消息， message : %s", message));

        // 10秒内重复到达的消息不处理
        long cTime = System.currentTimeMillis();
        // Drops a message that arrives within 10 seconds of the previous one, and still moves
        // lastTime forward, so a steady stream keeps being dropped: messages at 0 s, 5 s and 12 s
        // are handled, dropped (5 < 0 + 10) and dropped (12 < 5 + 10).
        if (lastTime == 0 || cTime >= (lastTime + 10000)) {
            lastTime = System.currentTimeMillis();
        } else {
            lastTime = System.currentTimeMillis();
            return;
        }

        try {
            JSONObject jsonObject = JSON.parseObject(message);
            String jObjStr = jsonObject.getString("custom_content");

            String todo = JSON.parseObject(jObjStr).getString("todo");
            MyLog.i(TAG, String.format("todo :%s", todo));

            if ("task".equals(todo)) {

                // 收到任务消息
                MyLog.i(TAG, "收到任务消息");

                SpUtils spUtils = SpUtils.getInstance(UIUtil.getContext());
                spUtils.putBoolean(sp_key, true);
                // 保存到sp中
                int number = spUtils.getInt(SP_TASK_NUMBER, 0);
                // Reads, increments and writes the counter, so a stored 0 becomes 1 after the
                // first task message.
                spUtils.putInt(SP_TASK_NUMBER, ++number);

                // A global broadcast through the application context, so any receiver registered
                // for this action is notified.
                UIUtil.getContext().sendBroadcast(
                        new Intent("qun_fang_yun_new_task_action"));

            } else if ("fire".equalsIgnoreCase(todo)
                    || "qfzh".equalsIgnoreCase(todo)) {

                // description is read from the outer JSON rather than from custom_content, and it
                // is handed to whatever activity BaseActivity.activity holds.
                String content = jsonObject.getString("description");
                DiyPushActivity.start(BaseActivity.activity, content);

            } else if ("sos".equalsIgnoreCase(todo)) {
                if (broadcastManager == null) {
                    broadcastManager = LocalBroadcastManager.getInstance(UIUtil
                            .getContext());
                }

                // The raw description is forwarded unsplit under EXTRA_DE; only receivers
                // registered with the local manager for ACTION_REPORT get it.
                String description = jsonObject.getString("description");
                // description:MapXm,MapTel,MapSfzh,MapDz,Maplon,Maplat
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DE", description);
                intent.setAction("ACTION_REPORT");
                broadcastManager.sendBroadcast(intent);
            }

        } catch (Exception e) {
            // Any parse or dispatch failure is logged and the message is dropped; lastTime has
            // already been updated by this point.
            MyLog.e(TAG, e);
        }
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {

        MyLog.i(TAG, String.format("onNotificationClicked  title: %s",
                title));
        // Starts as an empty string so that an unparsable customContentString falls through to the
        // non-sos branch and is stored.
        String todo = "";
        try {

            JSONObject object = JSON.parseObject(customContentString);
            todo = object.getString("todo");

        } catch (Exception e) {
            MyLog.e(TAG, e);
        }

        if ("sos".equals(todo)) {
            if (!TextUtils.isEmpty(description)) {
                // description:MapXm,MapTel,MapSfzh,MapDz,Maplon,Maplat
                String[] s = description.split(",");
                // Exactly six fields are required. String.split drops trailing empty strings, so
                // "a,b,c,d,e," yields five fields and the click is ignored.
                if (s.length == 6) {
                    Intent intent = new Intent();
                    intent.setClass(context.getApplicationContext(),
                            MainActivity.class);
                    sosxm = s[0];
                    sosdh = s[1];
                    sosdz = s[3];
                    soslon = s[4];
                    soslat = s[5];
                    sos = true;
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }
            }
        } else {

            baoCun(title, description, customContentString);
        }
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {

    }

    /**
     * Writes one notification row with a random UUID id and the current time in milliseconds,
     * status "1" and an empty link. A null or invalid customContentString leaves the type empty.
     */
    public static void baoCun(String title, String description,
                              String customContentString) {
        // Stays null when parsing fails, so the type column receives null rather than an empty
        // string.
        String todo = null;
        try {
            todo = JSON.parseObject(customContentString).getString("todo");
        } catch (Exception e) {
            MyLog.e(TAG, e);
        }

        // Opens the "xfdb" database anew on every call; the connection is closed on both the
        // success path and the exception path.
        DbOpenHelper dbHelper = new DbOpenHelper(QfyApplication.getInstance(),
                "xfdb");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues cv=new ContentValues();
            cv.put("xiaoxibiaoti",title);
            cv.put("xiaoxileixing", todo);
            cv.put("xiaoxineirong", description);
            cv.put("xiaoxiwangzhi", "");
            cv.put("xiaoxizhuangtai", "1");
            cv.put("id", "" + UUID.randomUUID());
            cv.put("datetime", "" + System.currentTimeMillis());
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that result is
            // ignored here.
            db.insert("xiao_xi_tui_song", null, cv);
            db.close();
        } catch (Exception e){
            e.printStackTrace();
            db.close();
        }
    }

    /**
     * 接收取消绑定的函数（应用调用PushManager.stopWork()）
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示从云推送解绑定成功；非0表示失败。可通过PushConstants.BIND_STATUS判断绑定状态
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        MyLog.i(TAG, String.format("onUnbind"));
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param successTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        MyLog.i(TAG, String.format("onSetTags"));
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param successTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        MyLog.i(TAG, String.format("onDelTags"));
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示列举tag成功；非0表示失败。
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        MyLog.i(TAG, String.format("onListTags"));
    }
}
