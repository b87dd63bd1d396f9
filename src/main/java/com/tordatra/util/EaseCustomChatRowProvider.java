package com.tordatra.util;

import android.widget.BaseAdapter;

import com.tordatra.view.EaseChatRow;
import com.hyphenate.chat.EMMessage;

/**
 * 自定义聊天EaseChatRow
 */
public interface EaseCustomChatRowProvider {
    /**
     * 获取自定义的EaseChatRow类型数目
     */
    int getCustomChatRowTypeCount();

    /**
     * 根据EMMessage获取自定义的EaseChatRow类型
     */
    int getCustomChatRowType(EMMessage message);

    /**
     * 获取自定义的EaseChatRow
     */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);

}
