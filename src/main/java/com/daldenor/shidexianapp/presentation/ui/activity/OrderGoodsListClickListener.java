/*
 * A click listener that passes its clicked view to onBackClick on the order goods list activity.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

final class OrderGoodsListClickListener implements View.OnClickListener {
    private final OrderGoodsListActivity activity;

    private OrderGoodsListClickListener(OrderGoodsListActivity activity) {
        this.activity = activity;
    }

    /**
     * A new listener is made on every call.
     */
    public static View.OnClickListener create(OrderGoodsListActivity activity) {
        return new OrderGoodsListClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
