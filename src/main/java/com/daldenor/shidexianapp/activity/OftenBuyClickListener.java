/*
 * Click listener that sends each click, as the stored OftenBuyActivity plus the clicked view, to
 * the static OftenBuyActivity.handleClick; since the clicked view is passed along, one instance
 * can serve several views.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class OftenBuyClickListener implements View.OnClickListener {

    private final OftenBuyActivity activity;

    private OftenBuyClickListener(OftenBuyActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OftenBuyActivity activity) {
        return new OftenBuyClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        OftenBuyActivity.handleClick(activity, v);
    }
}
