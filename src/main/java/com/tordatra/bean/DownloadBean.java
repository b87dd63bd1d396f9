/*
 * Plain value object for one per-city download entry: a URL, a display name, and a city name that
 * ConfigBean.getDownloadUrl matches against the requested city.
 */
package com.tordatra.bean;

public class DownloadBean {

    private String url;
    private String Name;
    private String CityName;

    /**
     * Takes url first, while the XML supplies name, cityName and url in that order.
     */
    public DownloadBean(String url, String name, String cityName) {
        this.url = url;
        Name = name;
        CityName = cityName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return Name;
    }

    public String getCityName() {
        return CityName;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }
}
