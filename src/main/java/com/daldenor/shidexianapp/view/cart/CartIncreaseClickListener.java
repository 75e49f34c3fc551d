/*
 * Click listener for the plus button that passes taps to the row's onIncreaseClick, which sends an
 * add request for one unit.
 */
package com.daldenor.shidexianapp.view.cart;

import android.view.View;

final class CartIncreaseClickListener implements View.OnClickListener {
    private final CartBase cartBase;

    private CartIncreaseClickListener(CartBase cartBase) {
        this.cartBase = cartBase;
    }

    public static View.OnClickListener create(CartBase cartBase) {
        return new CartIncreaseClickListener(cartBase);
    }

    @Override
    public void onClick(View view) {
        cartBase.onIncreaseClick(view);
    }
}
