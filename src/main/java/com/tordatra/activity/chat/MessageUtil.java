/*
 * Writes a batch of chat messages to the info log: a start marker, the count, one "sender :text"
 * line per message, then an end marker. Callers must pass only text messages, since each body is
 * cast to EMTextMessageBody.
 */
package com.tordatra.activity.chat;

import android.util.Log;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

public class MessageUtil {
    public static void printTxt(EMMessage[] messages,String TAG){
        Log.i(TAG, "----------------------------->");
        Log.i(TAG, String.format("message size :%s",messages.length));
        for (EMMessage msg : messages){
            Log.i(TAG, String.format("%s :%s",msg.getUserName(),((EMTextMessageBody)msg.getBody()).getMessage()));
        }
        Log.i(TAG, "<-----------------------------");
    }
    /**
     * Gives the same output as the array overload, but walks the list by index.
     */
    public static void printTxt(List<EMMessage> messages, String TAG){
        Log.i(TAG, "----------------------------->");
        Log.i(TAG, String.format("message size :%s",messages.size()));
        for (int i = 0;i<messages.size();i++){
            EMMessage msg = messages.get(i);
            Log.i(TAG, String.format("%s :%s",msg.getUserName(),((EMTextMessageBody)msg.getBody()).getMessage()));
        }
        Log.i(TAG, "<-----------------------------");
    }
}
