/*
 * Click listener for a single gift row. When it is created it captures the gift adapter, the gift
 * and the row's view holder, and on click it passes all three, plus the clicked view, to the
 * adapter's onGiftClick.
 */
package com.daldenor.shidexianapp.activity;

import android.plus.ViewHolder;
import android.view.View;

import com.daldenor.shidexianapp.model.ActivityCartData;

final class ActSearchGiftClickListener implements View.OnClickListener {
    private final ActSearchActivity.GiftAdapter owner;
    private final ActivityCartData.Gift gift;
    private final ViewHolder viewHolder;

    /**
     * These fields are final, so a row rebound to a different gift needs a new listener to point
     * at that gift.
     */
    private ActSearchGiftClickListener(ActSearchActivity.GiftAdapter owner, ActivityCartData.Gift gift, ViewHolder viewHolder) {
        this.owner = owner;
        this.gift = gift;
        this.viewHolder = viewHolder;
    }

    public static View.OnClickListener create(ActSearchActivity.GiftAdapter owner, ActivityCartData.Gift gift, ViewHolder viewHolder) {
        return new ActSearchGiftClickListener(owner, gift, viewHolder);
    }

    @Override
    public void onClick(View view) {
        owner.onGiftClick(gift, viewHolder, view);
    }
}
