// Stand-in for the Baidu Push SDK's PushManager (the real SDK is not served by any registry; there is no push cloud): startWork binds this install at once, with user and channel ids made once and kept in SharedPreferences, and reports it to the app's PushMessageReceiver by broadcast.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE);
        if (!prefs.contains("channel_id")) {
            prefs.edit().putString("user_id", id()).putString("channel_id", id()).apply();
        }
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .setPackage(context.getPackageName())
                .putExtra("method", "method_bind")
                .putExtra("error_code", 0)
                .putExtra("app_id", apiKey)
                .putExtra("user_id", prefs.getString("user_id", null))
                .putExtra("channel_id", prefs.getString("channel_id", null))
                .putExtra("request_id", String.valueOf(System.currentTimeMillis())));
    }

    private static String id() {
        return Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
    }
}
