/*
 * Forwards each click, with the clicked view, to onBackClick on the goods group activity.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

final class GoodsGroupClickListener implements View.OnClickListener {
    private final GoodsGroupActivity activity;

    private GoodsGroupClickListener(GoodsGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this the only factory, and each call returns a new listener.
     */
    public static View.OnClickListener create(GoodsGroupActivity activity) {
        return new GoodsGroupClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
