/*
 * Confirmation callback for the remove-item dialog; confirming sends a decrease request through
 * the row's decreaseCount, even at the minimum count.
 */
package com.daldenor.shidexianapp.view.cart;

import android.plus.AppUtils;

final class CartConfirmListener implements AppUtils.ConfirmCallback {
    private final CartBase cartBase;

    private CartConfirmListener(CartBase cartBase) {
        this.cartBase = cartBase;
    }

    public static AppUtils.ConfirmCallback create(CartBase cartBase) {
        return new CartConfirmListener(cartBase);
    }

    @Override
    public void onConfirm() {
        cartBase.decreaseCount();
    }
}
