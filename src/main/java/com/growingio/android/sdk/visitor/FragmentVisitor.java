/*
 * Handles pagers whose pages are fragments: visit records the fragment on the current page and
 * pushes its view onto the scan stack, and flush marks the last fragment recorded during the scan
 * visible and the previous one invisible through ViewMarker.
 */
package com.growingio.android.sdk.visitor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.growingio.android.sdk.tracker.ViewMarker;
import com.growingio.android.sdk.util.FragmentUtil;
import com.growingio.android.sdk.util.Logger;
import com.growingio.android.sdk.page.PageHelper;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class FragmentVisitor implements Visitor {
    private final String tag = "GIO.FragmentVisitor";
    private List<Object> pendingViews = new LinkedList<>();
    private WeakReference<Object> lastFragmentRef;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean visit(Activity activity, Object viewObject, Stack<View> viewStack) {
        Logger.debug(tag, "handle FragmentVisitor " + activity.toString());

        Object viewPageInfo = PageHelper.getCurrentPage((ViewPager) viewObject);
        View v = null;
        if (FragmentUtil.isSupportFragment(viewPageInfo)) {
            v = ((android.support.v4.app.Fragment) viewPageInfo).getView();
        }
        if (viewPageInfo instanceof android.app.Fragment) {
            v = ((android.app.Fragment) viewPageInfo).getView();
        }

        // Only a fragment with a created view is recorded; that view alone is scanned further, and
        // returning true keeps the scanner out of the pager's other children.
        if (v != null) {
            pendingViews.add(viewPageInfo);
            viewStack.push(v);
        }
        return true;
    }


    @Override
    public boolean flush() {
        if (pendingViews.size() > 0) {
            // The last entry wins; with nested pagers the inner one is recorded later, since it is
            // reached only through the outer page's pushed view.
            Object pendingView = pendingViews.get(pendingViews.size() - 1);
            if (pendingView != null) {
                // Pages are compared by hashCode, so a fragment seen again is only re-marked
                // visible, not hidden first.
                if (lastFragmentRef != null && lastFragmentRef.get() != null
                        && pendingView.hashCode() != lastFragmentRef.get().hashCode()) {
                    ViewMarker.markVisible(lastFragmentRef.get(), false);
                }
                lastFragmentRef = new WeakReference<>(pendingView);
                ViewMarker.markVisible(pendingView, true);
            }
            // Cleared so the next scan starts empty.
            pendingViews.clear();
            return true;
        }
        return false;
    }
}
