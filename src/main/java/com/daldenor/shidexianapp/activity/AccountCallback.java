/*
 * Forwards a confirm action to AccountActivity: when onConfirm fires, logout is called on the
 * activity passed to create.
 */
package com.daldenor.shidexianapp.activity;

import android.plus.AppUtils;

final class AccountCallback implements AppUtils.ConfirmCallback {
    private final AccountActivity activity;

    private AccountCallback(AccountActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only way to build one, since the constructor is private.
     */
    public static AppUtils.ConfirmCallback create(AccountActivity activity) {
        return new AccountCallback(activity);
    }

    @Override
    public void onConfirm() {
        activity.logout();
    }
}
