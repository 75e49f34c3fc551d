/*
 * Wraps SubjectDetailActivity.refreshCartInfo as a Runnable, so each run calls it once on the
 * activity passed to create.
 */
package com.daldenor.shidexianapp.activity;

final class SubjectDetailRefreshRunnable implements Runnable {
    private final SubjectDetailActivity activity;

    private SubjectDetailRefreshRunnable(SubjectDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SubjectDetailActivity activity) {
        return new SubjectDetailRefreshRunnable(activity);
    }

    @Override
    public void run() {
        activity.refreshCartInfo();
    }
}
