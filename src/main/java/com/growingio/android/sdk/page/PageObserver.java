/*
 * Scans an activity's view tree on the main thread shortly after being asked, handing fragment
 * pagers, view pagers, fragment page roots and other views to four visitors, then flushing them.
 * One shared PageScanner is reposted on each request, so requests coalesce and only the most
 * recent activity is scanned. The traversal and the visitors share one stack: a visitor returning
 * true stops the scanner from descending into a group's children, and it may push the one subtree
 * it wants scanned instead.
 */
package com.growingio.android.sdk.page;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.growingio.android.sdk.core.SdkContext;
import com.growingio.android.sdk.util.Logger;
import com.growingio.android.sdk.visitor.EditTextVisitor;
import com.growingio.android.sdk.visitor.FragmentTrackVisitor;
import com.growingio.android.sdk.visitor.FragmentVisitor;
import com.growingio.android.sdk.visitor.ViewPagerVisitor;
import com.growingio.android.sdk.visitor.Visitor;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class PageObserver {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static PageScanner scanTask = new PageScanner();

    public static void scheduleScan(Activity activity) {
        // Removing the pending run first restarts the 300 ms delay, so a burst of calls yields one
        // scan 300 ms after the last call.
        handler.removeCallbacks(scanTask);
        scanTask.setActivity(activity);
        handler.postDelayed(scanTask, 300);
    }

    static class PageScanner implements Runnable {
        /**
         * Held weakly so a delayed scan does not keep a finished activity alive, and run only logs
         * a warning if the activity has been collected.
         */
        private WeakReference<Activity> activityRef;
        private Visitor fragmentVisitor = new FragmentVisitor();
        private Visitor viewPagerVisitor = new ViewPagerVisitor();
        private Visitor editTextVisitor = new EditTextVisitor();
        private Visitor fragmentTrackVisitor = new FragmentTrackVisitor();

        public PageScanner() {}

        public void setActivity(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            try {
                if (activityRef.get() == null) {
                    Logger.warn("GIO.PageObserver", "mActivity == null");
                } else {
                    scanViews(new View[]{activityRef.get().getWindow().getDecorView()}, activityRef.get());
                    // Flushing happens once, after the whole tree is walked, so each visitor
                    // commits only what it gathered during this scan.
                    flushVisitors();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }


        void scanViews(@NonNull View[] rootViews, @NonNull Activity activity) {
            for (View rootView : rootViews) {
                if (rootView == null) continue;

                // DFS look up
                Stack<View> stack = new Stack<>();
                stack.push(rootView);

                View view;
                while (!stack.isEmpty()) {
                    view = stack.pop();
                    // A null child popped from the stack fails both instanceof tests and is
                    // skipped silently.
                    if (!(view instanceof ViewGroup) && view instanceof View) {
                        checkEditText(view, activity);
                        continue;
                    }
                    if (view instanceof ViewGroup) {
                        // visit vp fragment
                        boolean visitFragment = visitView(view, activity, stack);
                        // Children are pushed only when the visitor declined the group; otherwise
                        // the visitor has pushed the subtree it chose, or nothing.
                        if (!visitFragment) {
                            ViewGroup vg = (ViewGroup) view;
                            for (int i = 0; i < vg.getChildCount(); ++i) {
                                stack.push(vg.getChildAt(i));
                            }
                        }
                    }
                }
            }
        }

        void checkEditText(View view, Activity activity) {
            if (view != null && view.isShown() && view instanceof EditText) {
                editTextVisitor.visit(activity, view, null);
            }
        }

        boolean visitView(View view, Activity activity, Stack<View> stack) {
            boolean result = true;
            // A missing or hidden group returns true, so nothing under it is scanned.
            if (view == null || !view.isShown()) return result;
            // 如果是fragment
            if (view instanceof ViewPager && PageHelper.isFragmentPager((ViewPager) view)) {
                // Checked before the view-pager case; a pager with no items matches neither and
                // falls through to the page-view test.
                result = fragmentVisitor.visit(activity, view, stack);
            } else if (view instanceof ViewPager && PageHelper.isViewPager((ViewPager) view)) {
                result = viewPagerVisitor.visit(activity, view, stack);
            } else if (SdkContext.getInstance().isPageView(activity, view) && SdkContext.getInstance().getPageFragment(activity, view) != null) {
                result = fragmentTrackVisitor.visit(activity, SdkContext.getInstance().getPageFragment(activity, view), stack);
            } else {
                result = editTextVisitor.visit(activity, view, null);
                // The edit-text visitor's answer is discarded so that ordinary groups always have
                // their children scanned.
                result = false;
            }
            return result;
        }

        void flushVisitors() {
            fragmentVisitor.flush();
            viewPagerVisitor.flush();
            editTextVisitor.flush();
            fragmentTrackVisitor.flush();
        }
    }
}
