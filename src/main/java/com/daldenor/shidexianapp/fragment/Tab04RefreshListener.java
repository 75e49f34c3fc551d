/*
 * Lets a SwipeRefreshLayout pull gesture call refreshTab on a Tab04Fragment; this listener never
 * calls setRefreshing, so the spinner stays until other code stops it.
 */
package com.daldenor.shidexianapp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class Tab04RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final Tab04Fragment fragment;

    private Tab04RefreshListener(final Tab04Fragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(final Tab04Fragment fragment) {
        return new Tab04RefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.refreshTab();
    }
}
