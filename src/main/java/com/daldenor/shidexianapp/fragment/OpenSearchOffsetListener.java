/*
 * Reports each vertical offset change of an AppBarLayout to onAppBarOffsetChanged on an
 * OpenSearchGoodsListFragment.
 */
package com.daldenor.shidexianapp.fragment;

import android.support.design.widget.AppBarLayout;

final class OpenSearchOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final OpenSearchGoodsListFragment fragment;

    private OpenSearchOffsetListener(final OpenSearchGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    public static AppBarLayout.OnOffsetChangedListener create(
            final OpenSearchGoodsListFragment fragment
    ) {
        return new OpenSearchOffsetListener(fragment);
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        // AppBarLayout reports zero when fully expanded and negative values while collapsing, down
        // to minus its total scroll range; the value arrives here unchanged.
        fragment.onAppBarOffsetChanged(appBarLayout, verticalOffset);
    }
}
