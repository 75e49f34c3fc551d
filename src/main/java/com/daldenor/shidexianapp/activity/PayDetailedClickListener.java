/*
 * Click listener that calls onBackClick on the stored PayDetailedActivity with the clicked view;
 * it does not check which view was clicked.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class PayDetailedClickListener implements View.OnClickListener {
    private final PayDetailedActivity activity;

    private PayDetailedClickListener(PayDetailedActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PayDetailedActivity activity) {
        return new PayDetailedClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
