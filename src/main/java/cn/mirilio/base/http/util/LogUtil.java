package cn.mirilio.base.http.util;

import android.util.Log;

/**
 * Log output of the http library; DEBUG also tells callers whether to log request details.
 */
public class LogUtil {

    public static boolean DEBUG = true;

    public static void i(String TAG, String text) {
        if (DEBUG) {
            Log.i(TAG, text);
        }
    }

    public static void e(String TAG, Throwable e) {
        if (DEBUG) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
