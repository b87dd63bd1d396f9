// Stand-in for the Baidu Map SDK's PolygonOptions (the real SDK is not served by any registry): describes a filled, outlined polygon drawn by MapView.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    private List<LatLng> points;
    private Stroke stroke;
    private int fillColor = 0xFF000000;

    public PolygonOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    @Override
    Overlay createOverlay() {
        final List<LatLng> points = this.points;
        final Stroke stroke = this.stroke;
        final int fillColor = this.fillColor;
        return new Overlay() {
            @Override
            void draw(Canvas canvas, Projection projection, Paint paint, Context context) {
                Path path = projection.path(points);
                path.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fillColor);
                canvas.drawPath(path, paint);
                if (stroke != null) {
                    stroke.apply(paint);
                    canvas.drawPath(path, paint);
                }
            }
        };
    }
}
