/*
 * When run, calls update on the BuildingSelectedActivity$6 instance it was built with, and does
 * nothing beyond that call.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

final class BuildingSelectedSecondRunnable implements Runnable {
    private final BuildingSelectedActivity$6 owner;

    private BuildingSelectedSecondRunnable(BuildingSelectedActivity$6 owner) {
        this.owner = owner;
    }

    /**
     * Each call returns a new Runnable around the given owner.
     */
    public static Runnable create(BuildingSelectedActivity$6 owner) {
        return new BuildingSelectedSecondRunnable(owner);
    }

    @Override
    public void run() {
        owner.update();
    }
}
