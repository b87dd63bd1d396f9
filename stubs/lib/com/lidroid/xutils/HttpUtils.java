// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils; not served by any registry): downloads a URL to a file over HttpURLConnection on a worker thread, resuming with a Range request.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");
    private static final long LOADING_INTERVAL = 300;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                File file = new File(target);
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                long existing = autoResume && file.exists() ? file.length() : 0;
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (existing > 0) {
                    conn.setRequestProperty("Range", "bytes=" + existing + "-");
                }
                int code = conn.getResponseCode();
                if (code == 416 && existing > 0) {
                    handler.post(() -> callBack.onSuccess(new ResponseInfo<>(file)));
                    return;
                }
                if (code >= 300) {
                    throw new HttpException(code + " " + conn.getResponseMessage());
                }
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                long current = append ? existing : 0;
                long length = conn.getContentLength();
                long total = length < 0 ? -1 : current + length;
                long lastReport = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        current += n;
                        long now = SystemClock.uptimeMillis();
                        if (now - lastReport >= LOADING_INTERVAL) {
                            lastReport = now;
                            loading(callBack, total, current);
                        }
                    }
                }
                loading(callBack, total, current);
                File result = file;
                if (autoRename) {
                    String disposition = conn.getHeaderField("Content-Disposition");
                    Matcher m = FILE_NAME.matcher(disposition == null ? "" : disposition);
                    if (m.find()) {
                        File renamed = new File(file.getParentFile(), m.group(1));
                        if (file.renameTo(renamed)) {
                            result = renamed;
                        }
                    }
                }
                final File done = result;
                handler.post(() -> callBack.onSuccess(new ResponseInfo<>(done)));
            } catch (Exception e) {
                final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                handler.post(() -> callBack.onFailure(error, e.getMessage()));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }

    private void loading(final RequestCallBack<File> callBack, final long total, final long current) {
        handler.post(() -> callBack.onLoading(total, current, false));
    }
}
