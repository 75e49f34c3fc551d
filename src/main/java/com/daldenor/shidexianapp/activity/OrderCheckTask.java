/*
 * Confirmation callback that calls loadOrders on the stored OrderCheckActivity when onConfirm is
 * invoked, so order loading starts only after confirmation.
 */
package com.daldenor.shidexianapp.activity;

import android.plus.AppUtils;

final class OrderCheckTask implements AppUtils.ConfirmCallback {

    private final OrderCheckActivity activity;

    private OrderCheckTask(OrderCheckActivity activity) {
        this.activity = activity;
    }

    public static AppUtils.ConfirmCallback create(OrderCheckActivity activity) {
        return new OrderCheckTask(activity);
    }

    @Override
    public void onConfirm() {
        activity.loadOrders();
    }
}
