/*
 * Routes each received event to AlbumDetailActivity.updateCart with the event object unchanged, so
 * every event reaches updateCart with no filtering.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseActivity;

final class AlbumDetailCallback implements BaseActivity.EventListener {
    private final AlbumDetailActivity activity;

    private AlbumDetailCallback(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only factory, since the constructor is private.
     */
    public static BaseActivity.EventListener create(AlbumDetailActivity activity) {
        return new AlbumDetailCallback(activity);
    }

    @Override
    public void onEvent(Object event) {
        activity.updateCart(event);
    }
}
