/*
 * Click listener that routes each click to the static OrderCheckActivity.handleClick, passing the
 * OrderCheckActivity stored at create time and the clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class OrderCheckClickListener implements View.OnClickListener {
    private final OrderCheckActivity activity;

    private OrderCheckClickListener(OrderCheckActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderCheckActivity activity) {
        return new OrderCheckClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        OrderCheckActivity.handleClick(activity, v);
    }
}
