/*
 * Click listener for the goods image that passes taps to the row's openGoodsDetails, which opens
 * the details screen for that item's goods id.
 */
package com.daldenor.shidexianapp.view.cart;

import android.view.View;

final class CartDetailsClickListener implements View.OnClickListener {
    private final CartBase cartBase;

    private CartDetailsClickListener(CartBase cartBase) {
        this.cartBase = cartBase;
    }

    public static View.OnClickListener create(CartBase cartBase) {
        return new CartDetailsClickListener(cartBase);
    }

    @Override
    public void onClick(View view) {
        cartBase.openGoodsDetails(view);
    }
}
