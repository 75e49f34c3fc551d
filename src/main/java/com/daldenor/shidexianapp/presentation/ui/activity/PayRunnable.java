/*
 * When run, calls tickCountdown on the PayActivity$2 object it holds.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

final class PayRunnable implements Runnable {
    private final PayActivity$2 owner;

    private PayRunnable(PayActivity$2 owner) {
        this.owner = owner;
    }

    /**
     * Returns a new Runnable on each call.
     */
    public static Runnable create(PayActivity$2 owner) {
        return new PayRunnable(owner);
    }

    @Override
    public void run() {
        owner.tickCountdown();
    }
}
