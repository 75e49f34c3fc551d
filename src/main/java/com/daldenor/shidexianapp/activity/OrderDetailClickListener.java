/*
 * Click listener that forwards each click, with the OrderDetailActivity captured at create, to the
 * static OrderDetailActivity.handleClick; the private constructor makes create the only way to
 * obtain one.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class OrderDetailClickListener implements View.OnClickListener {

    private final OrderDetailActivity activity;

    private OrderDetailClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderDetailActivity activity) {
        return new OrderDetailClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity.handleClick(activity, v);
    }
}
