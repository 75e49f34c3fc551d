/*
 * When run, calls onAdFlowDone on the welcome activity it was created with.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

final class WelcomeRefreshRunnable implements Runnable {
    private final WelcomeActivity activity;

    private WelcomeRefreshRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(WelcomeActivity activity) {
        // Each call returns a new Runnable.
        return new WelcomeRefreshRunnable(activity);
    }

    @Override
    public void run() {
        activity.onAdFlowDone();
    }
}
