/*
 * Click listener that forwards each click, with the clicked view, to onBackClicked on the stored
 * RechargeNotesActivity; a new listener is made on every call to create.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class RechargeNotesClickListener implements View.OnClickListener {

    private final RechargeNotesActivity activity;

    private RechargeNotesClickListener(RechargeNotesActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RechargeNotesActivity activity) {
        return new RechargeNotesClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClicked(v);
    }
}
