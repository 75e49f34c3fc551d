/*
 * Click listener for a SecKillListActivity that sends every click, with the clicked view, to the
 * activity's onCartClick; SecKillListClickListener sends clicks to onBackClick instead.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class SecKillListActionClickListener implements View.OnClickListener {

    private final SecKillListActivity activity;

    private SecKillListActionClickListener(SecKillListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SecKillListActivity activity) {
        return new SecKillListActionClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onCartClick(v);
    }
}
