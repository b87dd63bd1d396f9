/*
 * Starts a new config download through the shared BadNetworkManager each time a broadcast arrives.
 */
package cn.mirilio.badnetwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BadNetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BadNetworkManager.getIns().downloadConfig(context);
    }
}
