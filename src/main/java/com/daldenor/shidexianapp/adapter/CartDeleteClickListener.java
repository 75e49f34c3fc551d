/*
 * Forwards a tap on a cart row's delete button to the adapter's onDeleteClick, which reports
 * action type "4" when a listener is set.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

final class CartDeleteClickListener implements View.OnClickListener {
    private final CartOfflineAdapter adapter;
    private final CartOfflineAdapter.CartViewHolder holder;
    private final int position;

    private CartDeleteClickListener(CartOfflineAdapter adapter, CartOfflineAdapter.CartViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(CartOfflineAdapter adapter, CartOfflineAdapter.CartViewHolder holder, int position) {
        return new CartDeleteClickListener(adapter, holder, position);
    }

    @Override
    public void onClick(View v) {
        // Holder and position are the values captured when onBindViewHolder created this listener.
        adapter.onDeleteClick(holder, position, v);
    }
}
