// Stand-in for the Baidu Push SDK's PushMessageReceiver (the real SDK is not served by any registry): dispatches the push intents (actions below; extras message_string, custom_content, title, description, method, error_code, app_id, user_id, channel_id, request_id, success_tags, failed_tags, tags) to the callbacks.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
    static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (PushSettings.debug) {
            Log.d("PushMessageReceiver", action + " " + intent.getExtras());
        }
        String customContent = intent.getStringExtra("custom_content");
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message_string"), customContent);
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"), customContent);
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"), customContent);
        } else if (ACTION_RECEIVE.equals(action)) {
            String method = intent.getStringExtra("method");
            int errorCode = intent.getIntExtra("error_code", 0);
            String requestId = intent.getStringExtra("request_id");
            if ("method_bind".equals(method)) {
                onBind(context, errorCode, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
                        intent.getStringExtra("channel_id"), requestId);
            } else if ("method_unbind".equals(method)) {
                onUnbind(context, errorCode, requestId);
            } else if ("method_set_tags".equals(method)) {
                onSetTags(context, errorCode, intent.getStringArrayListExtra("success_tags"),
                        intent.getStringArrayListExtra("failed_tags"), requestId);
            } else if ("method_del_tags".equals(method)) {
                onDelTags(context, errorCode, intent.getStringArrayListExtra("success_tags"),
                        intent.getStringArrayListExtra("failed_tags"), requestId);
            } else if ("method_listtags".equals(method)) {
                onListTags(context, errorCode, intent.getStringArrayListExtra("tags"), requestId);
            }
        }
    }
}
