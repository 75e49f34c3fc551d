/*
 * A click listener that holds one AdData and, on each click, passes it together with the clicked
 * view to onAdClick on the welcome activity.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

import com.daldenor.shidexianapp.model.AdData;

final class WelcomeAdClickListener implements View.OnClickListener {
    private final WelcomeActivity activity;
    private final AdData data;

    private WelcomeAdClickListener(WelcomeActivity activity, AdData data) {
        this.activity = activity;
        this.data = data;
    }

    public static View.OnClickListener create(WelcomeActivity activity, AdData data) {
        return new WelcomeAdClickListener(activity, data);
    }

    @Override
    public void onClick(View view) {
        // The argument order is the data first, then the view.
        activity.onAdClick(data, view);
    }
}
