// Stand-in for the Baidu Map SDK's Projection (the real SDK is not served by any registry): Web-Mercator conversion between map points and view pixels for one map status (256 px world at zoom 0).
package com.baidu.mapapi.map;

import android.graphics.Path;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Projection {
    private final MapStatus status;
    private final double size;

    Projection(MapStatus status) {
        this.status = status;
        this.size = 256 * Math.pow(2, status.zoom);
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * size;
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(status.targetScreen.x + x(latLng.longitude) - x(status.target.longitude)),
                (int) Math.round(status.targetScreen.y + y(latLng.latitude) - y(status.target.latitude)));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    LatLng fromScreen(double px, double py) {
        double wx = x(status.target.longitude) + px - status.targetScreen.x;
        double wy = y(status.target.latitude) + py - status.targetScreen.y;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size)))), wx / size * 360 - 180);
    }

    double metersPerPixel(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137 / size;
    }

    Path path(List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        return path;
    }
}
