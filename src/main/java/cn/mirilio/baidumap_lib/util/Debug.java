/*
 * Static logging gate over android.util.Log. setDebug toggles one global flag that i, w, d and
 * e(String, Throwable) check. e(String, String) logs whatever the flag is. getStackTack turns a
 * throwable's stack trace into text.
 */
package cn.mirilio.baidumap_lib.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Debug {

    private static boolean ENABLE = true;

    public static void setDebug(boolean enable) {
        ENABLE = enable;
    }

    public static void i(String TAG, String text) {
        if (ENABLE) {
            Log.i(TAG, text);
        }
    }

    public static void w(String TAG, String text) {
        if (ENABLE) {
            Log.w(TAG, text);
        }
    }

    public static void d(String TAG, String text) {
        if (ENABLE) {
            Log.d(TAG, text);
        }
    }

    public static void e(String TAG, Throwable e) {
        if (ENABLE) {
            Log.e(TAG, getStackTack(e));
        }
    }

    public static void e(String TAG, String txt) {
        Log.e(TAG, txt);
    }

    /**
     * 返回异常信息
     *
     * @param throwable
     * @return String
     */
    public static String getStackTack(Throwable throwable) {
        StringWriter sw = new StringWriter();
        // A null throwable gives an empty string instead of an exception.
        if (null != throwable) {
            throwable.printStackTrace(new PrintWriter(sw, true));
        }
        return sw.toString();
    }
}
