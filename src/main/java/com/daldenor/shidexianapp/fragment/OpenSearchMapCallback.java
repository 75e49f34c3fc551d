/*
 * Receives filter changes from OpenSearchView as a Map and hands that map to setExtraParams on an
 * OpenSearchGoodsListFragment.
 */
package com.daldenor.shidexianapp.fragment;

import com.daldenor.shidexianapp.view.OpenSearchView;

import java.util.Map;

final class OpenSearchMapCallback implements OpenSearchView.ScreenConditionListener {
    private final OpenSearchGoodsListFragment fragment;

    private OpenSearchMapCallback(final OpenSearchGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    public static OpenSearchView.ScreenConditionListener create(
            final OpenSearchGoodsListFragment fragment
    ) {
        return new OpenSearchMapCallback(fragment);
    }

    @Override
    public void onParamsChanged(final Map valueMap) {
        // The raw Map is passed on as the same reference, with no copy, cast or null check made in
        // this listener.
        fragment.setExtraParams(valueMap);
    }
}
