/*
 * A Runnable whose run calls onSplashDone on the welcome activity it holds.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

final class WelcomeRunnable implements Runnable {
    private final WelcomeActivity activity;

    private WelcomeRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(WelcomeActivity activity) {
        // Returns a new instance on every call.
        return new WelcomeRunnable(activity);
    }

    @Override
    public void run() {
        activity.onSplashDone();
    }
}
