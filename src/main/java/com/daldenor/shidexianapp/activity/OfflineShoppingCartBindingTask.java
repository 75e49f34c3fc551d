/*
 * Confirmation callback that remembers an item index and a string at creation and, on confirm,
 * passes both to the activity's bindItem, so the values fixed when the callback was built are the
 * ones used.
 */
package com.daldenor.shidexianapp.activity;

import android.plus.AppUtils;

final class OfflineShoppingCartBindingTask implements AppUtils.ConfirmCallback {

    private final String text;

    /**
     * Passed to bindItem as given, with no range check here.
     */
    private final int index;
    private final OfflineShoppingCartActivity activity;

    private OfflineShoppingCartBindingTask(OfflineShoppingCartActivity activity, int index, String text) {
        this.activity = activity;
        this.index = index;
        this.text = text;
    }

    public static AppUtils.ConfirmCallback create(OfflineShoppingCartActivity activity, int index, String text) {
        return new OfflineShoppingCartBindingTask(activity, index, text);
    }

    @Override
    public void onConfirm() {
        activity.bindItem(index, text);
    }
}
