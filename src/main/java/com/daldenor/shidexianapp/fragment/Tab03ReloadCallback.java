package com.daldenor.shidexianapp.fragment;

import android.plus.AppUtils;

/**
 * Confirming calls confirmDelete on Tab03Fragment; nothing is reloaded here, whatever the class
 * name suggests.
 */
final class Tab03ReloadCallback implements AppUtils.ConfirmCallback {
    private final Tab03Fragment fragment;

    private Tab03ReloadCallback(final Tab03Fragment fragment) {
        this.fragment = fragment;
    }

    public static AppUtils.ConfirmCallback create(final Tab03Fragment fragment) {
        return new Tab03ReloadCallback(fragment);
    }

    @Override
    public void onConfirm() {
        fragment.confirmDelete();
    }
}
