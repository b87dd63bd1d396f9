/*
 * Downloads an XML config file in the background and pull-parses it for TargetRealUrl and
 * DefaultRealUrl elements. downloadConfig runs on a fresh single-thread executor. It deletes any
 * old copy of FILE_NAME in the download directory, then issues an OkHttp GET whose FileCallBack
 * saves the body to that same path. Only onResponse reads the file back, and errors on either side
 * are just logged. One shared instance is reached through getIns.
 */
package cn.mirilio.badnetwork;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import cn.mirilio.base.http.util.FileUtils;

import com.tordatra.util.MyLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.xmlpull.v1.XmlPullParser;

public class BadNetworkManager {

    private static final String TAG = "BadNetworkManager";
    private static final String FILE_NAME = "qfy_RealUr.xml";

    private BadNetworkManager() {
    }

    /**
     * Holder is loaded only on the first getIns call, so the instance is created lazily and the
     * JVM's class initialisation creates it once.
     */
    public static BadNetworkManager getIns() {
        return Holder.ins;
    }

    private static class Holder {
        private static BadNetworkManager ins = new BadNetworkManager();
    }

    public static final String url ="http://config.example/Config/app/app_RealUrl.xml";
    public void downloadConfig(final Context context) {
        MyLog.i(TAG, "downloadConfig");

        // Path building, deletion and request setup run on a new single-thread executor, one per
        // call, so the caller returns at once.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = FileUtils.getDownloadDir(context) + "/" + FILE_NAME;
                    final File file = new File(path);
                    // Removing the old copy first means the file parsed in onResponse can only be
                    // the one this download wrote.
                    if (file.exists()) {
                        file.delete();
                    }

                    OkHttpUtils.get()
                            .url(url)
                            .build()
                            .execute(new FileCallBack(FileUtils.getDownloadDir(context), FILE_NAME) {
                                public void onError(Call call, Exception e, int id) {
                                    MyLog.e(TAG, "onError " + e.getMessage());
                                }

                                public void onResponse(File response, int id) {
                                    MyLog.i(TAG, "onSuccess");
                                    try {
                                        // Reads through the local File built above, which names
                                        // the same directory and FILE_NAME the callback wrote to,
                                        // rather than through the response argument.
                                        FileInputStream is = new FileInputStream(file);
                                        XmlPullParser xmlPullParser = Xml.newPullParser();
                                        xmlPullParser.setInput(is, "utf-8"); //为Pull解释器设置要解析的XML数据

                                        int eventType = xmlPullParser.getEventType();
                                        // Every event is stepped through with next(); only
                                        // START_TAG is inspected, and all other events just
                                        // advance.
                                        while (eventType != XmlPullParser.END_DOCUMENT) {
                                            switch (eventType) {
                                                case XmlPullParser.START_TAG: {
                                                    if (xmlPullParser.getName().equals("TargetRealUrl")) {
                                                        // Attributes are taken by position, the second and
                                                        // third in the element. An element with fewer
                                                        // attributes makes getAttributeValue throw, and the
                                                        // catch below then ends parsing for the whole file.
                                                        String deployCityName = xmlPullParser.getAttributeValue(1);
                                                        String deployCityIP = xmlPullParser.getAttributeValue(2);
                                                        if ("深圳".equals(deployCityName) || "深圳市".equals(deployCityName)) {


                                                        }
                                                    } else if (xmlPullParser.getName().equals("DefaultRealUrl")) {
                                                        String defaultIP = xmlPullParser.getAttributeValue(2);

                                                        if (!TextUtils.isEmpty(defaultIP)) {

                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                            eventType = xmlPullParser.next();
                                        }
                                    } catch (Exception e) {
                                        MyLog.e(TAG, e);
                                    }
                                }
                            });
                } catch (Exception e) {
                    MyLog.e(TAG, e);
                }
            }
        });
    }

}
