/*
 * Page carousel that wraps a ViewPager and a row of indicator views inflated from one layout.
 * setPagesWithIndicator installs an adapter over the given views, a page listener that moves the
 * selected indicator, the indicators themselves, and optionally auto-play. Auto-play is a Handler
 * loop that reschedules itself every delay ms and advances currentIndex, wrapping to the first
 * page. The loop is stopped when the view leaves the window and restarted on return if it had been
 * started and the delay is still non-zero.
 */
package android.plus;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class SuperViewPager extends LinearLayout {

    /**
     * Shared by the page listener and the auto-play handler, so auto-play continues from whatever
     * page was last selected.
     */
    private int currentIndex = 0;
    /**
     * Auto-play interval in milliseconds; zero means no auto-play.
     */
    private int delay = 0;

    private List<View> pages;

    public ViewPager viewPager;

    private LinearLayout indicatorLayout;

    public SuperViewPager(Context context) {
        this(context, null);
    }

    public SuperViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SuperViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_super_viewpager, this);
        viewPager = (ViewPager) view.findViewById(R.id.vp_super_viewpager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.ll_super_viewpager);
    }

    public void setSuperViewPager(List<View> pageViews) {
        // With all zeros no indicators are built and auto-play is not started.
        setPagesWithMargin(pageViews, 0, 0, 0, 0);
    }

    public void setPagesWithMargin(List<View> pageViews, int unselectedResId, int selectedResId, int indicatorSize, int delay) {
        // The indicator size is reused as the indicator margin.
        setPagesWithIndicator(pageViews, unselectedResId, selectedResId, indicatorSize, indicatorSize, delay);
    }

    public void setPagesWithIndicator(final List<View> pageViews, final int unselectedResId, final int selectedResId, int indicatorSize, int indicatorMargin, int delay) {
        // A null or empty list is ignored and the previous pages and state stay in place.
        if (pageViews != null && pageViews.size() != 0){
            this.pages = pageViews;
            this.delay = delay;
            // A zero delay cancels any pending advance and lets a later call with a non-zero delay
            // start the loop again.
            if (delay == 0) {
                autoPlayHandler.removeMessages(0);
                firstAutoPlay = true;
            }
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return pageViews.size();
                }

                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Page views are reused rather than recreated, so destroying a page just
                    // removes the same view from the container.
                    container.removeView(pageViews.get(position));
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    container.addView(pageViews.get(position), 0);
                    return pageViews.get(position);
                }
            });
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int arg0) {
                    currentIndex = arg0;
                    // Only the selected indicator carries the "select" tag, so other indicators
                    // are only reset when they were the one previously tagged.
                    for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                        View indicator = indicatorLayout.getChildAt(i);
                        if (i == currentIndex){
                            indicator.setTag("select");
                            indicator.setBackgroundResource(selectedResId);
                        }else {
                            if (indicator.getTag() != null){
                                indicator.setBackgroundResource(unselectedResId);
                                indicator.setTag(null);
                            }
                        }
                    }

                }
            });

            indicatorLayout.removeAllViews();

            // Returning here also skips starting auto-play, so auto-play needs a non-zero
            // unselected resource and at least two pages.
            if (unselectedResId == 0){
                return;
            }
            if (pageViews.size() <= 1) {//一个或零个时不显示，但能够初始化对象，以备多图时使用
                return;
            }
            if (indicatorSize<=0){//indicator默认为100px
                indicatorSize = 100;
            }
            for (int i = 0; i < pageViews.size(); i++) {
                View indicator = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
                // Only a left margin is set, so the first indicator is also offset from the row's
                // start.
                lp.setMargins(indicatorMargin, 0, 0, 0);
                indicator.setLayoutParams(lp);
                if (i == 0) { // 默认第一个选中
                    indicator.setBackgroundResource(selectedResId);
                    indicator.setTag("select");
                } else {
                    indicator.setBackgroundResource(unselectedResId);
                }
                indicatorLayout.addView(indicator);
            }

            // Auto-play starts once while not running. Later calls only change the delay that the
            // running loop uses, and a zero delay stops it.
            if (delay != 0 && firstAutoPlay) {
                autoPlayHandler.sendEmptyMessageDelayed(0, delay);
                firstAutoPlay = false;
            }
        }
    }

    private boolean firstAutoPlay = true;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    private Handler autoPlayHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The next advance is scheduled before moving, so the loop keeps running; with
                // three pages the index goes 0, 1, 2, 0.
                autoPlayHandler.sendEmptyMessageDelayed(0, delay);
                currentIndex = currentIndex + 1 == pages.size() ? 0 : currentIndex + 1;
                viewPager.setCurrentItem(currentIndex);
            }
        };
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop on reattach only if it was started before, the delay is still non-zero
        // and no advance is already queued.
        if (!firstAutoPlay && delay != 0 && !autoPlayHandler.hasMessages(0)) {
            autoPlayHandler.sendEmptyMessageDelayed(0, delay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending advances are removed on detach so the handler stops posting while the view is
        // off screen.
        autoPlayHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    public int getCurrentItem(){
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item){
        // Selecting a page fires onPageSelected, which updates currentIndex, so auto-play
        // continues from this item.
        viewPager.setCurrentItem(item);
    }
}
