/*
 * Confirmation callback that calls loadCart on the stored OfflineShoppingCartActivity when
 * confirmed; like the total and binding callbacks for the same activity, it differs only in which
 * activity method it invokes.
 */
package com.daldenor.shidexianapp.activity;

import android.plus.AppUtils;

final class OfflineShoppingCartLoadCallback implements AppUtils.ConfirmCallback {

    private final OfflineShoppingCartActivity activity;

    private OfflineShoppingCartLoadCallback(OfflineShoppingCartActivity activity) {
        this.activity = activity;
    }

    public static AppUtils.ConfirmCallback create(OfflineShoppingCartActivity activity) {
        return new OfflineShoppingCartLoadCallback(activity);
    }

    @Override
    public void onConfirm() {
        activity.loadCart();
    }
}
