// Stand-in for the Baidu Map SDK's SDKInitializer (the real SDK is not served by any registry): keeps the application context that GeoCoder works with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("SDKInitializer.initialize(Context) has not been called");
        }
        return context;
    }
}
