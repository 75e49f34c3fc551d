/*
 * Wraps the after-sale apply detail activity as a View click listener that passes every click,
 * with the clicked view, to onBackClick.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

final class AfterSaleApplyDetailClickListener implements View.OnClickListener {
    private final AfterSaleApplyDetailActivity activity;

    private AfterSaleApplyDetailClickListener(AfterSaleApplyDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so create is the only way to build one, and each call returns a
     * fresh listener.
     */
    public static View.OnClickListener create(AfterSaleApplyDetailActivity activity) {
        return new AfterSaleApplyDetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
