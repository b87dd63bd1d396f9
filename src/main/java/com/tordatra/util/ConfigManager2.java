/*
 * Loads a ConfigBean from an XML file and keeps it in a process-wide singleton; the bean holds hot
 * cities, a default download URL and per-target download URLs. loadConfig returns the cached bean
 * if there is one. Otherwise it deletes any earlier local copy, downloads the XML from a fixed URL
 * on a background thread with xUtils HttpUtils, pull-parses it, stores the result and then
 * notifies the listener. test instead parses a copy already on external storage, synchronously and
 * with no download. getConfig and getDownLoadUrl only read the cached field, so callers must wait
 * for onLoadConfigSuccess or exists() first.
 */
package com.tordatra.util;

import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import cn.mirilio.base.http.util.FileUtils;
import com.tordatra.bean.ConfigBean;
import com.tordatra.bean.DownloadBean;
import com.tordatra.bean.HotCityBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.xmlpull.v1.XmlPullParser;

/**
 * 获取配置文件,用于进行下载apk本身
 */
public class ConfigManager2 {

    public static final String TAG = "ConfigManager2";
    /**
     * The only source loadConfig downloads from; there is no per-call override.
     */
    private static final String CONFIG_URL = "http://config.example/Config/kuaidiweishi/kdws_config.xml";
    /**
     * The same file name is used as the download target inside the app download dir and as the
     * external-storage file read by test.
     */
    private static final String FILE_NAME = "my_kd_config.xml";
    /**
     * Cached result. It stays null until a parse finishes, and once set it makes loadConfig skip
     * the network; nothing in this class clears it.
     */
    private ConfigBean config;

    /**
     * Private so that the Holder instance is the only one.
     */
    private ConfigManager2() {
    }

    /**
     * Holder idiom: the JVM initialises Holder, and with it the single instance, on first use, and
     * class initialisation is serialized, so no locking is needed here.
     */
    public static ConfigManager2 getIns() {
        return Holder.configManager;
    }

    public ConfigBean getConfig() {
        return this.config;
    }

    public boolean exists() {
        return this.config != null;
    }

    /**
     * Precondition: a config must already be loaded (exists() returns true), because this
     * dereferences the cached field directly.
     */
    public String getDownLoadUrl(String city) {
        return this.config.getDownloadUrl(city);
    }

    /**
     * Synchronous variant that reads my_kd_config.xml from the external storage root rather than
     * downloading. Any failure, such as a missing file or a bad attribute, is only logged and
     * leaves config unchanged. It collects cities from KeyCity elements, while the parser in
     * loadConfig looks for TargetKeyCity.
     */
    public void test(Context context) {
        try {

            File file = Environment.getExternalStorageDirectory();
            File configFile = new File(file, FILE_NAME);
            Logg.i(TAG, "sd卡 dir:" + file);
            FileInputStream fis = new FileInputStream(configFile);
            XmlPullParser parser = Xml.newPullParser();
            // 初始化xml解析器
            parser.setInput(fis, "utf-8");
            // 获取当前解析事件
            int type = parser.getEventType();
            // Parse state carried across events: the bean and lists are created on START_DOCUMENT,
            // and city and downloadBean hold the most recently opened element until its END_TAG
            // adds it.
            ConfigBean bean = null;
            List<HotCityBean> hotCityBeanList = null;
            List<DownloadBean> downloadBeenList = null;
            HotCityBean city = null;
            DownloadBean downloadBean = null;
            String cityTarget = null;
            String name = null;
            String sel = null;
            String url = null;
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT://文档开始事件,可以进行数据初始化处理
                        bean = new ConfigBean();
                        hotCityBeanList = new ArrayList<>();
                        downloadBeenList = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG://开始标签事件 ，获取属性值
                        // Attributes are read by position, not by name: index 0 is the target key
                        // and index 1 the display name. An element with too few attributes throws,
                        // and the catch below abandons the whole parse.
                        if (parser.getName().equals("KeyCity")) {
                            cityTarget = parser.getAttributeValue(0);
                            name = parser.getAttributeValue(1);
                            city = new HotCityBean(cityTarget, name);
                        } else if (parser.getName().equals("DefaultLoadUrl")) {
                            // Only the third attribute (index 2) of DefaultLoadUrl is used. It is
                            // written straight into the bean, which is why its END_TAG branch does
                            // nothing.
                            sel = parser.getAttributeValue(2);
                            bean.setDefaultUrl(sel);
                        } else if (parser.getName().equals("TargetLoadUrl")) {
                            // Positional order is package name, target key, URL.
                            String packName = parser.getAttributeValue(0);
                            String targetKey = parser.getAttributeValue(1);
                            url = parser.getAttributeValue(2);
                            downloadBean = new DownloadBean(url, packName, targetKey);
                        }
                        break;
                    case XmlPullParser.END_TAG://结束标签事件,这个标签已经解析完了
                        // Adding on END_TAG gives one entry per closed element. city is never
                        // reset afterwards, so the null check only covers the case where no
                        // KeyCity has been opened yet.
                        if (parser.getName().equals("KeyCity")) {
                            if (city != null) {
                                hotCityBeanList.add(city);
                            }
                        } else if (parser.getName().equals("DefaultLoadUrl")) {

                        } else if (parser.getName().equals("TargetLoadUrl")) {
                            if (downloadBean != null) {
                                downloadBeenList.add(downloadBean);
                            }
                        }
                        break;
                }
                type = parser.next();//下一事件
            }

