// Stand-in for the ImagePicker library's SystemBarTintManager (com.lzy.imagepicker; not served by any registry): colours the status bar of a picker screen.
package com.lzy.imagepicker.view;

import android.app.Activity;
import android.os.Build;

public class SystemBarTintManager {
    private final Activity activity;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintResource(int res) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(res));
        }
    }
}
