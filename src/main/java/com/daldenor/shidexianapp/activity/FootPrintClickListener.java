/*
 * Click listener that calls onBackClicked on the FootPrintActivity passed to create, along with
 * the clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class FootPrintClickListener implements View.OnClickListener {
    private final FootPrintActivity activity;

    private FootPrintClickListener(FootPrintActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only factory, since the constructor is private.
     */
    public static View.OnClickListener create(FootPrintActivity activity) {
        return new FootPrintClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked(view);
    }
}
