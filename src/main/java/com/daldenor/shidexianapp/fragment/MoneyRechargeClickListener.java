/*
 * Turns a view click into a call to dismissPayDialog on a MoneyRechargeFragment, handing over the
 * clicked view.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;

final class MoneyRechargeClickListener implements View.OnClickListener {
    private final MoneyRechargeFragment fragment;

    private MoneyRechargeClickListener(final MoneyRechargeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener that keeps only the fragment reference.
     */
    public static View.OnClickListener create(final MoneyRechargeFragment fragment) {
        return new MoneyRechargeClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.dismissPayDialog(v);
    }
}
