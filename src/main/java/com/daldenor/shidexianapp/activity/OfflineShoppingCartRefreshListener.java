/*
 * Connects a SwipeRefreshLayout to an OfflineShoppingCartActivity: the layout calls onRefresh when
 * the user pulls to refresh, and that call is passed on to the activity's refreshCart with no
 * arguments.
 */
package com.daldenor.shidexianapp.activity;

import android.support.v4.widget.SwipeRefreshLayout;

final class OfflineShoppingCartRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final OfflineShoppingCartActivity activity;

    private OfflineShoppingCartRefreshListener(OfflineShoppingCartActivity activity) {
        this.activity = activity;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(OfflineShoppingCartActivity activity) {
        return new OfflineShoppingCartRefreshListener(activity);
    }

    @Override
    public void onRefresh() {
        activity.refreshCart();
    }
}
