/*
 * Sends each click on its view to onRechargeClick on the pay activity, passing the clicked view.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

final class PayClickListener implements View.OnClickListener {
    private final PayActivity activity;

    private PayClickListener(PayActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new listener on each call.
     */
    public static View.OnClickListener create(PayActivity activity) {
        return new PayClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onRechargeClick(view);
    }
}
