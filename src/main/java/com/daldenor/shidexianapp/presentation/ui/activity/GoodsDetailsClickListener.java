/*
 * Sends each click on its view to openImageGallery on the goods details activity, passing the
 * clicked view.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

final class GoodsDetailsClickListener implements View.OnClickListener {
    private final GoodsDetailsActivity activity;

    private GoodsDetailsClickListener(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GoodsDetailsActivity activity) {
        // Returns a fresh listener on each call.
        return new GoodsDetailsClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.openImageGallery(view);
    }
}
