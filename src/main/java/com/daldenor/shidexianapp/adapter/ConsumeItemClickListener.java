/*
 * Relays a row click to its ConsumeHistoryAdapter view holder, together with the listener captured
 * when the holder was built. The holder then reports its last bound position. Instances come only
 * from create, because the constructor is private.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

final class ConsumeItemClickListener implements View.OnClickListener {
    private final ConsumeHistoryAdapter.ConsumeHistoryViewHolder holder;
    private final ConsumeHistoryAdapter.OnConsumeItemClickListener listener;
    private final View itemView;

    private ConsumeItemClickListener(ConsumeHistoryAdapter.ConsumeHistoryViewHolder holder, ConsumeHistoryAdapter.OnConsumeItemClickListener listener, View itemView) {
        this.holder = holder;
        this.listener = listener;
        this.itemView = itemView;
    }

    public static View.OnClickListener create(ConsumeHistoryAdapter.ConsumeHistoryViewHolder holder, ConsumeHistoryAdapter.OnConsumeItemClickListener listener, View itemView){
        return new ConsumeItemClickListener(holder, listener, itemView);
    }

    @Override
    public void onClick(View v) {
        // A null listener is passed through as well; dispatchClick then does nothing.
        holder.dispatchClick(listener, itemView, v);
    }
}
