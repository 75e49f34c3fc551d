/*
 * Runnable that passes a values array to SecKillCountDownTask.refreshCountText when it runs.
 */
package com.daldenor.shidexianapp.activity;

final class SecKillListTaskRunnable implements Runnable {
    private final SecKillCountDownTask owner;
    private final int[] values;

    private SecKillListTaskRunnable(SecKillCountDownTask owner, int[] values) {
        this.owner = owner;
        // The array is kept by reference without copying, so refreshCountText sees its contents as
        // they are when the runnable runs.
        this.values = values;
    }

    public static Runnable create(SecKillCountDownTask owner, int[] values) {
        return new SecKillListTaskRunnable(owner, values);
    }

    @Override
    public void run() {
        owner.refreshCountText(values);
    }
}
