/*
 * Click listener that calls onOnlineServiceClick on the CommonProblemActivity passed to create,
 * along with the clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class CommonProblemBackClickListener implements View.OnClickListener {
    private final CommonProblemActivity activity;

    private CommonProblemBackClickListener(CommonProblemActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only factory, since the constructor is private.
     */
    public static View.OnClickListener create(CommonProblemActivity activity) {
        return new CommonProblemBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onOnlineServiceClick(view);
    }
}
