/*
 * When onConfirm fires, clearHistory runs on the SearchFragment; nothing is reloaded here,
 * whatever the class name suggests.
 */
package com.daldenor.shidexianapp.fragment;

import android.plus.AppUtils;

final class SearchReloadCallback implements AppUtils.ConfirmCallback {
    private final SearchFragment fragment;

    private SearchReloadCallback(final SearchFragment fragment) {
        this.fragment = fragment;
    }

    public static AppUtils.ConfirmCallback create(final SearchFragment fragment) {
        return new SearchReloadCallback(fragment);
    }

    @Override
    public void onConfirm() {
        fragment.clearHistory();
    }
}
