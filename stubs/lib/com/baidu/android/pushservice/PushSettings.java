// Stand-in for the Baidu Push SDK's PushSettings (the real SDK is not served by any registry): the debug switch that makes PushMessageReceiver log what it dispatches.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {
    static boolean debug;

    public static void enableDebugMode(Context context, boolean debugEnabled) {
        debug = debugEnabled;
    }
}
