/*
 * Confirmation callback for AppUtils: when onConfirm fires, it calls checkOrder on the
 * OfflineOrderCheckActivity captured at create, so checkOrder runs only once confirmation is
 * reported.
 */
package com.daldenor.shidexianapp.activity;

import android.plus.AppUtils;

final class OfflineOrderCheckCallback implements AppUtils.ConfirmCallback {

    private final OfflineOrderCheckActivity activity;

    private OfflineOrderCheckCallback(OfflineOrderCheckActivity activity) {
        this.activity = activity;
    }

    public static AppUtils.ConfirmCallback create(OfflineOrderCheckActivity activity) {
        return new OfflineOrderCheckCallback(activity);
    }

    @Override
    public void onConfirm() {
        activity.checkOrder();
    }
}
