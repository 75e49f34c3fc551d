/*
 * Click listener that calls onClearCartClick on the UnBuyGoodListActivity passed to create, along
 * with the clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class UnBuyGoodAccessClickListener implements View.OnClickListener {
    private final UnBuyGoodListActivity activity;

    private UnBuyGoodAccessClickListener(UnBuyGoodListActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only factory, since the constructor is private.
     */
    public static View.OnClickListener create(UnBuyGoodListActivity activity) {
        return new UnBuyGoodAccessClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onClearCartClick(view);
    }
}
