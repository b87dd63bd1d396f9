// Stand-in for the Baidu Map SDK's MapStatus (the real SDK is not served by any registry): centre, zoom level and centre pixel of a map.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final Point targetScreen;

    MapStatus(LatLng target, float zoom, Point targetScreen) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
    }

    public static final class Builder {
        private LatLng target;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        /** The zoom level is left unset (NaN): applying this status keeps the map's zoom. */
        public MapStatus build() {
            return new MapStatus(target, Float.NaN, null);
        }
    }
}
