// Stand-in for the Baidu Navi SDK's BaiduNaviManager (the real SDK is not served by any registry): initEngine readies the engine when its data directory is usable; launchNavigator hands the route request to OnStartNavigationListener.onJumpToNavigator as a Bundle (no route is computed), or onJumpToDownloader when the engine is not ready.
package com.baidu.navisdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

import java.io.File;

public class BaiduNaviManager {
    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean engineReady;
    private ProgressDialog waitDialog;

    public interface OnStartNavigationListener {
        void onJumpToNavigator(Bundle configParams);

        void onJumpToDownloader();
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void initEngine(Activity activity, final String sdcardRootPath, final BNaviEngineManager.NaviEngineInitListener listener,
                           final LBSAuthManagerListener authListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                authListener.onAuthResult(0, null);
                listener.engineInitStart();
                File dir = sdcardRootPath != null ? new File(sdcardRootPath) : null;
                engineReady = dir != null && (dir.isDirectory() || dir.mkdirs());
                if (engineReady) {
                    listener.engineInitSuccess();
                } else {
                    listener.engineInitFail();
                }
            }
        });
    }

    public void launchNavigator(Activity activity, double startLatitude, double startLongitude, String startName,
                                double endLatitude, double endLongitude, String endName, int calcMode, boolean isGpsNav,
                                int strategy, final OnStartNavigationListener listener) {
        if (!engineReady) {
            listener.onJumpToDownloader();
            return;
        }
        final Bundle params = new Bundle();
        params.putDouble("start_lat", startLatitude);
        params.putDouble("start_lon", startLongitude);
        params.putString("start_name", startName);
        params.putDouble("end_lat", endLatitude);
        params.putDouble("end_lon", endLongitude);
        params.putString("end_name", endName);
        params.putInt("calc_mode", calcMode);
        params.putBoolean("is_gps_nav", isGpsNav);
        params.putInt("strategy", strategy);
        dismissWaitProgressDialog();
        waitDialog = ProgressDialog.show(activity, null, "正在计算路线…");
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissWaitProgressDialog();
                listener.onJumpToNavigator(params);
            }
        });
    }

    public void dismissWaitProgressDialog() {
        if (waitDialog != null) {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            waitDialog = null;
        }
    }
}
