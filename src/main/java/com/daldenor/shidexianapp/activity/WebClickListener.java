/*
 * Click listener that calls onBackClick on the WebActivity passed to create, along with the
 * clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class WebClickListener implements View.OnClickListener {
    private final WebActivity activity;

    private WebClickListener(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this the only entry point.
     */
    public static View.OnClickListener create(WebActivity activity) {
        return new WebClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
