/*
 * Forwards each received event unchanged to SubjectDetailActivity.handleEvent, so any type checks
 * on the event fall to that method.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseActivity;

final class SubjectDetailCallback implements BaseActivity.EventListener {
    private final SubjectDetailActivity activity;

    private SubjectDetailCallback(SubjectDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only factory, since the constructor is private.
     */
    public static BaseActivity.EventListener create(SubjectDetailActivity activity) {
        return new SubjectDetailCallback(activity);
    }

    @Override
    public void onEvent(Object event) {
        activity.handleEvent(event);
    }
}
