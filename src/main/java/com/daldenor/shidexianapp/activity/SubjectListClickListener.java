/*
 * Click listener that calls onBackClick on the SubjectListActivity passed to create, along with
 * the clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class SubjectListClickListener implements View.OnClickListener {
    private final SubjectListActivity activity;

    private SubjectListClickListener(SubjectListActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only factory, since the constructor is private.
     */
    public static View.OnClickListener create(SubjectListActivity activity) {
        return new SubjectListClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