            // The parser reports START_DOCUMENT as its first event, so the lists are non-null by
            // now; these checks only guard that.
            if (downloadBeenList != null) {
                bean.setDownloadBeanList(downloadBeenList);
            }

            if (hotCityBeanList != null) {
                bean.setHotCityBeanList(hotCityBeanList);
            }

            bean.println();
            // Assigned only after the whole document has parsed, so a parse that throws never
            // leaves a partial config cached.
            this.config = bean;
        } catch (Exception e) {
            Logg.e(TAG, e);
        }
    }

    /**
     * Asynchronous; every outcome goes through listener, which may be null. That covers success
     * with the cached or freshly parsed bean, failure with a message, and download progress. A
     * null context fails at once on the caller's thread.
     */
    public void loadConfig(final Context context, final OnLoadConfigListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onLoadConfigFail("context不能为空");
            }
            return;
        }

        //开启子线程加载
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Cache hit: the bean is reused without touching disk or network.
                if (getConfig() != null) {
                    if (listener != null) {
                        listener.onLoadConfigSuccess(getConfig());
                    }
                    return;
                }

                try {
                    // Removes any earlier download first, so only this run's file can be parsed.
                    String downloadPath = getConfigPath(context);
                    final File file = new File(downloadPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    Logg.i(TAG, String.format("config download url:%s ,downloadPath :%s", CONFIG_URL, downloadPath));
                    // Checked after the delete, so with no network the old local copy is already
                    // gone and the listener just gets the failure.
                    if (!NetworkUtil.isNetworkConnected(context)) {
                        if (listener != null) {
                            listener.onLoadConfigFail("当前没有网络");
                        }
                        return;
                    }

                    HttpUtils httpUtils = new HttpUtils();
                    httpUtils.download(CONFIG_URL,
                            downloadPath,
                            true,
                            true,
                            new RequestCallBack<File>() {
                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    Logg.i(TAG, "onSuccess");
                                    try {
                                        // Parses the file xUtils reports in responseInfo.result,
                                        // using the same event loop as test except that cities
                                        // come from TargetKeyCity.
                                        FileInputStream fis = new FileInputStream(responseInfo.result);
                                        XmlPullParser parser = Xml.newPullParser();
                                        // 初始化xml解析器
                                        parser.setInput(fis, "utf-8");
                                        // 获取当前解析事件
                                        int type = parser.getEventType();
                                        ConfigBean bean = null;
                                        List<HotCityBean> hotCityBeanList = null;
                                        List<DownloadBean> downloadBeenList = null;
                                        HotCityBean city = null;
                                        DownloadBean downloadBean = null;
                                        String cityTarget = null;
                                        String name = null;
                                        String sel = null;
                                        String url = null;
                                        while (type != XmlPullParser.END_DOCUMENT) {
                                            switch (type) {
                                                case XmlPullParser.START_DOCUMENT://文档开始事件,可以进行数据初始化处理
                                                    bean = new ConfigBean();
                                                    hotCityBeanList = new ArrayList<>();
                                                    downloadBeenList = new ArrayList<>();
                                                    break;
                                                case XmlPullParser.START_TAG://开始标签事件 ，获取属性值
                                                    // Positional attributes as in test: index 0 is the
                                                    // target key and index 1 the name.
                                                    if (parser.getName().equals("TargetKeyCity")) {
                                                        cityTarget = parser.getAttributeValue(0);
                                                        name = parser.getAttributeValue(1);
                                                        city = new HotCityBean(cityTarget, name);
                                                    } else if (parser.getName().equals("DefaultLoadUrl")) {
                                                        // Index 2 holds the default URL, which is stored at
                                                        // once.
                                                        sel = parser.getAttributeValue(2);
                                                        bean.setDefaultUrl(sel);
                                                    } else if (parser.getName().equals("TargetLoadUrl")) {
                                                        // Attribute order is package name, target key, URL;
                                                        // fewer than three attributes throws into the catch
                                                        // below.
                                                        String packName = parser.getAttributeValue(0);
                                                        String targetKey = parser.getAttributeValue(1);
                                                        url = parser.getAttributeValue(2);
                                                        downloadBean = new DownloadBean(url, packName, targetKey);
                                                    }
                                                    break;
                                                case XmlPullParser.END_TAG://结束标签事件,这个标签已经解析完了
                                                    // Each city is added when its element closes.
                                                    if (parser.getName().equals("TargetKeyCity")) {
                                                        if (city != null) {
                                                            hotCityBeanList.add(city);
                                                        }
                                                    } else if (parser.getName().equals("DefaultLoadUrl")) {

                                                    } else if (parser.getName().equals("TargetLoadUrl")) {
                                                        if (downloadBean != null) {
                                                            downloadBeenList.add(downloadBean);
                                                        }
                                                    }
                                                    break;
                                            }
                                            type = parser.next();//下一事件
                                        }

                                        if (downloadBeenList != null) {
                                            bean.setDownloadBeanList(downloadBeenList);
                                        }

                                        if (hotCityBeanList != null) {
                                            bean.setHotCityBeanList(hotCityBeanList);
                                        }

                                        bean.println();
                                        // Publishes into the singleton cache, so later loadConfig
                                        // calls short-circuit at the cache check.
                                        config = bean;

                                        if (listener != null) {
                                            listener.onLoadConfigSuccess(bean);
                                        }
                                    } catch (Exception e) {
                                        // Parse or IO errors reach the listener as the exception
                                        // message, which may be null; config keeps its previous
                                        // value.
                                        Logg.e(TAG, e);
                                        if (listener != null) {
                                            listener.onLoadConfigFail(e.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    Logg.e(TAG, String.format("onFailure msg:%s", s));
                                    Logg.e(TAG, e);
                                    if (listener != null) {
                                        listener.onLoadConfigFail(s);
                                    }
                                }

                                @Override
                                public void onLoading(long total, long current, boolean isUploading) {
                                    super.onLoading(total, current, isUploading);
                                    if (listener != null) {
                                        listener.onLoading(total, current);
                                    }
                                }
                            });
                } catch (Exception e) {
                    // Catches errors raised before or while starting the download, such as path
                    // building; parse errors are handled inside onSuccess.
                    Logg.e(TAG, e);
                    if (listener != null) {
                        listener.onLoadConfigFail(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The file name is appended directly with no separator added, so FileUtils.getDownloadDir must
     * return a path ending in one. For example, "/dl/" gives "/dl/my_kd_config.xml".
     */
    public String getConfigPath(Context context) {
        return String.format("%s%s", FileUtils.getDownloadDir(context), FILE_NAME);
    }

    private static class Holder {
        /**
         * Created when Holder is first loaded, which is the first getIns call.
         */
        private static ConfigManager2 configManager = new ConfigManager2();
    }

    /**
     * Cache-hit, no-network and early-failure callbacks run on the executor thread, not on the
     * caller's thread.
     */
    public interface OnLoadConfigListener {
        public void onLoadConfigSuccess(ConfigBean bean);

        public void onLoadConfigFail(String msg);

        public void onLoading(long total, long current);
    }
}
