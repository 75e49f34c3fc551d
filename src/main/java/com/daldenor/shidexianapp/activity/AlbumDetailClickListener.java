/*
 * Click listener that calls goHome on the AlbumDetailActivity passed to create, along with the
 * clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class AlbumDetailClickListener implements View.OnClickListener {
    private final AlbumDetailActivity activity;

    private AlbumDetailClickListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * One instance can be set on several views, and each click passes its own view.
     */
    public static View.OnClickListener create(AlbumDetailActivity activity) {
        return new AlbumDetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.goHome(view);
    }
}
