/*
 * Tracks one upload as public fields: state, target URL, progress, total size and the task that
 * runs it.
 */
package com.tordatra.bean;

public class MyUploadInfo {
    public int state=1; // 1正在上传，2暂停上传
    public String uploadUrl;
    public long currentProgress;
    public long size;
    public Runnable runnable;
}
