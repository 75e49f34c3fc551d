/*
 * Replacement for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh, not served on Maven
 * Central): the strip with a spinner and "loading" that SmartRefreshLayout shows at its bottom while
 * more is loaded, in the layout's primary colour.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ClassicsFooter extends LinearLayout {
    private final TextView titleText;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        titleText = new TextView(context);
        titleText.setPadding(padding, 0, 0, 0);
        titleText.setText("正在加载...");
        addView(titleText);
        setBackgroundColor(Color.WHITE);
        titleText.setTextColor(Color.DKGRAY);
    }

    /** The strip's background; the text is dark on a light colour and white on a dark one. */
    public void setPrimaryColor(int color) {
        setBackgroundColor(color);
        titleText.setTextColor(ColorUtils.calculateLuminance(color | 0xff000000) > 0.5 ? Color.DKGRAY : Color.WHITE);
    }
}
