/*
 * Turns an AppUtils confirm callback into a call to cancelAfterSale on the after-sale apply detail
 * activity it holds.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.plus.AppUtils;

final class AfterSaleApplyDetailCallback implements AppUtils.ConfirmCallback {
    private final AfterSaleApplyDetailActivity activity;

    private AfterSaleApplyDetailCallback(AfterSaleApplyDetailActivity activity) {
        this.activity = activity;
    }

    public static AppUtils.ConfirmCallback create(AfterSaleApplyDetailActivity activity) {
        return new AfterSaleApplyDetailCallback(activity);
    }

    @Override
    public void onConfirm() {
        // The callback keeps no state of its own, so every onConfirm reaches the activity again.
        activity.cancelAfterSale();
    }
}
