/*
 * Forwards each received event unchanged to WebViewActivity.onShareResult, so any type checks on
 * the event fall to that method.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseActivity;

final class WebViewCallback implements BaseActivity.EventListener {
    private final WebViewActivity activity;

    private WebViewCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only factory, since the constructor is private.
     */
    public static BaseActivity.EventListener create(WebViewActivity activity) {
        return new WebViewCallback(activity);
    }

    @Override
    public void onEvent(Object event) {
        activity.onShareResult(event);
    }
}
