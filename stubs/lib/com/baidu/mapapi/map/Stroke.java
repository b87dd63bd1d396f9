// Stand-in for the Baidu Map SDK's Stroke (the real SDK is not served by any registry): outline width and colour of a polygon or circle.
package com.baidu.mapapi.map;

import android.graphics.Paint;

public final class Stroke {
    private final int strokeWidth;
    private final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }

    void apply(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
    }
}
