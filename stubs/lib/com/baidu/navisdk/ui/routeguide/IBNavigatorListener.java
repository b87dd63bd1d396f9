// Stand-in for the Baidu Navi SDK's IBNavigatorListener (the real SDK is not served by any registry): callbacks of a running route guidance.
package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;

public interface IBNavigatorListener {
    void onYawingRequestStart();

    void onYawingRequestSuccess();

    void onPageJump(int jumpTiming, Object arg);

    void notifyLoacteData(LocData location);

    void notifySensorData(SensorData sensor);

    void notifyGPSStatusData(int gpsStatus);

    void notifyNmeaData(String gpsData);

    void notifyViewModeChanged(int viewMode);

    void notifyStartNav();
}
