/*
 * Click listener bound to a RefundDetailedActivity; each click calls the activity's onBackClicked
 * with the clicked view, whichever view the listener was set on.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class RefundDetailedClickListener implements View.OnClickListener {

    private final RefundDetailedActivity activity;

    private RefundDetailedClickListener(RefundDetailedActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RefundDetailedActivity activity) {
        return new RefundDetailedClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked(view);
    }
}
