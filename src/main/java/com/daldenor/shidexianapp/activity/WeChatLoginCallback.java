/*
 * Forwards each received event unchanged to WeChatLoginActivity.onEventMessage, so any type checks
 * on the event fall to that method.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseActivity;

final class WeChatLoginCallback implements BaseActivity.EventListener {
    private final WeChatLoginActivity activity;

    private WeChatLoginCallback(WeChatLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only factory, since the constructor is private.
     */
    public static BaseActivity.EventListener create(WeChatLoginActivity activity) {
        return new WeChatLoginCallback(activity);
    }

    @Override
    public void onEvent(Object event) {
        activity.onEventMessage(event);
    }
}
