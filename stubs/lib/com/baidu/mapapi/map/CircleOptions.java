// Stand-in for the Baidu Map SDK's CircleOptions (the real SDK is not served by any registry): describes a circle of a radius in metres drawn by MapView.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {
    private LatLng center;
    private int radius;
    private int fillColor = 0xFF000000;
    private Stroke stroke;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    @Override
    Overlay createOverlay() {
        final LatLng center = this.center;
        final int radius = this.radius;
        final int fillColor = this.fillColor;
        final Stroke stroke = this.stroke;
        return new Overlay() {
            @Override
            void draw(Canvas canvas, Projection projection, Paint paint, Context context) {
                Point p = projection.toScreenLocation(center);
                float r = (float) (radius / projection.metersPerPixel(center.latitude));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fillColor);
                canvas.drawCircle(p.x, p.y, r, paint);
                if (stroke != null) {
                    stroke.apply(paint);
                    canvas.drawCircle(p.x, p.y, r, paint);
                }
            }
        };
    }
}
