/*
 * Turns a row click into a call on the card recharge holder's notifyClick, carrying the listener
 * and row view fixed at construction. The holder supplies its position only at click time, so the
 * reported index follows any rebinding of a recycled row.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

final class CardRechargeClickListener implements View.OnClickListener {
    private final CardRechargeAdapter.CardRechargeViewHolder holder;
    private final CardRechargeAdapter.OnItemClickListener listener;
    private final View view;

    private CardRechargeClickListener(CardRechargeAdapter.CardRechargeViewHolder holder,
                                      CardRechargeAdapter.OnItemClickListener listener,
                                      View itemView) {
        this.holder = holder;
        this.listener = listener;
        this.view = itemView;
    }

    public static View.OnClickListener create(CardRechargeAdapter.CardRechargeViewHolder holder,
                                              CardRechargeAdapter.OnItemClickListener listener,
                                              View view) {
        return new CardRechargeClickListener(holder, listener, view);
    }

    @Override
    public void onClick(View view) {
        // this.view is the row given at creation, and the clicked view is passed along as a
        // separate argument.
        this.holder.notifyClick(listener, this.view, view);
    }
}
