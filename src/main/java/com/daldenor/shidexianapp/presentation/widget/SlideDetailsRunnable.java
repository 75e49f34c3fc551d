/*
 * Wraps a SlideDetailsLayout so that its onDeferredRun handler can be posted or scheduled as a
 * plain Runnable.
 */
package com.daldenor.shidexianapp.presentation.widget;

final class SlideDetailsRunnable implements Runnable {
    private final SlideDetailsLayout layout;

    private SlideDetailsRunnable(SlideDetailsLayout layout) {
        this.layout = layout;
    }

    public static Runnable create(SlideDetailsLayout layout) {
        return new SlideDetailsRunnable(layout);
    }

    @Override
    public void run() {
        layout.onDeferredRun();
    }
}
