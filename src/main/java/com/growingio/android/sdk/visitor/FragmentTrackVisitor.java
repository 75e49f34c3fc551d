/*
 * Tracks which fragment page root is visible across scans: visit remembers the last fragment seen
 * in a scan unless it is already the current one, and flush swaps it in, marking the old one
 * invisible and the new one visible through ViewMarker. Both references are weak, so tracked
 * fragments can still be collected.
 */
package com.growingio.android.sdk.visitor;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import com.growingio.android.sdk.tracker.ViewMarker;
import com.growingio.android.sdk.util.FragmentUtil;
import com.growingio.android.sdk.util.Logger;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class FragmentTrackVisitor implements Visitor {
    private final String tag = "GIO.FragmentTrackVisitor";
    private WeakReference<Object> pendingFragmentRef;
    private WeakReference<Object> currentFragmentRef;

    @Override
    public boolean visit(Activity activity, Object viewObject, Stack<View> viewStack) {
        Logger.debug(tag, "handle FragmentTrackVisitor " + viewObject.getClass().getName());
        // Identity check: revisiting the current fragment leaves nothing pending, so flush makes
        // no change.
        if (currentFragmentRef != null && currentFragmentRef.get() == viewObject)
            return true;

        if ((viewObject instanceof Fragment) || (FragmentUtil.isSupportFragment(viewObject))) {
            pendingFragmentRef = new WeakReference<>(viewObject);
        }

        // Always true, so the scanner never descends into a page root's children.
        return true;
    }

    @Override
    public boolean flush() {
        if (pendingFragmentRef != null && pendingFragmentRef.get() != null) {
            if (currentFragmentRef != null && currentFragmentRef.get() != null) {
                ViewMarker.markVisible(currentFragmentRef.get(), false);
            }

            currentFragmentRef = pendingFragmentRef;
            ViewMarker.markVisible(pendingFragmentRef.get(), true);
            pendingFragmentRef = null;
            return true;
        }
        return false;
    }
}
