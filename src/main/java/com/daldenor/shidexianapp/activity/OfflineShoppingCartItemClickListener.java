/*
 * Adapts CartAdapter's quantity-change callback to an OfflineShoppingCartActivity: each change,
 * with the button pressed, the new quantity and the goods id, goes to the static
 * OfflineShoppingCartActivity.changeQuantity along with the stored activity, which comes first.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

import com.daldenor.shidexianapp.adapter.CartAdapter;

final class OfflineShoppingCartItemClickListener implements CartAdapter.OnQuantityChangeListener {

    private final OfflineShoppingCartActivity activity;

    private OfflineShoppingCartItemClickListener(OfflineShoppingCartActivity activity) {
        this.activity = activity;
    }

    public static CartAdapter.OnQuantityChangeListener create(OfflineShoppingCartActivity activity) {
        return new OfflineShoppingCartItemClickListener(activity);
    }

    @Override
    public void onQuantityChanged(View button, int quantity, String goodsId) {
        OfflineShoppingCartActivity.changeQuantity(activity, button, quantity, goodsId);
    }
}
