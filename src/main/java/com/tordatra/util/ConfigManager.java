/*
 * Fetches an XML configuration over HTTP, parses it into a ConfigBean and keeps the result in a
 * process-wide singleton. loadConfig returns the cached bean when one exists. Otherwise it deletes
 * any old local copy, checks connectivity, downloads to the path from getConfigPath, and parses
 * the file inside the download callback with a pull parser. Results and failures reach the caller
 * only through OnLoadConfigListener. getConfig, exists and getDownLoadUrl read the cache, so
 * callers should wait for success before using them.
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

public class ConfigManager {
    public static final String TAG = "ConfigManager";
    private static final String CONFIG_URL = "http://www.config-host.example/Config/app/app_config.xml";
    /**
     * Local file name, appended to the download directory in getConfigPath and looked up at the
     * external storage root in test.
     */
    private static final String FILE_NAME = "my_qfy_config.xml";

    private ConfigManager() {
    }

    /**
     * Holder idiom: the instance is created when getIns first touches this class, and class
     * initialization makes it a single instance across threads.
     */
    private static class Holder {
        private static ConfigManager configManager = new ConfigManager();
    }

    public static ConfigManager getIns() {
        return Holder.configManager;
    }

    /**
     * Null until a full parse in loadConfig or test completes; exists() reports that state.
     */
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    public boolean exists() {
        return config != null;
    }

    /**
     * Precondition: exists() must be true, because config is dereferenced directly and a null
     * cache throws NullPointerException here.
     */
    public String getDownLoadUrl(String city) {
        return config.getDownloadUrl(city);
    }

    /**
     * Never throws to the caller; every failure becomes onLoadConfigFail with a message. A null
     * context fails at once on the calling thread, and every other path runs on a new
     * single-thread executor.
     */
    public void loadConfig(final Context context, OnLoadConfigListener onLoadConfigListener) {
        if (context == null) {
            if (onLoadConfigListener != null) {
                onLoadConfigListener.onLoadConfigFail("context不能为空");
            }
        } else {

            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    // A cached config skips the network entirely, so after one successful load,
                    // later calls get the same bean back at once.
                    if (getConfig() != null) {
                        if (onLoadConfigListener != null) {
                            onLoadConfigListener.onLoadConfigSuccess(getConfig());
                        }
                    } else {
                        try {
                            //构造下载路径
                            final String downloadPath = getConfigPath(context);
                            final File file = new File(downloadPath);
                            // Any earlier copy is removed so that the file parsed afterwards
                            // always comes from this download.
                            if (file.exists()) {
                                file.delete();
                            }

                            Logg.i(TAG, String.format("config download url:%s ,downloadPath :%s", CONFIG_URL, downloadPath));

                            // Without connectivity the call fails early and no request is sent.
                            if (!NetworkUtil.isNetworkConnected(context)) {
                                if (onLoadConfigListener != null) {
                                    onLoadConfigListener.onLoadConfigFail("当前没有网络");
                                }
                            } else {
                                HttpUtils httpUtils = new HttpUtils();
                                // The file the download writes to downloadPath comes back as
                                // responseInfo.result and is parsed here in onSuccess.
                                httpUtils.download(CONFIG_URL, downloadPath, true, true, new RequestCallBack<File>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<File> responseInfo) {
                                        Logg.i(TAG, "onSuccess");
                                        try {
                                            //解析xml
                                            FileInputStream is = new FileInputStream(responseInfo.result);
                                            //获取xmlPullParser解析器
                                            XmlPullParser xmlPullParser = Xml.newPullParser();
                                            //设置输入流，并指定编码为utf-8
                                            xmlPullParser.setInput(is, "utf-8");
                                            //开始解析
                                            int eventType = xmlPullParser.getEventType();
                                            // Parser state: the bean and both lists are created at
                                            // START_DOCUMENT, and the current hot city or download
                                            // entry is held from its start tag to its end tag.
                                            ConfigBean configBean = null;
                                            List<HotCityBean> hotCityBeanList = null;
                                            List<DownloadBean> downloadBeenList = null;
                                            HotCityBean hotCityBean = null;
                                            DownloadBean downloadBean = null;
                                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                                switch (eventType) {
                                                    case XmlPullParser.START_DOCUMENT:
                                                        configBean = new ConfigBean();
                                                        hotCityBeanList = new ArrayList<HotCityBean>();
                                                        downloadBeenList = new ArrayList<DownloadBean>();
                                                        break;
                                                    case XmlPullParser.START_TAG:
                                                        // Attributes are read by position, not by name, so
                                                        // reordering them in the XML swaps fields. A tag
                                                        // with too few attributes makes getAttributeValue
                                                        // throw, which the catch below reports as a failure.
                                                        if (xmlPullParser.getName().equals("TargetKeyCity")) {
                                                            //num属性
                                                            String num = xmlPullParser.getAttributeValue(0);
                                                            //name属性
                                                            String name = xmlPullParser.getAttributeValue(1);
                                                            hotCityBean = new HotCityBean(num, name);
                                                        } else if (xmlPullParser.getName().equals("DefaultLoadUrl")) {
                                                            //第三个属性为默认加载地址
                                                            String url = xmlPullParser.getAttributeValue(2);
                                                            configBean.setDefaultUrl(url);
                                                        } else if (xmlPullParser.getName().equals("TargetLoadUrl")) {
                                                            // For example, attributes a="x" b="y" c="z" give
                                                            // name x, cityName y and url z.
                                                            String name = xmlPullParser.getAttributeValue(0);
                                                            String cityName = xmlPullParser.getAttributeValue(1);
                                                            String url = xmlPullParser.getAttributeValue(2);
                                                            downloadBean = new DownloadBean(url, name, cityName);
                                                        }
                                                        break;
                                                    case XmlPullParser.END_TAG:

                                                        // Entries are added only at their end tag. A pull
                                                        // parser reports an END_TAG even for a self-closing
                                                        // element, so single-tag entries are kept too.
                                                        if (xmlPullParser.getName().equals("TargetKeyCity")) {
                                                            if (hotCityBean != null) {
                                                                hotCityBeanList.add(hotCityBean);
                                                            }
                                                        } else if (xmlPullParser.getName().equals("DefaultLoadUrl")) {
                                                        } else if (xmlPullParser.getName().equals("TargetLoadUrl")) {
                                                            if (downloadBean != null) {
                                                                downloadBeenList.add(downloadBean);
                                                            }
                                                        }
                                                        break;

                                                }
                                                //如果xml没有结束，则导航到下一个节点
                                                eventType = xmlPullParser.next();
                                            }
                                            // The pull parser's first event is START_DOCUMENT, so
                                            // the bean and both lists already exist by this point.
                                            if (downloadBeenList != null) {
                                                configBean.setDownloadBeanList(downloadBeenList);
                                            }
                                            if (hotCityBeanList != null) {
                                                configBean.setHotCityBeanList(hotCityBeanList);
                                            }
                                            // The logging runs on its own thread and does not
                                            // delay storing the config.
                                            configBean.println();
                                            // The cache is set only after the whole document has
                                            // parsed, so a failed parse leaves exists() false and
                                            // the next loadConfig downloads again.
                                            ConfigManager.this.config = configBean;

                                            if (onLoadConfigListener != null) {
                                                onLoadConfigListener.onLoadConfigSuccess(configBean);
                                            }

                                        } catch (Exception e) {
                                            // Parse and I/O errors, including a missing attribute,
                                            // are reported with the exception message, which may
                                            // be null.
                                            Logg.e(TAG, e);
                                            if (onLoadConfigListener != null) {
                                                onLoadConfigListener.onLoadConfigFail(e.getMessage());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        // HTTP failures pass the library's message string to the
                                        // listener and leave the cache untouched.
                                        Logg.e(TAG, String.format("onFailure msg:%s", s));
                                        Logg.e(TAG, e);

                                        if (onLoadConfigListener != null) {
                                            onLoadConfigListener.onLoadConfigFail(s);
                                        }
                                    }

                                    @Override
                                    public void onLoading(long total, long current, boolean isUploading) {
                                        // Progress is forwarded as total and current bytes, the
                                        // same argument order DownLoadActivity.setProgress takes.
                                        super.onLoading(total, current, isUploading);

                                        if (onLoadConfigListener != null) {
                                            onLoadConfigListener.onLoading(total, current);
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                            // Catches failures raised before the request starts, such as building
                            // the path or deleting the old file.
                            Logg.e(TAG, e);
                            if (onLoadConfigListener != null) {
                                onLoadConfigListener.onLoadConfigFail(e.getMessage());
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Success and failure can each arrive on the executor thread or on the thread that delivers
     * the HTTP callbacks. Implementations that touch views should therefore post to the UI thread.
     */
    public interface OnLoadConfigListener {
        void onLoading(long total, long current);

        void onLoadConfigSuccess(ConfigBean configBean);

        void onLoadConfigFail(String msg);
    }

    /**
     * Parses FILE_NAME at the external storage root synchronously on the calling thread, using the
     * same loop as loadConfig, except that hot cities come from KeyCity tags instead of
     * TargetKeyCity. Errors are only logged, and no listener is told.
     */
    public void test(Context context) {
        try {
            //解析xml
            File dir = Environment.getExternalStorageDirectory();
            final File file = new File(dir, FILE_NAME);
            Logg.i(TAG, "sd卡 dir:" + dir);

            FileInputStream is = new FileInputStream(file);
            //获取xmlPullParser解析器
            XmlPullParser xmlPullParser = Xml.newPullParser();
            //设置输入流，并指定编码为utf-8
            xmlPullParser.setInput(is, "utf-8");
            //开始解析
            int eventType = xmlPullParser.getEventType();
            ConfigBean configBean = null;
            List<HotCityBean> hotCityBeanList = null;
            List<DownloadBean> downloadBeenList = null;
            HotCityBean hotCityBean = null;

            DownloadBean downloadBean = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        configBean = new ConfigBean();
                        hotCityBeanList = new ArrayList<HotCityBean>();
                        downloadBeenList = new ArrayList<DownloadBean>();
                        break;

                    case XmlPullParser.START_TAG:
                        if (xmlPullParser.getName().equals("KeyCity")) {
                            //num属性
                            String num = xmlPullParser.getAttributeValue(0);
                            //name属性
                            String name = xmlPullParser.getAttributeValue(1);
                            hotCityBean = new HotCityBean(num, name);
                        } else if (xmlPullParser.getName().equals("DefaultLoadUrl")) {
                            //第三个属性为默认加载地址
                            String url = xmlPullParser.getAttributeValue(2);
                            configBean.setDefaultUrl(url);
                        } else if (xmlPullParser.getName().equals("TargetLoadUrl")) {
                            String name = xmlPullParser.getAttributeValue(0);
                            String cityName = xmlPullParser.getAttributeValue(1);
                            String url = xmlPullParser.getAttributeValue(2);
                            downloadBean = new DownloadBean(url, name, cityName);
                        }
                        break;


                    case XmlPullParser.END_TAG:

                        if (xmlPullParser.getName().equals("KeyCity")) {
                            if (hotCityBean != null) {
                                hotCityBeanList.add(hotCityBean);
                            }
                        } else if (xmlPullParser.getName().equals("DefaultLoadUrl")) {
                        } else if (xmlPullParser.getName().equals("TargetLoadUrl")) {
                            if (downloadBean != null) {
                                downloadBeenList.add(downloadBean);
                            }
                        }
                        break;

                }
                //如果xml没有结束，则导航到下一个节点
                eventType = xmlPullParser.next();
            }
            if (downloadBeenList != null) {
                configBean.setDownloadBeanList(downloadBeenList);
            }
            if (hotCityBeanList != null) {
                configBean.setHotCityBeanList(hotCityBeanList);
            }
            configBean.println();
            // Replaces any cached config, so later loadConfig calls return this bean without
            // downloading.
            ConfigManager.this.config = configBean;


        } catch (Exception e) {
            Logg.e(TAG, e);

        }


    }

    /**
     * Joins the two parts with no separator, so the directory from FileUtils.getDownloadDir must
     * end with one. For example, /sdcard/dl/ gives /sdcard/dl/my_qfy_config.xml.
     */
    public String getConfigPath(Context context) {
        return String.format("%s%s", FileUtils.getDownloadDir(context), FILE_NAME);
    }
}
