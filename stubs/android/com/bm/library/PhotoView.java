/*
 * Replacement for PhotoView (com.bm.library, an ImageView that zooms; not served on Maven Central),
 * holding the members the app calls. a() is the name the app calls the library's enable() by: it
 * turns zooming on. Then a pinch zooms about the fingers (1x to 3x), a double tap zooms in 2x at the
 * tap or back out, a drag moves the zoomed picture within the view (handing the drag to a pager at
 * an edge), and a single tap is a click. The zoom is a Matrix laid over the ImageView's own drawing,
 * so the scale type set on the view keeps working.
 */
package com.bm.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix zoom = new Matrix();
    private final float[] values = new float[9];
    private boolean zoomEnabled;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale() > 1f) {
                    zoom.reset();
                    invalidate();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale() <= 1f || scaleDetector.isInProgress()) {
                    return false;
                }
                getValues();
                float oldX = values[Matrix.MTRANS_X];
                zoom.postTranslate(-dx, -dy);
                keepInside();
                getValues();
                // At an edge the picture cannot move further: the drag goes to the parent (a pager).
                if (Math.abs(dx) > Math.abs(dy) && values[Matrix.MTRANS_X] == oldX) {
                    disallowParentIntercept(false);
                }
                invalidate();
                return true;
            }
        });
    }

    /** Turns zooming on (the library's enable()). */
    public void a() {
        zoomEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            disallowParentIntercept(scale() > 1f);
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            disallowParentIntercept(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (zoom.isIdentity()) {
            super.onDraw(canvas);
            return;
        }
        int saved = canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        zoom.reset();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_SCALE, scale() * factor));
        float applied = target / scale();
        zoom.postScale(applied, applied, focusX, focusY);
        keepInside();
        invalidate();
    }

    /** The zoomed view still covers the whole view: no gap opens at any side. */
    private void keepInside() {
        getValues();
        float s = values[Matrix.MSCALE_X];
        if (s <= 1f) {
            zoom.reset();
            return;
        }
        float minX = getWidth() - s * getWidth();
        float minY = getHeight() - s * getHeight();
        float x = Math.max(minX, Math.min(0f, values[Matrix.MTRANS_X]));
        float y = Math.max(minY, Math.min(0f, values[Matrix.MTRANS_Y]));
        zoom.setScale(s, s);
        zoom.postTranslate(x, y);
    }

    private float scale() {
        getValues();
        return values[Matrix.MSCALE_X];
    }

    private void getValues() {
        zoom.getValues(values);
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
