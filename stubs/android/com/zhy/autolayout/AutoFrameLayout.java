/*
 * Replacement for AutoLayout's AutoFrameLayout (a screen-adaptation library that is not served).
 * No design size is declared for this app, so sizes stay as written: it lays out as FrameLayout.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {
    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
