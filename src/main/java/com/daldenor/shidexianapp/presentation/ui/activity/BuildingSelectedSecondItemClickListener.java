/*
 * Adapts ItemClickListener to the building selection activity, forwarding the clicked item view to
 * onNearItemClick.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

import com.daldenor.shidexianapp.utils.callback.ItemClickListener;

final class BuildingSelectedSecondItemClickListener implements ItemClickListener {
    private final BuildingSelectedActivity activity;

    private BuildingSelectedSecondItemClickListener(BuildingSelectedActivity activity) {
        this.activity = activity;
    }

    public static ItemClickListener create(BuildingSelectedActivity activity) {
        return new BuildingSelectedSecondItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view) {
        // Differs from the first item listener only in its target method: onNearItemClick instead
        // of onSearchItemClick.
        activity.onNearItemClick(view);
    }
}
