/*
 * Adapts the app's ItemClickListener to the building selection activity, sending each item click's
 * view to onSearchItemClick, while the second item listener sends its clicks to onNearItemClick
 * instead.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

import com.daldenor.shidexianapp.utils.callback.ItemClickListener;

final class BuildingSelectedFirstItemClickListener implements ItemClickListener {
    private final BuildingSelectedActivity activity;

    private BuildingSelectedFirstItemClickListener(BuildingSelectedActivity activity) {
        this.activity = activity;
    }

    public static ItemClickListener create(BuildingSelectedActivity activity) {
        return new BuildingSelectedFirstItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view) {
        // The view is passed on exactly as received, with no check of its own.
        activity.onSearchItemClick(view);
    }
}
