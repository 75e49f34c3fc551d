/*
 * Forwards clicks to onBackClick on the building selection activity, passing the clicked view.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

final class BuildingSelectedFifthClickListener implements View.OnClickListener {
    private final BuildingSelectedActivity activity;

    private BuildingSelectedFifthClickListener(BuildingSelectedActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance, and each
     * call returns a new one.
     */
    public static View.OnClickListener create(BuildingSelectedActivity activity) {
        return new BuildingSelectedFifthClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
