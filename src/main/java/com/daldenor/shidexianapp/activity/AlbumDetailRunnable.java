/*
 * Wraps AlbumDetailActivity.refresh as a Runnable for anything that accepts one, so each run calls
 * refresh once.
 */
package com.daldenor.shidexianapp.activity;

final class AlbumDetailRunnable implements Runnable {
    private final AlbumDetailActivity activity;

    private AlbumDetailRunnable(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AlbumDetailActivity activity) {
        return new AlbumDetailRunnable(activity);
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
