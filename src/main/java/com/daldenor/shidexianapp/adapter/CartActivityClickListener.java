/*
 * Carries a cart promotion row's position and data into a click on its tips area, and hands them
 * with the clicked view to CartAdapter2.handleActivityClick. Both values are fixed when the
 * listener is built, and CartAdapter2 builds a new one on every bind.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

import com.daldenor.shidexianapp.model.ActivityCartData;

final class CartActivityClickListener implements View.OnClickListener {
    private final CartAdapter2 adapter;
    private final int position;
    private final ActivityCartData data;

    private CartActivityClickListener(CartAdapter2 adapter, int position, ActivityCartData data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    public static View.OnClickListener create(CartAdapter2 adapter, int position, ActivityCartData data) {
        return new CartActivityClickListener(adapter, position, data);
    }

    @Override
    public void onClick(View view) {
        this.adapter.handleActivityClick(this.position, this.data, view);
    }
}
