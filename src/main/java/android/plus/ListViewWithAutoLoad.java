/*
 * ListView that adds a loading footer and asks its listener for more data when scrolling stops
 * with the last row in view, and that also reports scroll stops and how far the first row has
 * scrolled. setAdapter runs setupAutoLoad first, which installs the scroll listener and the
 * footer. onTouchEvent marks quick flings in isFast, which the scroll listener passes on when the
 * scroll state changes. Auto-loading switches itself off after each request and stays off until
 * setPass(true) is called.
 */
package android.plus;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewWithAutoLoad extends ListView {

    View footView;
    Context context = this.getContext();
    OnFootViewListener footViewListener;
    boolean checkBottom = true;
    int fastSwipeThreshold = 0;// 判断快速滑动的Y距离阈值
    private float downY;
    boolean isFast = false;
    /**
     * Cleared just before onLoadMore is called, so one request goes out per arming; setPass and
     * setupAutoLoad set it back to true.
     */
    boolean canAutoLoad = true;// 默认可以自动加载
    boolean useLargeFooter = false;// 是否使用大的加载更多label

    OnScrollStopListener scrollStopListener;
    OnScrollFirstViewListener scrollFirstViewListener;

    public View getView_footer() {
        return footView;
    }

    public void setView_footer(View footView) {
        this.footView = footView;
    }

    public void setCheckBottom(boolean checkBottom) {
        this.checkBottom = checkBottom;
    }

    public interface OnFootViewListener {
        void onLoadMore();
    }

    public interface OnScrollStopListener {
        void onScrollStop(boolean isScrollStop, boolean isFast);
    }

    /**
     * Notified while the list scrolls, with values taken from the first
     * visible child.
     */
    public interface OnScrollFirstViewListener {

        void onFirstViewScroll(int alpha, int alphaHeight);
    }

    public void setFootViewListener(OnFootViewListener l) {
        this.footViewListener = l;
    }

    public void setScrollStopListener(OnScrollStopListener l) {
        this.scrollStopListener = l;
    }

    public void setScrollFirstViewListener(OnScrollFirstViewListener l) {
        this.scrollFirstViewListener = l;
    }

    public void setPass(boolean canAutoLoad) {
        this.canAutoLoad = canAutoLoad;
    }

    /**
     * Only affects which footer layout is inflated, so it must be called before setAdapter or
     * setupAutoLoad adds the footer.
     */
    public void setSpecial(boolean useLargeFooter) {
        this.useLargeFooter = useLargeFooter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Runs before super.setAdapter so the footer is in place before the adapter is set; it
        // also re-arms auto-loading and replaces any scroll listener set earlier.
        setupAutoLoad();
        super.setAdapter(adapter);
    }

    public void setupAutoLoad() {
        canAutoLoad = true;
        checkBottom = true;
        setOnScrollListener(new OnScrollListener() {
            @Override
            // 滑动状态改变时被调用
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int lastItemId = view.getLastVisiblePosition();
                if (canAutoLoad) {
                    // getCount includes the footer once it is added, so this fires when the footer
                    // is the last visible row and scrolling has come to rest.
                    if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastItemId == view.getCount() - 1 && checkBottom) {
                        if (footViewListener != null) {
                            canAutoLoad = false;
                            footViewListener.onLoadMore();
                        }
                    }
                }
                // 当不滚动时
                if (null != scrollStopListener) {
                    // isFast comes from the last touch release; it is reset once the list is idle
                    // so a later slow scroll is not reported as fast.
                    scrollStopListener.onScrollStop(scrollState == OnScrollListener.SCROLL_STATE_IDLE, isFast);
                    if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                        isFast = false;
                    }
                }
            }

            @Override
            // 当滑动时被调用
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (null != scrollFirstViewListener) {
                    View ver = view.getChildAt(0);
                    if (null != ver) {
                        // With the first row 400 px tall and its top at -300, more than half is
                        // scrolled off, so the listener gets 200 and 100; under half gives 400 and
                        // 0, and any later first row gives 400 and 400.
                        if (view.getFirstVisiblePosition() == 0) {// 第一个item可见时
                            if (Math.abs(ver.getTop()) > ver.getHeight() / 2) {
                                scrollFirstViewListener.onFirstViewScroll(ver.getHeight() / 2, Math.abs(ver.getTop()) - ver.getHeight() / 2);
                            } else {
                                scrollFirstViewListener.onFirstViewScroll(ver.getHeight(), 0);
                            }
                        } else {
                            scrollFirstViewListener.onFirstViewScroll(ver.getHeight(), ver.getHeight());
                        }
                    }
                }
            }
        });
        // The footer is only added when none exists, so calling setAdapter again does not stack
        // footers.
        if (this.getFooterViewsCount() == 0) {
            if (useLargeFooter) {
                footView = LayoutInflater.from(context).inflate(
                        R.layout.view_listview_with_auto_load_footer_add50, null);
            } else {
                footView = LayoutInflater.from(context).inflate(
                        R.layout.view_listview_with_auto_load_footer, null);
            }
            this.addFooterView(footView);
        }
    }

    public ListViewWithAutoLoad(final Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // On a display 1080 px wide a fast swipe must cover more than 360 px; the context must be
        // an Activity because of the cast above.
        fastSwipeThreshold = dm.widthPixels / 3;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = MotionEvent.obtain(ev).getY();
                break;
            case MotionEvent.ACTION_UP:
                float distanceY = Math.abs(ev.getY() - downY);
                // A fling counts as fast only if the finger was lifted within 100 ms of touching
                // down and travelled past the threshold vertically.
                if (ev.getEventTime() - ev.getDownTime() < 100 && distanceY > fastSwipeThreshold) {
                    isFast = true;
                    Logger.log("isFast");
                } else {
                    isFast = false;
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);

    }
}
