/*
 * Replacement for AutoLayout's AutoLinearLayout (a screen-adaptation library that is not served).
 * No design size is declared for this app, so sizes stay as written: it lays out as LinearLayout.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
