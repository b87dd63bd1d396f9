/*
 * Shared constants for the chat code: broadcast action names, intent extra keys, chat-type codes,
 * fixed list-item usernames and message attribute keys. There is no behaviour here. Other code
 * sends and compares these exact values, so changing a string or number changes what that code
 * matches.
 */
package com.tordatra.activity.chat;

public class EaseConstant {
    /**
     * Case differs among the action strings (this one is upper case, the contact one lower case),
     * so they must be matched exactly as written.
     */
    public static final String ACTION_GROUP_CHANAGED = "ACTION_GROUP_CHANAGED";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_CONTACT_INFO_UPDATE = "ACTION_CONTACT_INFO_UPDATE";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
    public static final String ACTION_UNREAD_MSG_CHANGED = "ACTION_UNREAD_MSG_CHANGED";

    /**
     * Chat-type codes are distinct small integers, so one int can carry the kind of chat.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";

    // 退出群聊
    public static final String ACTION_EXIT_GROP="ACTION_EXIT_GROP";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";

    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";

    // 有人@我的消息
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";

    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";

    // 监听群解散的广播
    public static final String ACTION_GROUP_DESTROY="ACTION_GROUP_DESTROY";

    //群组被删除
    public static final String ACTION_DELETE_GROP="ACTION_DELETE_GROP";

    // 监听用户被移出群组的广播
    public static final String ACTION_USER_REMOVED="ACTION_USER_REMOVED";
}
