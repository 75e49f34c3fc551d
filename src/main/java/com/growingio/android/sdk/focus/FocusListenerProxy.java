/*
 * Wraps another focus listener so that each focus change on an EditText, whether gained or lost,
 * first calls ViewUtil.changeOn on it and then forwards the event to the wrapped listener, which
 * may be null.
 */
package com.growingio.android.sdk.focus;

import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.util.Logger;
import com.growingio.android.sdk.util.ViewUtil;

public class FocusListenerProxy implements View.OnFocusChangeListener{
    private View.OnFocusChangeListener wrappedListener;

    public FocusListenerProxy(View.OnFocusChangeListener onFocusChangeListener) {
        this.wrappedListener = onFocusChangeListener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Logger.debug("GIO.focListenerProxy", view.toString());
        if (view instanceof EditText) {
            ViewUtil.changeOn(view);
        }
        if (wrappedListener != null) {
            wrappedListener.onFocusChange(view, hasFocus);
        }
    }
}
