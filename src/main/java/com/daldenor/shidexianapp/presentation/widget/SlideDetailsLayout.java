package com.daldenor.shidexianapp.presentation.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages one above the other. While CLOSE the first (the goods) fills the layout; pulled up at
 * its end past a fifth of the height, the second (the details) slides in and the state is OPEN;
 * pulled down at the top of the second it slides back. The listener hears every pulling step (the
 * state the pull leads to, and whether it is past the threshold) and each change of state.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum SlideState {OPEN, CLOSE}

    public interface SlideDetailsListener {
        void onStatusChanged(SlideState status);

        void onPulling(SlideState status, boolean outside);
    }

    private SlideDetailsListener listener;
    private SlideState status = SlideState.CLOSE;
    private boolean hasMore = true;
    /** How far the first page is moved up: 0 (CLOSE) to the height (OPEN). */
    private float offset;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(SlideDetailsListener listener) {
        this.listener = listener;
    }

    /** False: there is no second page to pull up to. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public SlideState getStatus() {
        return status;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = -(int) offset;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.layout(0, top, r - l, top + (b - t));
            top += b - t;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (status == SlideState.CLOSE && hasMore && dy < -touchSlop && !getChildAt(0).canScrollVertically(1)
                        || status == SlideState.OPEN && dy > touchSlop && !getChildAt(1).canScrollVertically(-1)) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return ev.getActionMasked() == MotionEvent.ACTION_DOWN && getChildCount() >= 2;
        float dy = ev.getY() - downY;
        float base = status == SlideState.OPEN ? getHeight() : 0;
        boolean outside = (status == SlideState.OPEN ? dy : -dy) > getHeight() / 5f;
        SlideState target = status == SlideState.OPEN ? SlideState.CLOSE : SlideState.OPEN;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, Math.min(getHeight(), base - dy));
                requestLayout();
                if (listener != null) listener.onPulling(target, outside);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                slideTo(outside ? target : status);
                return true;
        }
        return true;
    }

    /** Slides to the page of a state. */
    public void slideTo(SlideState state) {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, state == SlideState.OPEN ? getHeight() : 0);
        animator.setDuration(300);
        animator.addUpdateListener(SlideDetailsAnimatorListener.create(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                post(SlideDetailsRunnable.create(SlideDetailsLayout.this));
            }
        });
        animator.start();
    }

    void onSlideAnimationUpdate(ValueAnimator animator) {
        offset = (float) animator.getAnimatedValue();
        requestLayout();
    }

    /** After a slide: the state of the page shown, told to the listener when it changed. */
    void onDeferredRun() {
        SlideState now = offset > 0 ? SlideState.OPEN : SlideState.CLOSE;
        if (now != status) {
            status = now;
            if (listener != null) listener.onStatusChanged(now);
        }
    }
}
