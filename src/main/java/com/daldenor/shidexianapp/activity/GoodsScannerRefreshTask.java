/*
 * Runnable that, when run, calls resumeScanning on the GoodsScannerActivity given to create; each
 * create call yields a new task bound to that activity.
 */
package com.daldenor.shidexianapp.activity;

final class GoodsScannerRefreshTask implements Runnable {

    private final GoodsScannerActivity activity;

    private GoodsScannerRefreshTask(GoodsScannerActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(GoodsScannerActivity activity) {
        return new GoodsScannerRefreshTask(activity);
    }

    @Override
    public void run() {
        activity.resumeScanning();
    }
}
