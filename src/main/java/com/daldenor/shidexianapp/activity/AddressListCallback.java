/*
 * Forwards every event from the activity's event channel to AddressListActivity.onEventReceived
 * without filtering, so that method must handle any event type.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseActivity;

final class AddressListCallback implements BaseActivity.EventListener {
    private final AddressListActivity activity;

    private AddressListCallback(AddressListActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only factory, since the constructor is private.
     */
    public static BaseActivity.EventListener create(AddressListActivity activity) {
        return new AddressListCallback(activity);
    }

    @Override
    public void onEvent(Object event) {
        activity.onEventReceived(event);
    }
}
