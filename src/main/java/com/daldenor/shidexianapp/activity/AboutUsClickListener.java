/*
 * Routes clicks to an AboutUsActivity: onClick passes the clicked view straight to that activity's
 * onBackClick, and create is the only way to build one, since the constructor is private.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class AboutUsClickListener implements View.OnClickListener {

    private final AboutUsActivity activity;

    private AboutUsClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AboutUsActivity activity) {
        return new AboutUsClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
