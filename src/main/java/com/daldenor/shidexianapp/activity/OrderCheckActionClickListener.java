/*
 * Click listener that captures a label, a CommonAdapter and a tag when created and, on each click,
 * hands them with the clicked view to the OrderCheckActivity's performAction, so the per-button
 * values are fixed at setup.
 */
package com.daldenor.shidexianapp.activity;

import android.plus.CommonAdapter;
import android.view.View;

final class OrderCheckActionClickListener implements View.OnClickListener {
    private final String label;
    private final CommonAdapter callback;
    private final String tag;
    private final OrderCheckActivity activity;

    /**
     * Every field is final, so each click on the same listener repeats the same action arguments;
     * a different action needs a new listener.
     */
    private OrderCheckActionClickListener(OrderCheckActivity activity, String label, CommonAdapter callback, String tag) {
        this.activity = activity;
        this.label = label;
        this.callback = callback;
        this.tag = tag;
    }

    public static View.OnClickListener create(OrderCheckActivity activity, String label, CommonAdapter callback, String tag) {
        return new OrderCheckActionClickListener(activity, label, callback, tag);
    }

    @Override
    public void onClick(View v) {
        activity.performAction(label, callback, tag, v);
    }
}
