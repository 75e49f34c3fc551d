/*
 * Click listener kept apart from OrderCheckClickListener: it sends clicks to the static
 * OrderCheckActivity.handleOptionClick instead of handleClick, passing the stored activity and the
 * clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class OrderCheckOptionClickListener implements View.OnClickListener {

    private final OrderCheckActivity activity;

    private OrderCheckOptionClickListener(OrderCheckActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderCheckActivity activity) {
        return new OrderCheckOptionClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        OrderCheckActivity.handleOptionClick(activity, v);
    }
}
