/*
 * Event listener for an OfflineOrderCheckActivity; rather than calling an instance method, onEvent
 * passes the stored activity and then the event to the static
 * OfflineOrderCheckActivity.handleEvent.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseActivity;

final class OfflineOrderCheckConsumer implements BaseActivity.EventListener {

    private final OfflineOrderCheckActivity activity;

    private OfflineOrderCheckConsumer(OfflineOrderCheckActivity activity) {
        this.activity = activity;
    }

    public static BaseActivity.EventListener create(OfflineOrderCheckActivity activity) {
        return new OfflineOrderCheckConsumer(activity);
    }

    @Override
    public void onEvent(Object event) {
        OfflineOrderCheckActivity.handleEvent(activity, event);
    }
}
