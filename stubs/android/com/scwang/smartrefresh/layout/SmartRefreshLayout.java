/*
 * Replacement for SmartRefreshLayout (com.scwang.smartrefresh, a layout with pull-to-refresh and
 * load-more; not served on Maven Central), holding what the app calls through its RefreshLayout
 * interface. It wraps one scrolling content (found among its descendants):
 * dragging down at the content's top calls the refresh listener; dragging up at its end, or with
 * auto load-more scrolling a list to its end, calls the load-more listener once, showing the footer
 * at the bottom until finishLoadmore(). No refresh header is drawn.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private ClassicsFooter footer;
    private Integer primaryColor;
    private boolean enableLoadmore = true;
    private boolean autoLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private View scrollTarget;
    private final float dragDistance;
    private float downY = -1;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        if (primaryColor != null) {
            footer.setPrimaryColor(primaryColor);
        }
        footer.setVisibility(loadingMore ? VISIBLE : GONE);
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean autoLoadmore) {
        this.autoLoadmore = autoLoadmore;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
        return this;
    }

    /** The first colour is the footer's background. */
    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorIds) {
        if (primaryColorIds.length == 0) {
            return this;
        }
        primaryColor = ContextCompat.getColor(getContext(), primaryColorIds[0]);
        if (footer != null) {
            footer.setPrimaryColor(primaryColor);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener loadmoreListener) {
        this.loadmoreListener = loadmoreListener;
        return this;
    }

    /** Ends a refresh: the next drag down refreshes again. */
    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    /** Ends a load-more: the footer hides and the next end of the list loads again. */
    @Override
    public RefreshLayout finishLoadmore() {
        loadingMore = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (scrollTarget == null) {
            scrollTarget = findScrollingView(this);
            if (scrollTarget instanceof RecyclerView) {
                ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (autoLoadmore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                View target = scrollTarget != null ? scrollTarget : this;
                float dragged = event.getY() - downY;
                if (downY >= 0 && dragged > dragDistance && !target.canScrollVertically(-1)) {
                    refresh();
                } else if (downY >= 0 && -dragged > dragDistance && !target.canScrollVertically(1)) {
                    loadMore();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void refresh() {
        if (refreshListener != null && !refreshing && !loadingMore) {
            refreshing = true;
            refreshListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (loadmoreListener != null && enableLoadmore && !loadingMore && !refreshing) {
            loadingMore = true;
            if (footer != null) {
                footer.setVisibility(VISIBLE);
                footer.bringToFront();
            }
            loadmoreListener.onLoadmore(this);
        }
    }

    private View findScrollingView(View view) {
        if (view != this && (view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
