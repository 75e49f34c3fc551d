/*
 * Wraps a call to adjustTabPadding on a Tab01Fragment in a Runnable, so it can be posted or
 * scheduled wherever a Runnable is accepted.
 */
package com.daldenor.shidexianapp.fragment;

final class Tab01RunnableTask implements Runnable {
    private final Tab01Fragment fragment;

    private Tab01RunnableTask(final Tab01Fragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(final Tab01Fragment fragment) {
        return new Tab01RunnableTask(fragment);
    }

    @Override
    public void run() {
        fragment.adjustTabPadding();
    }
}
