/*
 * Although named as a Runnable, it implements a confirm callback: confirming calls
 * onDeleteConfirmed on the AddressEditActivity passed to create.
 */
package com.daldenor.shidexianapp.activity;

import android.plus.AppUtils;

final class AddressEditRunnable implements AppUtils.ConfirmCallback {
    private final AddressEditActivity activity;

    private AddressEditRunnable(AddressEditActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this the only entry point.
     */
    public static AppUtils.ConfirmCallback create(AddressEditActivity activity) {
        return new AddressEditRunnable(activity);
    }

    @Override
    public void onConfirm() {
        activity.onDeleteConfirmed();
    }
}
