/*
 * Forwards a tap on a cart row's minus button to the adapter's onMinusClick, which asks for
 * confirmation at a quantity of one and otherwise reports type "2".
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

final class CartMinusClickListener implements View.OnClickListener {
    private final CartOfflineAdapter adapter;
    private final CartOfflineAdapter.CartViewHolder holder;
    /**
     * Position captured at bind time; each rebind replaces this listener with one holding the new
     * position.
     */
    private final int position;

    private CartMinusClickListener(CartOfflineAdapter adapter, CartOfflineAdapter.CartViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(CartOfflineAdapter adapter, CartOfflineAdapter.CartViewHolder holder, int position) {
        return new CartMinusClickListener(adapter, holder, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onMinusClick(holder, position, v);
    }
}
