// Stand-in for the Baidu Map SDK's Polyline (the real SDK is not served by any registry): a line through points, drawn by MapView.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    private List<LatLng> points;
    private final int color;
    private int width;

    Polyline(List<LatLng> points, int color, int width) {
        this.points = points;
        this.color = color;
        this.width = width;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points;
        changed();
    }

    public void setWidth(int width) {
        this.width = width;
        changed();
    }

    @Override
    void draw(Canvas canvas, Projection projection, Paint paint, Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(projection.path(points), paint);
    }
}
