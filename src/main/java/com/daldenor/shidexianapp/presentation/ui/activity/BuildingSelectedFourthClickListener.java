/*
 * Routes clicks on its view to onClearTextClick of the building selection activity, handing over
 * the clicked view.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

final class BuildingSelectedFourthClickListener implements View.OnClickListener {
    private final BuildingSelectedActivity activity;

    private BuildingSelectedFourthClickListener(BuildingSelectedActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor leaves create as the only way to build it, and each call makes a new
     * instance.
     */
    public static View.OnClickListener create(BuildingSelectedActivity activity) {
        return new BuildingSelectedFourthClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onClearTextClick(view);
    }
}
