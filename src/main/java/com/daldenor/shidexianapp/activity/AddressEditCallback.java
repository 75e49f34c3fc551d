package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseActivity;

/**
 * Event listener treating every received event as a search result for onEventReceived.
 */
final class AddressEditCallback implements BaseActivity.EventListener {
    private final AddressEditActivity activity;

    private AddressEditCallback(AddressEditActivity activity) {
        this.activity = activity;
    }

    public static BaseActivity.EventListener create(AddressEditActivity activity) {
        return new AddressEditCallback(activity);
    }

    @Override
    public void onEvent(Object event) {
        // The event is not checked here, so onEventReceived receives any event object.
        activity.onEventReceived(event);
    }
}
