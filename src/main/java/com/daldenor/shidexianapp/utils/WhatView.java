/*
 * A View whose constructors all lead to the three-argument one, which sets defaultSize to 40 dp
 * converted to pixels.
 */
package com.daldenor.shidexianapp.utils;

import android.content.Context;
import android.plus.AppUtils;
import android.util.AttributeSet;
import android.view.View;

public class WhatView extends View {
    private int defaultSize;

    public WhatView(Context context) {
        this(context, null);
    }

    public WhatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSize();
    }

    private void initSize() {
        defaultSize = AppUtils.dip2px(getContext(), 40);
    }
}
