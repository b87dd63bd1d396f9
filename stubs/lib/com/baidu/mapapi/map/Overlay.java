// Stand-in for the Baidu Map SDK's Overlay (the real SDK is not served by any registry): something BaiduMap keeps and MapView draws.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    int zIndex;
    private Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        changed();
    }

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            changed();
            map = null;
        }
    }

    void changed() {
        if (map != null) {
            map.view.invalidate();
        }
    }

    abstract void draw(Canvas canvas, Projection projection, Paint paint, Context context);
}
