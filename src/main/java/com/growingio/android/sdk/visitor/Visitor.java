/*
 * Scan callbacks: when visit returns true, PageObserver skips a group's children, and flush
 * commits the results.
 */
package com.growingio.android.sdk.visitor;

import android.app.Activity;
import android.view.View;

import java.util.Stack;

public interface Visitor {

    boolean visit(Activity activity, Object viewObject, Stack<View> viewStack);

    boolean flush();
}
