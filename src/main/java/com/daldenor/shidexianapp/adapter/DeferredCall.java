/*
 * Confirmation callback that holds a cart view holder and an index and, once confirmed, passes
 * both to the cart adapter's notifyMinus.
 */
package com.daldenor.shidexianapp.adapter;

import android.plus.AppUtils.ConfirmCallback;

final class DeferredCall implements ConfirmCallback {
    private final CartOfflineAdapter adapter;
    private final CartOfflineAdapter.CartViewHolder callback;
    private final int index;

    private DeferredCall(CartOfflineAdapter adapter, CartOfflineAdapter.CartViewHolder callback, int index) {
        this.adapter = adapter;
        this.callback = callback;
        this.index = index;
    }

    /**
     * The captured values never change, and nothing happens until whoever receives this callback
     * invokes onConfirm.
     */
    public static ConfirmCallback create(CartOfflineAdapter adapter, CartOfflineAdapter.CartViewHolder callback, int index) {
        return new DeferredCall(adapter, callback, index);
    }

    @Override
    public void onConfirm() {
        adapter.notifyMinus(callback, index);
    }
}
