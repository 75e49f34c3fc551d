/*
 * Sends focus changes from a view to onSearchFocusChange on the building selection activity, along
 * with the view and its new focus state.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

final class BuildingSelectedFocusChangeListener implements View.OnFocusChangeListener {
    private final BuildingSelectedActivity activity;

    private BuildingSelectedFocusChangeListener(BuildingSelectedActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(BuildingSelectedActivity activity) {
        return new BuildingSelectedFocusChangeListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Fires both when focus is gained and when it is lost; hasFocus tells the two apart, and
        // both cases reach the activity.
        activity.onSearchFocusChange(view, hasFocus);
    }
}
