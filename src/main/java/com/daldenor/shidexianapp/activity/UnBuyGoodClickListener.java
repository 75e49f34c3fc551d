/*
 * Click listener that calls onBackClick on the UnBuyGoodListActivity passed to create, along with
 * the clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class UnBuyGoodClickListener implements View.OnClickListener {
    private final UnBuyGoodListActivity activity;

    private UnBuyGoodClickListener(UnBuyGoodListActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only factory, since the constructor is private.
     */
    public static View.OnClickListener create(UnBuyGoodListActivity activity) {
        return new UnBuyGoodClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
