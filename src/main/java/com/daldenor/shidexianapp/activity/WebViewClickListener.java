/*
 * Click listener that calls onBackClick on the WebViewActivity passed to create, along with the
 * clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class WebViewClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    private WebViewClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this the only entry point.
     */
    public static View.OnClickListener create(WebViewActivity activity) {
        return new WebViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
