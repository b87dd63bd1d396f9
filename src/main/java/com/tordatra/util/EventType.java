/*
 * Holds shared string keys used to tag app-wide event notifications.
 */
package com.tordatra.util;

/**
 * 统一事件通知类型
 */
public class EventType {
    public static final String EVENT_TYPE_SIGN_SUCCESS = "EVENT_TYPE_SIGN_SUCCESS";//签到界面上传成功
}
