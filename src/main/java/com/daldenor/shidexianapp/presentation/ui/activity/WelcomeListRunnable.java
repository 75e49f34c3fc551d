/*
 * Captures a List at creation and, when run, passes it to showAds on the welcome activity.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import java.util.List;

final class WelcomeListRunnable implements Runnable {
    private final WelcomeActivity activity;
    private final List list;

    private WelcomeListRunnable(WelcomeActivity activity, List list) {
        this.activity = activity;
        // The reference is kept rather than copied, so any changes made to the list before the run
        // are seen.
        this.list = list;
    }

    public static Runnable create(WelcomeActivity activity, List list) {
        return new WelcomeListRunnable(activity, list);
    }

    @Override
    public void run() {
        activity.showAds(list);
    }
}
