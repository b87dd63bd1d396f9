// Stand-in for the time.control wheel picker's ScreenInfo (com.time.control; not served by any registry): the screen size of an activity.
package com.time.control;

import android.app.Activity;

public class ScreenInfo {
    private final Activity activity;

    public ScreenInfo(Activity activity) {
        this.activity = activity;
    }

    public int getHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
