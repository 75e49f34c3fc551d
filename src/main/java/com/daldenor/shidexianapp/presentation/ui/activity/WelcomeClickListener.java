/*
 * Forwards clicks on its view to onSkipClick on the welcome activity, passing the clicked view.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

final class WelcomeClickListener implements View.OnClickListener {
    private final WelcomeActivity activity;

    private WelcomeClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a fresh listener on each call.
     */
    public static View.OnClickListener create(WelcomeActivity activity) {
        return new WelcomeClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSkipClick(view);
    }
}
