/*
 * A Runnable that calls hideMapOverlay on the building selection activity it holds when run.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

final class BuildingSelectedRunnable implements Runnable {
    private final BuildingSelectedActivity activity;

    private BuildingSelectedRunnable(BuildingSelectedActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new Runnable for each call.
     */
    public static Runnable create(BuildingSelectedActivity activity) {
        return new BuildingSelectedRunnable(activity);
    }

    @Override
    public void run() {
        activity.hideMapOverlay();
    }
}
