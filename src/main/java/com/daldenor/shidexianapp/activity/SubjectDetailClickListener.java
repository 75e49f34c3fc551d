/*
 * Click listener that calls openHome on the SubjectDetailActivity passed to create, along with the
 * clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class SubjectDetailClickListener implements View.OnClickListener {
    private final SubjectDetailActivity activity;

    private SubjectDetailClickListener(SubjectDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this the only entry point.
     */
    public static View.OnClickListener create(SubjectDetailActivity activity) {
        return new SubjectDetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.openHome(view);
    }
}
