/*
 * Forwards a tap on a cart row's clear-stock label to the adapter's onClearClick, passing along
 * the holder and position that were fixed when the row was bound.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

final class CartClearStockClickListener implements View.OnClickListener {
    private final CartOfflineAdapter adapter;
    private final CartOfflineAdapter.CartViewHolder holder;
    /**
     * Adapter position captured at bind time and not re-read on click, so it stays current only
     * until the row is rebound with a new listener.
     */
    private final int position;

    private CartClearStockClickListener(CartOfflineAdapter adapter, CartOfflineAdapter.CartViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(CartOfflineAdapter adapter, CartOfflineAdapter.CartViewHolder holder, int position) {
        return new CartClearStockClickListener(adapter, holder, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onClearClick(holder, position, v);
    }
}
