/*
 * Network helpers: checks whether the active connection is available, and reads the Wi-Fi IPv4
 * address and formats it as dotted text.
 */
package com.tordatra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetWorkUtils {
    /**
     * 描述：检测网络是否连接
     */
    public static boolean checkEnable(Context paramContext) {
        NetworkInfo localNetworkInfo = ((ConnectivityManager) paramContext
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, so this yields false.
        return (localNetworkInfo != null) && (localNetworkInfo.isAvailable());

    }

    /**
     * The lowest byte becomes the first octet: 0x0100A8C0 gives 192.168.0.1.
     */
    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    public static String getLocalIpAddress(Context context) {
        String ipAddress = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipInt = wifiInfo.getIpAddress();
            ipAddress = int2ip(ipInt);
        } catch (Exception e) {

        }
        return ipAddress;
    }

}
