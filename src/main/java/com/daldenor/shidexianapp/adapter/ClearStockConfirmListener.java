/*
 * Runs when the user confirms the clear-stock dialog shown by onClearClick, and has the adapter
 * report action type "5" for the captured holder and position.
 */
package com.daldenor.shidexianapp.adapter;

import android.plus.AppUtils;

final class ClearStockConfirmListener implements AppUtils.ConfirmCallback {
    private final CartOfflineAdapter adapter;
    private final CartOfflineAdapter.CartViewHolder holder;
    private final int position;

    private ClearStockConfirmListener(CartOfflineAdapter adapter, CartOfflineAdapter.CartViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static AppUtils.ConfirmCallback create(CartOfflineAdapter adapter, CartOfflineAdapter.CartViewHolder holder, int position) {
        return new ClearStockConfirmListener(adapter, holder, position);
    }

    @Override
    public void onConfirm() {
        // Reached only after onClearClick found the adapter's listener non-null; notifyClearStock
        // does not check it again.
        adapter.notifyClearStock(holder, position);
    }
}
