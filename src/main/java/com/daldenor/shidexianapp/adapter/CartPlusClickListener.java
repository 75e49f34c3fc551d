/*
 * Forwards a tap on a cart row's plus button to the adapter's onPlusClick, which reports action
 * type "1" when the adapter has a listener.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

final class CartPlusClickListener implements View.OnClickListener {
    private final CartOfflineAdapter adapter;
    private final CartOfflineAdapter.CartViewHolder holder;
    /**
     * Position captured when onBindViewHolder created this listener; a rebind replaces the
     * listener with a new one.
     */
    private final int position;

    private CartPlusClickListener(CartOfflineAdapter adapter, CartOfflineAdapter.CartViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(CartOfflineAdapter adapter, CartOfflineAdapter.CartViewHolder holder, int position) {
        return new CartPlusClickListener(adapter, holder, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onPlusClick(holder, position, v);
    }
}
