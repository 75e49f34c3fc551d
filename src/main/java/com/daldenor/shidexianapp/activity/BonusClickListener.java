/*
 * Click listener that calls onBackClick on the BonusListActivity passed to create, along with the
 * clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class BonusClickListener implements View.OnClickListener {
    private final BonusListActivity activity;

    private BonusClickListener(BonusListActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this the only entry point.
     */
    public static View.OnClickListener create(BonusListActivity activity) {
        return new BonusClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
