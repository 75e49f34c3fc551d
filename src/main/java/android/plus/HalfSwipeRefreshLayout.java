/*
 * Pull-to-refresh layout that lets sideways drags reach its children and reports long vertical
 * swipes to an optional listener. onInterceptTouchEvent records where the finger went down, stops
 * intercepting a move once it drifts sideways past the touch slop, and on release compares
 * vertical travel with a threshold of a quarter of the screen width.
 */
package android.plus;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class HalfSwipeRefreshLayout extends SwipeRefreshLayout {
    OnSlideVerticalListener slideVerticalListener;

    public OnSlideVerticalListener getSlidVerticalListener() {
        return slideVerticalListener;
    }

    public void setSlidVerticalListener(OnSlideVerticalListener listener) {
        slideVerticalListener = listener;
    }

    /**
     * Listener for vertical swipes that exceed the swipe threshold.
     */
    public interface OnSlideVerticalListener {
        /**
         * Called when a vertical swipe has ended.
         *
         * @param isSwipeUp is swipeUp or swipeDown, true: up, false: down.
         */
        void onSlideVertical(boolean isSwipeUp);
    }

    private float downX, downY;// 用于处理滑动事件
    private int touchSlop;// 处理不规范滑动时x轴可能会有少量偏移，设置一个touchSlop来忽略移动量
    boolean swipeUp = true;// 是否上划
    int swipeThreshold = 0;// 上划下划量

    public HalfSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init touch
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // init swipe threshold

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // On a display 1080 px wide the threshold is 270 px; the context passed in must be an
        // Activity because of the cast above.
        swipeThreshold = dm.widthPixels / 4;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录手指按下时的坐标
                downX = MotionEvent.obtain(ev).getX();
                downY = MotionEvent.obtain(ev).getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果手指在X轴方向上移动距离大于了touchLop值，说明这是ViewPager要处理的事情。
                float moveDistanceX = ev.getX() - downX;
                // Returning false here skips super for this move, so the refresh gesture does not
                // take the drag and the child keeps it.
                if (Math.abs(moveDistanceX) > touchSlop) {
                    // 不允许下拉刷新事件被拦截
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 处理上划下划
                if (Math.abs(ev.getY() - downY) > swipeThreshold) {
                    // A finger that ends higher than it started has the smaller y, so that is a
                    // swipe up: down at y=900 and up at y=500 travels 400 px, over a 270 px
                    // threshold, giving true.
                    swipeUp = ev.getY() < downY ? true : false;
                    if (slideVerticalListener != null) {
                        slideVerticalListener.onSlideVertical(swipeUp);
                    }
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
