/*
 * Routes every click on the view it is attached to into the after-sale progress activity's
 * onBackClick, passing the clicked view along.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

final class AfterSaleProgressClickListener implements View.OnClickListener {
    private final AfterSaleProgressActivity activity;

    private AfterSaleProgressClickListener(AfterSaleProgressActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new listener, and its activity reference never changes after
     * construction.
     */
    public static View.OnClickListener create(AfterSaleProgressActivity activity) {
        return new AfterSaleProgressClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
