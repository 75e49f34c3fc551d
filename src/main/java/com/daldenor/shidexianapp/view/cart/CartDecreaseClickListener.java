/*
 * Click listener for the minus button that passes taps to the row's onDecreaseClick, which decides
 * between a decrease request and a confirmation dialog.
 */
package com.daldenor.shidexianapp.view.cart;

import android.view.View;

final class CartDecreaseClickListener implements View.OnClickListener {
    private final CartBase cartBase;

    private CartDecreaseClickListener(CartBase cartBase) {
        this.cartBase = cartBase;
    }

    public static View.OnClickListener create(CartBase cartBase) {
        return new CartDecreaseClickListener(cartBase);
    }

    @Override
    public void onClick(View view) {
        cartBase.onDecreaseClick(view);
    }
}
