/*
 * Lets a SwipeRefreshLayout pull gesture call resetPageAndLoad on a GoodsFragment.
 */
package com.daldenor.shidexianapp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class GoodsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final GoodsFragment fragment;

    private GoodsRefreshListener(final GoodsFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(final GoodsFragment fragment) {
        return new GoodsRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        // Each refresh gesture makes exactly one call, and the listener holds no state between
        // refreshes.
        fragment.resetPageAndLoad();
    }
}
