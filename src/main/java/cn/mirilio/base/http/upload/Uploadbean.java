package cn.mirilio.base.http.upload;

import java.util.Map;

/**
 * One multipart upload: the url, the form fields and the files (field name to file path).
 */
public class Uploadbean {
    private String url;
    private Map<String, String> params;
    private Map<String, String> files;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getFiles() {
        return files;
    }

    public void setFiles(Map<String, String> files) {
        this.files = files;
    }
}
