/*
 * BaseActivity event listener for an OrderCheckActivity that forwards each event's data, with the
 * stored activity, to the static OrderCheckActivity.handleEvent; each create call builds a
 * separate listener.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseActivity;

final class OrderCheckConsumer implements BaseActivity.EventListener {
    private final OrderCheckActivity activity;

    private OrderCheckConsumer(OrderCheckActivity activity) {
        this.activity = activity;
    }

    public static BaseActivity.EventListener create(OrderCheckActivity activity) {
        return new OrderCheckConsumer(activity);
    }

    @Override
    public void onEvent(Object data) {
        OrderCheckActivity.handleEvent(activity, data);
    }
}
