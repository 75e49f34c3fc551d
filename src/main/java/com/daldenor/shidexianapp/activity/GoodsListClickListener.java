/*
 * Click listener that calls onBackClicked on the GoodsListActivity passed to create, along with
 * the clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class GoodsListClickListener implements View.OnClickListener {
    private final GoodsListActivity activity;

    private GoodsListClickListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only factory, since the constructor is private.
     */
    public static View.OnClickListener create(GoodsListActivity activity) {
        return new GoodsListClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked(view);
    }
}
