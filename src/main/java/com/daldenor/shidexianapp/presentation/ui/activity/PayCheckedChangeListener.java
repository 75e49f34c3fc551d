/*
 * Relays a compound button's checked-state changes to onAgreementChecked on the pay activity,
 * passing both the button and its new checked value.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.widget.CompoundButton;

final class PayCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final PayActivity activity;

    private PayCheckedChangeListener(PayActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(PayActivity activity) {
        return new PayCheckedChangeListener(activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Called for both checking and unchecking; isChecked tells which one happened.
        activity.onAgreementChecked(button, isChecked);
    }
}
