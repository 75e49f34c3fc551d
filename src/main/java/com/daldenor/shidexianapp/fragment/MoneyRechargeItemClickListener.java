/*
 * Forwards AdapterView item clicks to onRechargeItemClick on a MoneyRechargeFragment, so the
 * fragment receives the same four arguments the list reports.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;
import android.widget.AdapterView;

final class MoneyRechargeItemClickListener implements AdapterView.OnItemClickListener {
    private final MoneyRechargeFragment fragment;

    private MoneyRechargeItemClickListener(final MoneyRechargeFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(final MoneyRechargeFragment fragment) {
        return new MoneyRechargeItemClickListener(fragment);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Parent, view, position and row id pass through untouched; this listener does no range
        // check on position.
        fragment.onRechargeItemClick(parent, view, position, id);
    }
}
