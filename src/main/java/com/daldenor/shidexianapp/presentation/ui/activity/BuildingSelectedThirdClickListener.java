/*
 * Passes clicks on its view to onClearSelectionClick of the building selection activity, along
 * with the clicked view.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

final class BuildingSelectedThirdClickListener implements View.OnClickListener {
    private final BuildingSelectedActivity activity;

    private BuildingSelectedThirdClickListener(BuildingSelectedActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener bound to the given activity.
     */
    public static View.OnClickListener create(BuildingSelectedActivity activity) {
        return new BuildingSelectedThirdClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onClearSelectionClick(view);
    }
}
