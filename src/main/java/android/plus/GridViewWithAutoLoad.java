/*
 * Extends the header-and-footer grid with a load-more trigger and fast-swipe detection. Setting an
 * adapter runs initFooter, which installs the scroll listener and adds a "no more" footer once.
 * When scrolling goes idle with the last item visible, onLoadMore fires once, and further calls
 * are blocked until pass is reset. onTouchEvent marks quick long swipes in fastFling, which the
 * scroll listener passes to the ScrollStopListener and then clears on idle.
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
import android.widget.ImageView;
import android.widget.ListAdapter;

public class GridViewWithAutoLoad extends GridViewWithHeaderAndFooter {
    Context context;
    private float downY;
    View footerView;
    ImageView noMoreImage;
    FootViewListener footListener;
    ScrollStopListener scrollStopListener;
    boolean checkBottom = true;
    int swipeThreshold = 0;
    boolean fastFling = false;
    boolean pass = true;
    private boolean footerAdded = false;
    public GridViewWithAutoLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = getContext();

        // The context passed in must be an Activity, or this cast throws. The threshold is a third
        // of the screen width, so a 1080 px screen gives 360.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        swipeThreshold = metrics.widthPixels / 3;
    }


    public View getView_footer() {
        return footerView;
    }

    public void setView_footer(View view_footer) {
        this.footerView = view_footer;
    }

    public void setCheckBottom(boolean checkBottom) {
        this.checkBottom = checkBottom;
    }

    public void setFootViewListener(FootViewListener footListener) {
        this.footListener = footListener;
    }

    public void setScrollStopListener(ScrollStopListener scrollStopListener) {
        this.scrollStopListener = scrollStopListener;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Resets both load gates and replaces any scroll listener set earlier, before the adapter
        // is attached.
        initFooter();
        super.setAdapter(adapter);
    }

    public void initFooter() {
        pass = true;
        checkBottom = true;
        this.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (pass && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == (view.getCount() - 1) && checkBottom) {
                    if (footListener != null) {
                        // pass stays false until setPass(true) or another initFooter, so repeated
                        // idle states at the bottom do not load twice; with no footListener, pass
                        // is left true.
                        pass = false;
                        footListener.onLoadMore();// 加载更多
                    }

                }
                if (scrollStopListener != null) {
                    scrollStopListener.onScrollChange(scrollState == OnScrollListener.SCROLL_STATE_IDLE, fastFling);

                    // fastFling is cleared only after the idle state has been reported, so the
                    // listener sees the flag from the gesture that just finished.
                    if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                        fastFling = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // 添加底部"没有更多"布局
        if (!footerAdded) {
            // footerAdded stops the footer from being added again on later setAdapter calls. A
            // view given through setView_footer replaces the default layout only if it is set
            // before this first run.
            if (footerView == null) {
                footerView = LayoutInflater.from(context).inflate(R.layout.view_gridview_with_footer_no_more, null);
            }
            noMoreImage = (ImageView) footerView.findViewById(R.id.img_no_more);
            this.addFooterView(footerView);
            footerAdded = true;
        }

        // The image is hidden but still laid out on each init, so the footer keeps its height.
        if (noMoreImage != null) {
            noMoreImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = MotionEvent.obtain(ev).getY();
                break;
            case MotionEvent.ACTION_UP:
                float offsetY = Math.abs(ev.getY() - downY);
                // A fast fling is a release within 100 ms of touch-down that moved farther
                // vertically than swipeThreshold; with a threshold of 360 px, a 400 px move in 80
                // ms qualifies.
                if (ev.getEventTime() - ev.getDownTime() < 100 && offsetY > swipeThreshold) {
                    fastFling = true;
                    Logger.log("isFast");
                } else {
                    fastFling = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return super.onTouchEvent(ev);
    }


    public interface FootViewListener {
        void onLoadMore();
    }

    public interface ScrollStopListener {
        void onScrollChange(boolean scrollStop, boolean isFast);
    }


}
