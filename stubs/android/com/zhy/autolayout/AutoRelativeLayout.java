/*
 * Replacement for AutoLayout's AutoRelativeLayout (a screen-adaptation library that is not served).
 * No design size is declared for this app, so sizes stay as written: it lays out as RelativeLayout.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
