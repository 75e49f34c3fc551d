/*
 * Adapts a CartInfoView into a View.OnClickListener: each click is passed, with the clicked view,
 * to CartInfoView's static openCart method.
 */
package com.daldenor.shidexianapp.view;

import android.view.View;

final class CartInfoClickListener implements View.OnClickListener {
    private final CartInfoView view;

    private CartInfoClickListener(CartInfoView view) {
        this.view = view;
    }

    public static View.OnClickListener create(CartInfoView view) {
        return new CartInfoClickListener(view);
    }

    @Override
    public void onClick(View v) {
        CartInfoView.openCart(view, v);
    }
}
