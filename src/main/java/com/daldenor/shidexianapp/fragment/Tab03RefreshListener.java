package com.daldenor.shidexianapp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh on Tab03Fragment does not reload data here; it calls refreshList on the
 * fragment.
 */
final class Tab03RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final Tab03Fragment fragment;

    private Tab03RefreshListener(final Tab03Fragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(final Tab03Fragment fragment) {
        return new Tab03RefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.refreshList();
    }
}
