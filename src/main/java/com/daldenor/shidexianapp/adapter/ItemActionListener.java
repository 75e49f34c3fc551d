/*
 * Implements AppUtils.ConfirmCallback for one row: onConfirm calls AddressAdapter.confirmDelete
 * with the position fixed when create built the callback, not one read at confirm time.
 */
package com.daldenor.shidexianapp.adapter;

import android.plus.AppUtils;

final class ItemActionListener implements AppUtils.ConfirmCallback {
    private final AddressAdapter owner;
    private final int position;

    private ItemActionListener(AddressAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public static AppUtils.ConfirmCallback create(AddressAdapter owner, int position) {
        return new ItemActionListener(owner, position);
    }

    @Override
    public void onConfirm() {
        owner.confirmDelete(this.position);
    }
}
