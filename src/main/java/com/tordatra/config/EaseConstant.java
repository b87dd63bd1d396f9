/*
 * Holds the chat constants: numeric chat types, intent extra keys, broadcast action names,
 * reserved list item names and message attribute keys.
 */
package com.tordatra.config;

public class EaseConstant {
    /**
     * Chat types are 1, 2 and 3; none of them is 0.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;


    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";

    /**
     * Action values match their constant names exactly, misspellings included, and a broadcast is
     * matched by its exact action string, so the spelling must stay as it is.
     */
    public static final String ACTION_GROUP_CHANAGED = "ACTION_GROUP_CHANAGED";
    public static final String ACTION_CONTACT_INFO_UPDATE = "ACTION_CONTACT_INFO_UPDATE";
    public static final String ACTION_REPORT = "ACTION_REPORT";
    public static final String ACTION_DELETE_GROP = "ACTION_DELETE_GROP";
    public static final String ACTION_EXIT_GROP = "ACTION_EXIT_GROP";
    public static final String ACTION_USER_REMOVED = "ACTION_USER_REMOVED";
    public static final String ACTION_GROUP_DESTROY = "ACTION_GROUP_DESTROY";

    public static final String EXTRA_DE = "EXTRA_DE";

    public static final String ACTION_UNREAD_MSG_CHANGED = "ACTION_UNREAD_MSG_CHANGED";

    /**
     * action contact changed
     * 
     */
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String CHAT_ROBOT = "item_robots";
    


    /**
     * extend field for group chat audio/video call
     * 用于群组聊天中群聊的语音/视频通话
     */
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	/** 聊天中发送的表情ID */
	public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
	public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
	/** 有人@我的消息 */
	public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
	/**
	 * Upper-case "ALL", a value rather than an attribute key like the names above it.
	 */
	public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";
	/** ------------------------- end of attribute definition ------------------------- */

}
