/*
 * Runnable that delivers a values array and a position to SecKillCountDownTask.onStatusChanged
 * when it runs.
 */
package com.daldenor.shidexianapp.activity;

final class SecKillListRunnable implements Runnable {
    private final SecKillCountDownTask owner;
    private final int[] values;
    private final int position;

    private SecKillListRunnable(SecKillCountDownTask owner, int[] values, int position) {
        this.owner = owner;
        // The array reference is stored without copying, so any writes to it between creation and
        // run are seen by onStatusChanged.
        this.values = values;
        this.position = position;
    }

    public static Runnable create(SecKillCountDownTask owner, int[] values, int position) {
        return new SecKillListRunnable(owner, values, position);
    }

    @Override
    public void run() {
        owner.onStatusChanged(values, position);
    }
}
