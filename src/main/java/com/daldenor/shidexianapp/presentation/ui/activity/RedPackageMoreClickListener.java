/*
 * A click listener that sends each click, with its view, to onBackClick on the red package more
 * activity.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

final class RedPackageMoreClickListener implements View.OnClickListener {
    private final RedPackageMoreActivity activity;

    private RedPackageMoreClickListener(RedPackageMoreActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RedPackageMoreActivity activity) {
        // Each call returns a new listener.
        return new RedPackageMoreClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
