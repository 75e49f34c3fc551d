/*
 * Confirmation callback that, once onConfirm runs, calls updateTotal on the
 * OfflineShoppingCartActivity it was created with; it holds no other state and each create call
 * returns a new instance.
 */
package com.daldenor.shidexianapp.activity;

import android.plus.AppUtils;

final class OfflineShoppingCartTotalCallback implements AppUtils.ConfirmCallback {

    private final OfflineShoppingCartActivity activity;

    private OfflineShoppingCartTotalCallback(OfflineShoppingCartActivity activity) {
        this.activity = activity;
    }

    public static AppUtils.ConfirmCallback create(OfflineShoppingCartActivity activity) {
        return new OfflineShoppingCartTotalCallback(activity);
    }

    @Override
    public void onConfirm() {
        activity.updateTotal();
    }
}
