/*
 * Stand-in for the Baidu map SDK's MapView (the SDK's native renderer can't be had here): a plain
 * view holding one BaiduMap. It draws the map's overlays over a plain ground, pans the map when
 * dragged and reports a tap as a map click. It has no base map, zoom controls or logo.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final int GROUND_COLOR = 0xFFF2EFE9;

    private final BaiduMap map = new BaiduMap(this);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        if (getBackground() == null) setBackgroundColor(GROUND_COLOR);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no zoom controls, so there is nothing to show or hide. */
    public void showZoomControls(boolean show) {
    }

    /** Nothing renders in the background, so pausing and resuming have nothing to stop. */
    public void onPause() {
    }

    public void onResume() {
    }

    /** The map no longer calls its listeners. */
    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!map.isDestroyed()) map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.isDestroyed()) return super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    map.startChange(BaiduMap.OnMapStatusChangeListener.REASON_GESTURE);
                }
                if (dragging) {
                    map.panBy(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.panBy(x - lastX, y - lastY);
                    map.finishChange();
                } else {
                    map.click(x, y);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) map.finishChange();
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
