/*
 * Uploads a list of form requests one after another on a background thread and reports progress
 * and results to registered listeners. execute submits a task to a new single-thread executor. The
 * task posts each Uploadbean's params and files through OkHttpUtils, then blocks on a shared lock
 * until that request's asynchronous callback signals through the notified flag, so requests never
 * overlap. The callbacks read code and msg from the JSON reply and report onSuccess or onFailed.
 * They collect failures in one UploadFailedNum and send onComplete for the last item or
 * onTotalProgress for the others. After each wake-up the worker checks the interrupt flag and the
 * network, and may end the batch early.
 */
package cn.mirilio.base.http.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import cn.mirilio.base.http.exception.NetWorkNotCon;
import cn.mirilio.base.http.exception.UploadFailedException;
import cn.mirilio.base.http.util.LogUtil;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.json.JSONObject;

public class UploadManager {
    private static final String TAG = "UploadManager";
    /**
     * onBefore, onInterrupt and onError are called from the worker thread; the other events come
     * from the HTTP callbacks.
     */
    private List<OnUploadListener> observer = new ArrayList<>();
    /**
     * True from execute until the worker's finally block; while it is true, execute does nothing.
     */
    private boolean runing = false;
    /**
     * total is the list size, nulls included. current counts only the non-null items posted so
     * far, and is compared with total to find the last item.
     */
    private int total = 0;
    private int current = 0;
    /**
     * Cleared at the start of each batch. Read both by the callbacks and by the worker after it
     * wakes.
     */
    private boolean interrupt = false;

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }

    /**
     * Takes effect only when the request in flight finishes. Its callback skips result handling
     * and signals; the worker then cancels requests tagged TAG, sends onInterrupt and stops.
     */
    public void interrupt() {
        interrupt = true;
    }

    private static class Holder {
        private static UploadManager ins = new UploadManager();
    }

    public static UploadManager getIns() {
        return Holder.ins;
    }

    public boolean isRuning() {
        return runing;
    }

    private UploadManager() {
    }

    /**
     * Null and already-registered listeners are ignored.
     */
    public void addObserver(OnUploadListener onUploadListener) {
        if (onUploadListener != null && !observer.contains(onUploadListener)) {
            observer.add(onUploadListener);
        }
    }

    public void deleteObserver(OnUploadListener onUploadListener) {
        if (onUploadListener != null && observer.contains(onUploadListener)) {
            observer.remove(onUploadListener);
        }
    }

    /**
     * Monitor the worker waits on after posting each request; every callback path ends by setting
     * notified and calling notify on it.
     */
    private static final Object lock = new Object();

    /**
     * Set under lock by a callback before it notifies, and cleared by the worker once it wakes.
     */
    private static boolean notified = false;

    /**
     * A null list or context throws before anything starts. A call made while a batch is running
     * returns without doing anything or telling the caller.
     */
    public void execute(final Context context, final List<Uploadbean> list) {
        if (list == null) {
            throw new RuntimeException("list must be  not null");
        }

        if (context == null) {
            throw new RuntimeException("context must be  not null");
        }
        if (!runing) {
            interrupt = false;
            runing = true;

            // A single thread keeps the whole batch on one worker, which blocks between requests.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            // 逐个上传，每个请求结束后再继续下一个
            executorService.submit(new Runnable() {
                @Override
                public void run() {

                    // Reset inside the task, so getTotal and getCurrent may still show the
                    // previous batch until the task starts.
                    total = list.size();
                    current = 0;

                    // One collector per batch, shared by every callback, so onComplete receives
                    // all failures recorded for the batch.
                    final UploadFailedNum uploadFailedNum = new UploadFailedNum();

                    try {
                        // For a list of 3 entries, each listener receives onBefore(3) before any
                        // request is sent.
                        ListIterator<OnUploadListener> iterator = observer.listIterator();
                        while (iterator.hasNext()) {
                            OnUploadListener next = iterator.next();
                            next.onBefore(total);
                        }

                        ListIterator<Uploadbean> itera = list.listIterator();
                        while (itera.hasNext()) {
                            final Uploadbean uploadbean = itera.next();
                            // Null entries are skipped without being posted and without advancing
                            // current.
                            if (uploadbean != null) {
                                LogUtil.i(TAG, "url:" + uploadbean.getUrl());
                                // Debug-only logging of each parameter, and of each file path with
                                // whether it exists; empty values are printed as null.
                                if (LogUtil.DEBUG) {
                                    Map<String, String> params = uploadbean.getParams();
                                    for (Map.Entry<String, String> param :
                                            params.entrySet()) {
                                        String value = param.getValue();
                                        if (TextUtils.isEmpty(value)) {
                                            LogUtil.i(TAG, "key:" + param.getKey() + ",value:null");
                                        } else {
                                            LogUtil.i(TAG, "key:" + param.getKey() + ",value:" +
                                                    param.getValue());
                                        }
                                    }

                                    Map<String, String> files = uploadbean.getFiles();
                                    for (Map.Entry<String, String> file :
                                            files.entrySet()) {
                                        String value = file.getValue();
                                        if (TextUtils.isEmpty(value)) {
                                            LogUtil.i(TAG, "key:" + file.getKey() + ",value:null");
                                        } else {
                                            File f = new File(value);
                                            LogUtil.i(TAG, "key:" + file.getKey() + ",value:" +
                                                    file
                                                            .getValue() +
                                                    " " +
                                                    "文件" +
                                                    (f.exists() ? "存在" : "不存在"));
                                        }
                                    }
                                }

                                // tempCurrent fixes this item's 1-based position for its
                                // callbacks; the third posted item has tempCurrent 3 and is sent
                                // with request id 3.
                                current++;
                                final int tempCurrent = current;
                                // The TAG tag lets cancelTag stop the request on interrupt.
                                // getFiles supplies the files for the form and getParams its
                                // fields.
                                OkHttpUtils.post()
                                        .tag(TAG)
                                        .id(current)
                                        .url(uploadbean.getUrl())
                                        .addFiles(uploadbean.getFiles())
                                        .params(uploadbean.getParams())
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                LogUtil.e(TAG, e);
                                                if (interrupt) {
                                                    synchronized (lock) {
                                                        Log.i(TAG, "notify()");
                                                        notified = true;
                                                        lock.notify();
                                                    }
                                                } else {

                                                    if (isNetworkConnected(context)) {
                                                        uploadFailedNum.append(e.getMessage());
                                                        // With total 3, only the callback for tempCurrent 3
                                                        // sends onComplete.
                                                        if (tempCurrent == total) {
                                                            ListIterator<OnUploadListener>
                                                                    iterator = observer
                                                                    .listIterator();
                                                            while (iterator.hasNext()) {
                                                                OnUploadListener next = iterator
                                                                        .next();
                                                                next.onComplete(uploadFailedNum);
                                                            }

                                                        }
                                                        synchronized (lock) {
                                                            Log.i(TAG, "notify()");
                                                            notified = true;
                                                            lock.notify();
                                                        }
                                                    } else {
                                                        // The worker reports onError once it wakes
                                                        // and finds the network down.
                                                        synchronized (lock) {
                                                            Log.i(TAG, "notify()");
                                                            notified = true;
                                                            lock.notify();
                                                        }
                                                    }
                                                }

                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                try {
                                                    LogUtil.i(TAG, response);

                                                    // The return below skips the shared signal at the
                                                    // end of this method, so this branch has to signal
                                                    // on its own.
                                                    if (interrupt) {
                                                        synchronized (lock) {
                                                            Log.i(TAG, "notify()");
                                                            notified = true;
                                                            lock.notify();
                                                        }
                                                        return;
                                                    }


                                                    JSONObject jsonObject = new JSONObject(response
                                                    );
                                                    String code = jsonObject.getString("code");
                                                    String msg = jsonObject.getString("msg");


                                                    //更新进度
                                                    ListIterator<OnUploadListener> iterator =
                                                            observer
                                                                    .listIterator();
                                                    while (iterator.hasNext()) {
                                                        OnUploadListener next = iterator.next();

                                                        // The item counts as uploaded when code is "1" or
                                                        // when msg equals the literal checked here; anything
                                                        // else is a failure.
                                                        if ("1".equals(code) || "重复提交".equals
                                                                (msg)) {
                                                            next.onSuccess(tempCurrent);
                                                            Log.i(TAG, "onResponse 上传成功");
                                                        } else {
                                                            // The code is appended to the message; for example,
                                                            // msg "bad" with code "0" gives "badcode[0]".
                                                            msg = String.format("%scode[%s]", msg,
                                                                    code);

                                                            next.onFailed(tempCurrent, new
                                                                    UploadFailedException(msg));

                                                            // Appended for the first observer only, so each
                                                            // failure is counted once.
                                                            if (iterator.previousIndex() == 0) {
                                                                uploadFailedNum.append(msg);
                                                            }

                                                            Log.i(TAG, "onResponse " + msg);
                                                        }

                                                        // The last item sends onComplete whether it
                                                        // succeeded or not, with earlier failures in
                                                        // uploadFailedNum; other items send onTotalProgress,
                                                        // e.g. (1, 3).
                                                        if (tempCurrent == total) {
                                                            next.onComplete(uploadFailedNum);
                                                        } else {
                                                            next.onTotalProgress(tempCurrent,
                                                                    total);
                                                        }
                                                    }

                                                } catch (Exception e) {
                                                    // A parse or listener exception counts as a failure,
                                                    // but a null exception message is not recorded.
                                                    // Progress or completion is still reported, so the
                                                    // batch moves on.
                                                    Log.e(TAG, e.getMessage());
                                                    uploadFailedNum.append(e.getMessage());

                                                    ListIterator<OnUploadListener> iterator =
                                                            observer
                                                                    .listIterator();
                                                    while (iterator.hasNext()) {
                                                        OnUploadListener next = iterator.next();
                                                        if (tempCurrent == total) {
                                                            next.onComplete(uploadFailedNum);
                                                        } else {
                                                            next.onTotalProgress(tempCurrent,
                                                                    total);
                                                        }
                                                    }
                                                }

                                                // Signals only after the listeners have run, so the
                                                // worker moves to the next item after this reply has
                                                // been fully handled.
                                                synchronized (lock) {
                                                    Log.i(TAG, "notify()");
                                                    notified = true;
                                                    lock.notify();
                                                }

                                            }

                                            @Override
                                            public void inProgress(float progress, long total,
                                                                   int id) {
                                                Log.i(TAG, String.format("progress:%s," +
                                                                "total :%s,id:%s", progress,
                                                        total, id
                                                ));
                                                ListIterator<OnUploadListener> iterator =
                                                        observer
                                                                .listIterator();
                                                while (iterator.hasNext()) {
                                                    OnUploadListener next = iterator.next();
                                                    next.onProgress((int) (progress * 100), 100, id
                                                    );
                                                }
                                            }
                                        });

                                Log.i(TAG, "wait()");
                                // The while loop covers spurious wake-ups, and also a callback
                                // that signalled before the worker got here; in that case notified
                                // is already true and there is no wait.
                                synchronized (lock) {
                                    // Wakes once the callback has set notified and called notify.
                                    while (!notified) {
                                        lock.wait();
                                    }
                                    // Cleared so the next item waits for its own callback.
                                    notified = false;
                                }

                                // The interrupt is checked only between items, after the current
                                // request has finished.
                                if (interrupt) {
                                    OkHttpUtils.getInstance().cancelTag(TAG);
                                    iterator =
                                            observer
                                                    .listIterator();
                                    while (iterator.hasNext()) {
                                        OnUploadListener next = iterator.next();
                                        next.onInterrupt();
                                    }
                                    runing = false;
                                    return;
                                }

                                // Checked after every item, successful ones included, so a lost
                                // connection ends the batch with a NetWorkNotCon in onError and
                                // leaves later items unposted.
                                if (!isNetworkConnected(context)) {
                                    iterator =
                                            observer
                                                    .listIterator();
                                    while (iterator.hasNext()) {
                                        OnUploadListener next = iterator.next();
                                        next.onError(new NetWorkNotCon("网络未连接"));

                                    }
                                    runing = false;
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Catches worker failures such as an interrupted wait or an exception
                        // thrown by a listener, and reports them to every listener through
                        // onError.
                        Log.i(TAG, "客户端异常：" + e.getMessage());
                        ListIterator<OnUploadListener> iterator = observer.listIterator();
                        while (iterator.hasNext()) {
                            OnUploadListener next = iterator.next();
                            next.onError(e);
                        }
                    } finally {
                        // Clears the running flag on every exit, so a new batch can start even
                        // after an error or an interrupt.
                        runing = false;
                    }
                }
            });
        }
    }

    /**
     * Returns true if any network reported by ConnectivityManager is CONNECTED, and false if the
     * service or its network list is null.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
            if (mNetworkInfo != null) {
                for (int i = 0; i < mNetworkInfo.length; i++) {
                    if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Events for one batch, in order: onBefore, then per item onProgress followed by onSuccess or
     * onFailed. Then either onTotalProgress or, for the last item, onComplete; onInterrupt or
     * onError may end the batch early.
     */
    public interface OnUploadListener {
        /**
         * 客服端异常，或网络异常
         *
         * @param e
         */
        public void onError(Exception e);

        public void onInterrupt();

        /**
         * 开始上传
         *
         * @param total
         */
        public void onBefore(int total);

        /**
         * 单个上传成功
         *
         * @param current
         */
        public void onSuccess(int current);

        /**
         * 单个上传失败,或网络不好
         *
         * @param current
         * @param e
         */
        public void onFailed(int current, Exception e);


        /**
         * 上传结束
         *
         * @param uploadFailedNum
         */
        public void onComplete(UploadFailedNum uploadFailedNum);

        /**
         * 进度
         *
         * @param current
         * @param totle
         */
        public void onTotalProgress(int current, int totle);

        /**
         * progress is a percent from 0 to 100, total is always 100, and id is the item's 1-based
         * position in the batch.
         */
        public void onProgress(int progress, int total, int id);
    }
}
