/*
 * Listens for selection changes in a RadioGroup and passes them to the OrderCheckActivity's
 * onRadioChecked together with a ListView fixed at creation, so the handler receives that list
 * alongside the group and the checked id.
 */
package com.daldenor.shidexianapp.activity;

import android.widget.ListView;
import android.widget.RadioGroup;

final class OrderCheckRadioListener implements RadioGroup.OnCheckedChangeListener {

    private final OrderCheckActivity activity;

    private final ListView listView;

    private OrderCheckRadioListener(OrderCheckActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    public static RadioGroup.OnCheckedChangeListener create(OrderCheckActivity activity, ListView listView) {
        return new OrderCheckRadioListener(activity, listView);
    }

    /**
     * RadioGroup reports -1 as checkedId when the selection is cleared; the value is forwarded
     * unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.onRadioChecked(listView, group, checkedId);
    }
}
