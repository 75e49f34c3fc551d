/*
 * BaseActivity event listener that passes each event's data and the stored OrderDetailActivity to
 * the static OrderDetailActivity.handleEvent without looking at the data itself.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseActivity;

final class OrderDetailConsumer implements BaseActivity.EventListener {
    private final OrderDetailActivity activity;

    private OrderDetailConsumer(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public static BaseActivity.EventListener create(OrderDetailActivity activity) {
        return new OrderDetailConsumer(activity);
    }

    @Override
    public void onEvent(Object data) {
        OrderDetailActivity.handleEvent(activity, data);
    }
}
