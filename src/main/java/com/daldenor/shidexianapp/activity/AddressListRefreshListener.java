/*
 * Connects a SwipeRefreshLayout pull gesture to AddressListActivity.refresh, so each onRefresh
 * call triggers one refresh on the activity passed to create.
 */
package com.daldenor.shidexianapp.activity;

import android.support.v4.widget.SwipeRefreshLayout;

final class AddressListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final AddressListActivity activity;

    private AddressListRefreshListener(AddressListActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor means instances come only from here.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(AddressListActivity activity) {
        return new AddressListRefreshListener(activity);
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
