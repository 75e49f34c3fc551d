/*
 * Forwards each received event unchanged to CategorySubActivity.handleEvent, so any type checks on
 * the event fall to that method.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseActivity;

final class CategorySubCallback implements BaseActivity.EventListener {
    private final CategorySubActivity activity;

    private CategorySubCallback(CategorySubActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only factory, since the constructor is private.
     */
    public static BaseActivity.EventListener create(CategorySubActivity activity) {
        return new CategorySubCallback(activity);
    }

    @Override
    public void onEvent(Object event) {
        activity.handleEvent(event);
    }
}
