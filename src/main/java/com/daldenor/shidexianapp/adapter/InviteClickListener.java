/*
 * Forwards a tap on an invite row to its view holder, which reports the row view and the holder's
 * current position to the item listener if one was given.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

/**
 * 对Item的View设置监听，用到ItemClickListener接口及其接口方法
 */
final class InviteClickListener implements View.OnClickListener {
    private final InviteFriendsAdapter.InviteViewHolder holder;
    private final View view;
    private final InviteFriendsAdapter.ItemClickListener listener;

    private InviteClickListener(InviteFriendsAdapter.InviteViewHolder holder,
                               InviteFriendsAdapter.ItemClickListener listener, View view) {
        this.holder = holder;
        this.listener = listener;
        this.view = view;
    }

    public static View.OnClickListener create(InviteFriendsAdapter.InviteViewHolder holder,
                                               InviteFriendsAdapter.ItemClickListener listener,
                                               View view) {
        return new InviteClickListener(holder, listener, view);
    }

    @Override
    public void onClick(View v) {
        // The stored row view, not v, reaches the listener; both are the same view because this
        // listener is set on the row view itself.
        holder.onItemClick(listener, view, v);

    }
}
