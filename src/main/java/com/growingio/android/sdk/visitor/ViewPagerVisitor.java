/*
 * Handles pagers whose pages are plain Views, in the same way as FragmentVisitor. The current page
 * view is pushed for further scanning and is recorded only when SdkContext reports the pager as a
 * page view. flush then shows the last recorded page through ViewMarker and hides the previous one
 * when its hashCode differs.
 */
package com.growingio.android.sdk.visitor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.growingio.android.sdk.tracker.ViewMarker;
import com.growingio.android.sdk.core.SdkContext;
import com.growingio.android.sdk.page.PageHelper;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class ViewPagerVisitor implements Visitor {

    private List<Object> pendingViews = new LinkedList<>();
    private WeakReference<Object> lastViewRef;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean visit(Activity activity, Object viewObject, Stack<View> viewStack) {

        Object viewPageInfo = PageHelper.getCurrentPage((ViewPager) viewObject);
        // Returning false when no View page is found lets the scanner fall back to pushing all of
        // the pager's children.
        if (viewPageInfo == null || !(viewPageInfo instanceof View))
            return false;

        if (SdkContext.getInstance().isPageView(activity, (ViewPager) viewObject)) {
            pendingViews.add(viewPageInfo);
        }

        // The page is scanned whether or not it was recorded, so EditText fields and nested pagers
        // inside it are still found.
        viewStack.push((View) viewPageInfo);
        return true;
    }


    @Override
    public boolean flush() {
        if (pendingViews.size() > 0) {
            Object pendingView = pendingViews.get(pendingViews.size() - 1);
            if (pendingView != null) {
                if (lastViewRef != null && lastViewRef.get() != null
                        && pendingView.hashCode() != lastViewRef.get().hashCode()) {
                    ViewMarker.markVisible(lastViewRef.get(), false);
                }
                lastViewRef = new WeakReference<>(pendingView);
                ViewMarker.markVisible(pendingView, true);
            }
            pendingViews.clear();
            return true;
        }
        return false;
    }
}
