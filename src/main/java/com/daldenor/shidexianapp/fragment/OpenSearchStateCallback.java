/*
 * Mirrors OpenSearchView's search-state flag onto an OpenSearchGoodsListFragment by passing it to
 * setDialogVisible.
 */
package com.daldenor.shidexianapp.fragment;

import com.daldenor.shidexianapp.view.OpenSearchView;

final class OpenSearchStateCallback implements OpenSearchView.OpenSearchChangeListener {
    private final OpenSearchGoodsListFragment fragment;

    private OpenSearchStateCallback(final OpenSearchGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    public static OpenSearchView.OpenSearchChangeListener create(
            final OpenSearchGoodsListFragment fragment
    ) {
        return new OpenSearchStateCallback(fragment);
    }

    @Override
    public void onSearchStateChanged(final boolean show    ) {
        // The flag is passed straight through; repeated identical values are not compared against
        // the previous one or filtered here.
        fragment.setDialogVisible(show);
    }
}
