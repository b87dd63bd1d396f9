package cn.mirilio.update_lib.util;

import android.util.Log;

/**
 * Log output of the update library, switched by setDebug.
 */
public class LogUtil {

    private static boolean DEBUG = true;

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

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
