/*
 * Confirmation callback for AppUtils that calls reloadDetail on the OrderDetailActivity given to
 * create once onConfirm runs; each create call yields a new callback.
 */
package com.daldenor.shidexianapp.activity;

import android.plus.AppUtils;

final class OrderDetailReloadCallback implements AppUtils.ConfirmCallback {

    private final OrderDetailActivity activity;

    private OrderDetailReloadCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public static AppUtils.ConfirmCallback create(OrderDetailActivity activity) {
        return new OrderDetailReloadCallback(activity);
    }

    @Override
    public void onConfirm() {
        activity.reloadDetail();
    }
}
