/*
 * Collects upload failure messages. Each non-empty message adds one to total and adds one
 * bracketed line ending in CRLF; for example "timeout" adds "[timeout]". isHaveFail turns true
 * after the first counted message.
 */
package cn.mirilio.base.http.upload;

import android.text.TextUtils;

public class UploadFailedNum {
    private int total = 0;
    private StringBuilder stringBuilder = new StringBuilder();

    public void append(String errorMsg) {
        // Null or empty messages are dropped and neither counted nor recorded.
        if (!TextUtils.isEmpty(errorMsg)) {
            total++;
            stringBuilder.append("[").append(errorMsg + "]\r\n");
        }
    }

    @Override
    public String toString() {
        return stringBuilder.toString();
    }

    public int getTotal() {
        return total;
    }

    public boolean isHaveFail() {
        return total == 0 ? false : true;
    }
}
