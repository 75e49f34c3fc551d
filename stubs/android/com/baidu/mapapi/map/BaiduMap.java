/*
 * Stand-in for the Baidu map SDK's BaiduMap (the SDK's native renderer can't be had here): the map
 * of one MapView. It keeps its status (centre and zoom) and the overlays added, which its MapView
 * draws, and hands its listeners the changes: animateMapStatus and a drag on the view move the
 * map (start, change, finish, then a drawn frame), a tap on the view is a map click at that point.
 * It starts where the SDK does, over Beijing at zoom 12.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapDrawFrameCallback {
        /** For drawing with OpenGL; the stand-in draws on a Canvas and never calls it. */
        void onMapDrawFrame(GL10 gl, MapStatus status);

        void onMapDrawFrame(MapStatus status);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private OnMapClickListener clickListener;
    private OnMapStatusChangeListener statusListener;
    private OnMapDrawFrameCallback drawFrameCallback;
    private boolean destroyed;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapDrawFrameCallback(OnMapDrawFrameCallback callback) {
        drawFrameCallback = callback;
    }

    /** Moves the map on the main thread, after the caller's turn, as the SDK's animation does. */
    public void animateMapStatus(MapStatusUpdate update) {
        handler.post(() -> {
            if (destroyed) return;
            startChange(OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
            moveTo(update.applyTo(status));
            finishChange();
        });
    }

    // The MapView's gestures and drawing.

    MapProjection projection() {
        return new MapProjection(status, view.getWidth(), view.getHeight());
    }

    void startChange(int reason) {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, reason);
        }
    }

    void moveTo(MapStatus next) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        status = new MapStatus(next.target, zoom);
        view.invalidate();
        if (statusListener != null) statusListener.onMapStatusChange(status);
    }

    void finishChange() {
        if (statusListener != null) statusListener.onMapStatusChangeFinish(status);
        frameDrawn();
    }

    /** A tap at (x, y) of the view: the map's click at that position. */
    void click(float x, float y) {
        if (!destroyed && clickListener != null) clickListener.onMapClick(projection().fromScreen(x, y));
    }

    /** A drag by (dx, dy) pixels: the map follows the finger. */
    void panBy(float dx, float dy) {
        MapProjection projection = projection();
        LatLng target = projection.fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy);
        moveTo(new MapStatus(target, status.zoom));
    }

    boolean isDestroyed() {
        return destroyed;
    }

    void draw(Canvas canvas) {
        MapProjection projection = projection();
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, projection);
        }
        frameDrawn();
    }

    private void frameDrawn() {
        final MapStatus drawn = status;
        handler.post(() -> {
            if (!destroyed && drawFrameCallback != null) drawFrameCallback.onMapDrawFrame(drawn);
        });
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        clickListener = null;
        statusListener = null;
        drawFrameCallback = null;
    }
}
