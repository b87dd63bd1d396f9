/*
 * Wraps android.util.Log behind a global switch and adds two side channels: reporting caught
 * throwables to Bugly's crash service and appending timestamped text to files under the cache log
 * directory. The console methods do nothing unless MYLOG_SWITCH is true, while Bugly reporting
 * depends only on upload. Each file write runs on its own single-thread executor, and the shared
 * lock serializes those writers across calls.
 */
package com.tordatra.util;

import android.text.TextUtils;
import android.util.Log;

import com.tordatra.config.QunFangYunDir;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyLog {
    public static final String TAG = "MyLog";
    /**
     * Monitor held by every logToFile task; because each call gets a separate thread, this lock is
     * what keeps appends and the lazy dateFormat creation from overlapping.
     */
    public static final Byte lock = 0x1;
    /**
     * Created on the first file write inside the locked block; SimpleDateFormat is not
     * thread-safe, so it is only touched while holding lock.
     */
    static SimpleDateFormat dateFormat = null;//创建时间格式化工具
    public static Boolean MYLOG_SWITCH = false; // 日志总开关
    public static boolean upload = true;

    /**
     * Logs the stack trace when switched on and, independently, posts the throwable to Bugly when
     * upload is true, so reporting still happens with console logging off.
     */
    public static void e(String message, final Throwable throwable) {
        if (MYLOG_SWITCH) {
            // The message argument is used as the log tag, with the full stack trace as the text.
            Log.e(message, getThrowableStackTrace(throwable));
        }
        if (upload) {
            // Posting runs on a pooled thread so the caller is not blocked by the crash reporter.
            ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
                @Override
                public void run() {
                    CrashReport.postCatchedException(throwable);
                }
            });
        }
    }

    public static void w(String message, String errorDetail) {
        if (MYLOG_SWITCH) {
            Log.w(message, errorDetail);
        }
    }


    /**
     * 描述： 打印错误信息
     *
     * @param message     错误描述
     * @param errorDetail 错误详情
     */
    public static void e(String message, String errorDetail) {
        if (MYLOG_SWITCH) {
            Log.e(message, errorDetail);

        }
    }

    public static void d(String message, String debugDetail) {
        if (MYLOG_SWITCH) {
            Log.d(message, debugDetail);
        }
    }

    public static void i(String message, String debugDetail) {
        if (MYLOG_SWITCH) {
            Log.i(message, debugDetail);
        }
    }

    public static void v(String message, String debugDetail) {
        if (MYLOG_SWITCH) {
            Log.v(message, debugDetail);
        }
    }

    /**
     * 获取异常堆栈信息
     */
    public static String getThrowableStackTrace(Throwable throwable) {
        // A null throwable prints nothing, so the result is an empty string.
        StringWriter writer = new StringWriter();
        if (throwable != null) {
            throwable.printStackTrace(new PrintWriter(writer, true));
        }
        return writer.toString();
    }

    /**
     * Skips the call if the file name or message is null or empty; otherwise appends the
     * timestamp, "\r\n", the message and a line separator to DIR_CACHE_LOG/file, creating the file
     * if needed.
     */
    public static void logToFile(String file, final String message) {
        if (!TextUtils.isEmpty(file) && !TextUtils.isEmpty(message)) {
            d(TAG, String.format("logToFile  file:%s,message :%s", file, message));
            final String path = QunFangYunDir.DIR_CACHE_LOG + "/" + file;
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        BufferedWriter bufferedWriter = null;
                        try {
                            bufferedWriter = new BufferedWriter(new FileWriter(path, true));

                            if (null == dateFormat) {
                                dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");//创建时间格式化工具
                            }
                            String format = dateFormat.format(new Date(System.currentTimeMillis()));

                            bufferedWriter.write(String.format("%s \r\n %s", format, message));
                            bufferedWriter.newLine();
                            bufferedWriter.flush();
                        } catch (Exception e) {
                            // Write failures go through e(), so they may also be uploaded to Bugly
                            // when upload is set.
                            e(TAG, e);
                        } finally {
                            if (null != bufferedWriter) {
                                try {
                                    bufferedWriter.flush();
                                    bufferedWriter.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }
            });
            // shutdown does not cancel the submitted write; it only stops new tasks, so the thread
            // ends once the write finishes.
            executorService.shutdown();
        }

    }

    /**
     * A null throwable is ignored; its stack trace text then passes through the same empty-name
     * and empty-message checks.
     */
    public static void logToFile(String fileName, Throwable throwable) {
        if (null != throwable) {
            String msg = getThrowableStackTrace(throwable);
            logToFile(fileName, msg);
        }
    }
}
