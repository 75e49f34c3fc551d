/*
 * Relays check-state changes of a CompoundButton to onAgreeChanged on a MoneyRechargeFragment,
 * passing both the button and its new checked value.
 */
package com.daldenor.shidexianapp.fragment;

import android.widget.CompoundButton;

final class MoneyRechargeCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final MoneyRechargeFragment fragment;

    private MoneyRechargeCheckListener(final MoneyRechargeFragment fragment) {
        this.fragment = fragment;
    }

    public static CompoundButton.OnCheckedChangeListener create(final MoneyRechargeFragment fragment) {
        return new MoneyRechargeCheckListener(fragment);
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // No filtering happens here, so every toggle, in either direction, reaches the fragment
        // with the button unchanged.
        fragment.onAgreeChanged(buttonView, isChecked);
    }
}
