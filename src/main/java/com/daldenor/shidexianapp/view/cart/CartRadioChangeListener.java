/*
 * Forwards checked-change events from a RadioGroup to the static
 * CartActivity.handleActivityChecked, passing along the activity it was created with, the group
 * and the checked id.
 */
package com.daldenor.shidexianapp.view.cart;

import android.widget.RadioGroup;

final class CartRadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final CartActivity activity;

    private CartRadioChangeListener(CartActivity activity) {
        this.activity = activity;
    }

    public static RadioGroup.OnCheckedChangeListener create(CartActivity activity) {
        return new CartRadioChangeListener(activity);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        CartActivity.handleActivityChecked(activity, group, checkedId);
    }
}
