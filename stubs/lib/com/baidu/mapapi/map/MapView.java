// Stand-in for the Baidu Map SDK's MapView (the real SDK is not served by any registry): a ViewGroup (from XML or code) that draws its BaiduMap's overlays, my-location dot and compass on a plain background (no map tiles), places child views by MapViewLayoutParams, has zoom buttons and a scale label, and turns taps, drags and pinches into marker/map clicks and map status changes.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends ViewGroup {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinearLayout zoomControls;
    private final TextView scaleControl;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private boolean moving;
    private boolean paused;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        zoomControls = new LinearLayout(context);
        zoomControls.addView(zoomButton("+", MapStatusUpdateFactory.zoomIn()));
        zoomControls.addView(zoomButton("-", MapStatusUpdateFactory.zoomOut()));
        addView(zoomControls);
        scaleControl = new TextView(context);
        addView(scaleControl);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!map.uiSettings.scrollGesturesEnabled || scaleGestures.isInProgress()) {
                    return false;
                }
                move(map.getProjection().fromScreen(getWidth() / 2.0 + dx, getHeight() / 2.0 + dy), map.zoom);
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!map.uiSettings.zoomGesturesEnabled) {
                    return false;
                }
                move(map.target, map.zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
                return true;
            }
        });
        onMapChanged();
    }

    private Button zoomButton(String text, final MapStatusUpdate update) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(update);
            }
        });
        return button;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void showScaleControl(boolean show) {
        scaleControl.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        map.handler.removeCallbacksAndMessages(null);
        map.clear();
    }

    void onMapChanged() {
        double meters = 100 * map.getProjection().metersPerPixel(map.target.latitude);
        scaleControl.setText(meters >= 1000 ? String.format("%.1f公里", meters / 1000) : String.format("%d米", Math.round(meters)));
        requestLayout();
        invalidate();
    }

    private void move(LatLng target, float zoom) {
        if (!moving) {
            moving = true;
            map.dispatchStatus(true, false, false);
        }
        map.moveTo(target, zoom);
        map.dispatchStatus(false, true, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestures.onTouchEvent(event);
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (moving && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            moving = false;
            map.dispatchStatus(false, false, true);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Projection projection = map.getProjection();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = 0;
            int y = 0;
            if (child == zoomControls) {
                x = getWidth() - w;
                y = getHeight() - h;
            } else if (child == scaleControl) {
                y = getHeight() - h;
            } else if (child.getLayoutParams() instanceof MapViewLayoutParams) {
                MapViewLayoutParams lp = (MapViewLayoutParams) child.getLayoutParams();
                Point p = projection.toScreenLocation(lp.position);
                x = p.x - w / 2;
                y = p.y - h + lp.yOffset;
            }
            child.layout(x, y, x + w, y + h);
        }
        if (!map.isLoaded() && getWidth() > 0) {
            map.onLoaded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF5F3EF);
        if (paused) {
            return;
        }
        Projection projection = map.getProjection();
        for (Overlay overlay : map.sortedOverlays()) {
            overlay.draw(canvas, projection, paint, getContext());
        }
        MyLocationData data = map.myLocationData;
        if (map.myLocationEnabled && data != null) {
            Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
            MyLocationConfiguration config = map.myLocationConfiguration;
            if (config != null && config.customMarker != null) {
                config.customMarker.draw(canvas, getContext(), p);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFF2F80ED);
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
            if (config != null && config.enableDirection) {
                double rad = Math.toRadians(data.direction);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(0xFF2F80ED);
                canvas.drawLine(p.x, p.y, (float) (p.x + 30 * Math.sin(rad)), (float) (p.y - 30 * Math.cos(rad)), paint);
            }
        }
        if (map.uiSettings.compassEnabled) {
            Point c = map.uiSettings.compassPosition;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xCCFFFFFF);
            canvas.drawCircle(c.x, c.y, 24, paint);
            paint.setColor(0xFFE53935);
            paint.setTextSize(24);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("N", c.x, c.y + 8, paint);
        }
    }
}
