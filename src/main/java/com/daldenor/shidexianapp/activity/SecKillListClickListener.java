/*
 * Click listener that calls onBackClick on the stored SecKillListActivity with the clicked view;
 * SecKillListActionClickListener does the same for onCartClick.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class SecKillListClickListener implements View.OnClickListener {

    private final SecKillListActivity activity;
    private SecKillListClickListener(SecKillListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SecKillListActivity activity) {
        return new SecKillListClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
