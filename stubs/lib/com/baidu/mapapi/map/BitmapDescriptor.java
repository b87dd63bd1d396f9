// Stand-in for the Baidu Map SDK's BitmapDescriptor (the real SDK is not served by any registry): a marker image from a resource or bitmap, drawn with its bottom centre on the point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resId;
    private Drawable drawable;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    private Drawable drawable(Context context) {
        if (drawable == null) {
            drawable = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap)
                    : context.getResources().getDrawable(resId, context.getTheme());
        }
        return drawable;
    }

    Rect bounds(Context context, Point anchor) {
        Drawable d = drawable(context);
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48;
        return new Rect(anchor.x - w / 2, anchor.y - h, anchor.x - w / 2 + w, anchor.y);
    }

    void draw(Canvas canvas, Context context, Point anchor) {
        Drawable d = drawable(context);
        d.setBounds(bounds(context, anchor));
        d.draw(canvas);
    }
}
