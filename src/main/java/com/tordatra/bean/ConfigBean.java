/*
 * Holds the parsed remote configuration: a default URL, a hot-city list and a list of per-city
 * download entries, all filled through the setters by ConfigManager's XML parser. getDownloadUrl
 * chooses a city's URL and falls back to the default, and println writes the whole configuration
 * to the log on a background thread.
 */
package com.tordatra.bean;

import android.text.TextUtils;

import com.tordatra.util.ConfigManager;
import com.tordatra.util.Logg;

import java.util.List;
import java.util.concurrent.Executors;

public class ConfigBean {

    /**
     * 默认加载地址
     */
    private String defaultUrl;

    /**
     * 热门城市集合
     */
    private List<HotCityBean> HotCityBeanList;

    /**
     * 下载地址集合
     */
    private List<DownloadBean> downloadBeanList;

    /**
     * Returns the first entry in list order whose city name matches, and skips entries with an
     * empty name or URL. A match is a case-insensitive equality or either string containing the
     * other, so city "Hangzhou" matches cityName "Hangzhou City". An empty city returns defaultUrl
     * without any scan.
     */
    public String getDownloadUrl(String city) {
        String url = defaultUrl;
        try {
            if (!TextUtils.isEmpty(city)) {
                List<DownloadBean> downloadBeenList = getDownloadBeanList();
                for (DownloadBean downloadBean : downloadBeenList) {
                    if (downloadBean != null && !TextUtils.isEmpty(downloadBean.getCityName()) && !TextUtils.isEmpty(downloadBean.getUrl())) {
                        String getCityName = downloadBean.getCityName();
                        if (city.equalsIgnoreCase(getCityName) || getCityName.contains(city) || city.contains(getCityName)) {
                            url = downloadBean.getUrl();
                            return url;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A null download list throws inside the loop and lands here, so the caller still gets
            // defaultUrl.
            Logg.e(ConfigManager.TAG, e);
        }
        return url;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public List<HotCityBean> getHotCityBeanList() {
        return HotCityBeanList;
    }

    public List<DownloadBean> getDownloadBeanList() {
        return downloadBeanList;
    }

    public void setHotCityBeanList(List<HotCityBean> hotCityBeanList) {
        HotCityBeanList = hotCityBeanList;
    }

    public void setDownloadBeanList(List<DownloadBean> downloadBeanList) {
        this.downloadBeanList = downloadBeanList;
    }

    /**
     * Logs on a new single-thread executor so the caller is not held up. An exception inside the
     * task, such as one from a null list, stays in the discarded Future and is not logged.
     */
    public void println() {

        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                Logg.i(ConfigManager.TAG, String.format("default url ：%s", defaultUrl));
                Logg.i(ConfigManager.TAG, "==============hot city list==============");
                for (HotCityBean hotCityBean : getHotCityBeanList()) {
                    Logg.i(ConfigManager.TAG, String.format("num :%s ,name :%s", hotCityBean.getNum(), hotCityBean.getName()));
                }
                Logg.i(ConfigManager.TAG, "==============download url list==============");
                for (DownloadBean downloadBean : getDownloadBeanList()) {
                    Logg.i(ConfigManager.TAG, String.format("Name :%s ,CityName :%s ,url :%s", downloadBean.getName(), downloadBean.getCityName(), downloadBean.getUrl()));
                }
            }
        });

    }
}
