/*
 * Sends multipart POST uploads through one shared Apache Commons HttpClient. The client uses a
 * multithreaded connection manager, a UTF-8 content charset and a 15-second connect timeout.
 * upload checks its arguments, then builds the file and string parts on a new single-thread
 * executor, posts them, and reports through CallBack. A 200 response is parsed as JSON and routed
 * by its "success" field. Any other status, or any exception, goes to onUploadFail.
 */
package com.tordatra.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tordatra.util.MyLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class HttpUploadClient {

    /**
     * The multithreaded manager lets uploads share this single client, since each upload runs on
     * its own executor thread.
     */
    private HttpClient client = new HttpClient(new MultiThreadedHttpConnectionManager());

    private HttpUploadClient() {
        //设置编码方式
        client.getParams().setContentCharset("UTF-8");
        //设置连接时间(15S)
        client.getHttpConnectionManager().getParams().setConnectionTimeout(15000);
    }

    private static final String TAG = "HttpUploadClient";

    /**
     * 单例模式
     */
    public static HttpUploadClient getIns() {
        return Holder.holder;
    }

    /**
     * 文件上传
     */
    public void upload(final HashMap<String, File> files, final HashMap<String, String> otherParams,
                       final CallBack back,final String url) {
        // A null or empty url, null files or null otherParams is only logged. The callback is
        // never called, so the caller gets no result at all.
        if (TextUtils.isEmpty(url)) {
            MyLog.e(TAG, "url不能为空");
            return;
        }

        if (files == null) {
            MyLog.e(TAG, "files不能为空");
            return;
        }

        if (otherParams == null) {
            MyLog.e(TAG, "otherParams不能为空");
            return;
        }


        // The work runs off the caller's thread, so both callback methods are called on the worker
        // thread.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                PostMethod filePost = null;
                try {
                    // The array is sized to the total number of entries. Every entry fills one
                    // slot because null values become empty strings. Example: 2 files and 3 params
                    // give 5 parts, indexes 0 to 4.
                    Part[] parts = new Part[files.size() + otherParams.size()];

                    int i = 0;
                    for (Map.Entry<String, File> entry : files.entrySet()) {
                        String name = entry.getKey();
                        File file = entry.getValue();
                        // If the file cannot be read, the FilePart constructor throws
                        // FileNotFoundException, which ends in the catch and onUploadFail.
                        parts[i++] = new FilePart(name, file);
                    }

                    for (Map.Entry<String, String> entry : otherParams.entrySet()) {
                        String name = entry.getKey();
                        String value = entry.getValue();
                        if (value != null) {
                            parts[i++] = new StringPart(name, value, "UTF-8");
                        }else {
                            parts[i++] = new StringPart(name, "", "UTF-8");
                        }
                    }

                    filePost = new PostMethod(url);

                    // 对于MIME类型的请求，httpclient建议全用MulitPartRequestEntity进行包装
                    MultipartRequestEntity mre = new MultipartRequestEntity(parts, filePost.getParams());

                    // 设置请求体
                    filePost.setRequestEntity(mre);

                    NameValuePair[] params = filePost.getParameters();

                    MyLog.i(TAG, String.format("url :%s", url));
                    for (NameValuePair param : params) {
                        if (param != null) {
                            MyLog.i(TAG, String.format("name :%s,value :%s", param.getName(), param.getValue()));
                        }
                    }
                    // Blocks this worker thread until the response arrives or the connection
                    // attempt times out.
                    client.executeMethod(filePost);
                    int statuCode = filePost.getStatusCode();
                    String result = filePost.getResponseBodyAsString();
                    MyLog.i(TAG, String.format("statusCode :%s ,result ：%s", statuCode, result));
                    if (statuCode == 200) {
                        // The body must be a JSON object. If "success" is missing, unboxing the
                        // null Boolean throws, and the catch reports the exception message
                        // instead.
                        Boolean success = JSON.parseObject(result).getBoolean("success");
                        if (back != null) {
                            if (success) {
                                back.onUploadSuccess(result);
                            } else {
                                // Builds the failure text from the body's msg and code. Example:
                                // msg "bad file" and code "E1" give "bad file[code:E1]".
                                back.onUploadFail(String.format("%s[code:%s]", JSON.parseObject(result).getString("msg"), JSON.parseObject(result).getString("code")));
                            }
                        }
                    } else {
                        // Any status other than 200 skips JSON parsing. Example: status 500 is
                        // reported as "连接错误[code：500]".
                        String msg = String.format("连接错误[code：%s]", statuCode);
                        if (back != null) {
                            back.onUploadFail(msg);
                        }
                    }
                } catch (Exception e) {
                    MyLog.e(TAG, e);
                    if (back != null) {
                        back.onUploadFail(e.getMessage());
                    }
                } finally {
                    // Returns the connection to the shared manager on every path. filePost is
                    // still null if building the parts failed.
                    if (filePost != null) {
                        filePost.releaseConnection();
                    }
                }
            }
        });
    }


    /**
     * 单例模式
     */
    static class Holder {
        private static HttpUploadClient holder = new HttpUploadClient();
    }

    /**
     * 结果回调接口
     */
    public interface CallBack {
        /**
         * Both methods are called from the upload's worker thread and receive either the raw
         * response body or a failure message.
         */
        void onUploadSuccess(String result);

        void onUploadFail(String msg);
    }
}
