/*
 * Per-row click listener that passes the captured TextView and view holder, plus the clicked view,
 * to the static ProblemAdapter.toggleAnswer.
 */
package com.daldenor.shidexianapp.activity;

import android.plus.ViewHolder;
import android.view.View;
import android.widget.TextView;

final class CommonProblemTextClickListener implements View.OnClickListener {
    private final TextView view;
    private final ViewHolder viewHolder;

    private CommonProblemTextClickListener(TextView view, ViewHolder viewHolder) {
        this.view = view;
        this.viewHolder = viewHolder;
    }

    public static View.OnClickListener create(TextView view, ViewHolder viewHolder) {
        return new CommonProblemTextClickListener(view, viewHolder);
    }

    /**
     * The TextView is fixed at creation, while clickedView is whatever view this listener was set
     * on, and the two may be different views.
     */
    @Override
    public void onClick(View clickedView) {
        CommonProblemActivity.ProblemAdapter.toggleAnswer(view, viewHolder, clickedView);
    }
}
