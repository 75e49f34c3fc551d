/*
 * Click listener that passes a tap on the checkbox area to the row's toggleSelected, which flips
 * the selection and sends it to the server.
 */
package com.daldenor.shidexianapp.view.cart;

import android.view.View;

final class CartCheckClickListener implements View.OnClickListener {
    private final CartBase cartBase;

    private CartCheckClickListener(CartBase cartBase) {
        this.cartBase = cartBase;
    }

    public static View.OnClickListener create(CartBase cartBase) {
        return new CartCheckClickListener(cartBase);
    }

    @Override
    public void onClick(View view) {
        cartBase.toggleSelected(view);
    }
}
