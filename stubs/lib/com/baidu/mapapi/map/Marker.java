// Stand-in for the Baidu Map SDK's Marker (the real SDK is not served by any registry): an icon at a point; MapView draws it and reports taps on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    Rect bounds(Projection projection, Context context) {
        return icon.bounds(context, projection.toScreenLocation(position));
    }

    @Override
    void draw(Canvas canvas, Projection projection, Paint paint, Context context) {
        icon.draw(canvas, context, projection.toScreenLocation(position));
    }
}
