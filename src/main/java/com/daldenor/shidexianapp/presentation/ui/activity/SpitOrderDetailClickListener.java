/*
 * Passes every click, along with the clicked view, to onBackClick on the spit order detail
 * activity.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

final class SpitOrderDetailClickListener implements View.OnClickListener {
    private final SpitOrderDetailActivity activity;

    private SpitOrderDetailClickListener(SpitOrderDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SpitOrderDetailActivity activity) {
        // The private constructor leaves this as the only factory.
        return new SpitOrderDetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
