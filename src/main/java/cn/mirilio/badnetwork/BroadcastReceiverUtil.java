/*
 * Sends a broadcast carrying a fixed action from the given activity; a null activity sends
 * nothing.
 */
package cn.mirilio.badnetwork;

import android.app.Activity;
import android.content.Intent;

public class BroadcastReceiverUtil {

    /**
     * 发送网络差的广播
     */
    public static void sendBadNetworkBroadcast(Activity act) {
        if (act != null) {
            Intent it = new Intent();
            it.setAction("cn.example.badnetwork.action");
            act.sendBroadcast(it);
        }
    }

}
