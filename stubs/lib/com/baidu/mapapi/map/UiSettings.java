// Stand-in for the Baidu Map SDK's UiSettings (the real SDK is not served by any registry): compass and gesture switches that MapView follows (this map never rotates or tilts).
package com.baidu.mapapi.map;

import android.graphics.Point;

public class UiSettings {
    boolean compassEnabled = true;
    Point compassPosition = new Point(60, 60);
    boolean scrollGesturesEnabled = true;
    boolean zoomGesturesEnabled = true;
    boolean rotateGesturesEnabled = true;
    boolean overlookingGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setCompassPosition(Point position) {
        compassPosition = position;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
