/*
 * Click listener that calls onBackClick on the UseRedPackageActivity passed to create, along with
 * the clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class UseRedPackageClickListener implements View.OnClickListener {
    private final UseRedPackageActivity activity;

    private UseRedPackageClickListener(UseRedPackageActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this the only entry point.
     */
    public static View.OnClickListener create(UseRedPackageActivity activity) {
        return new UseRedPackageClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
