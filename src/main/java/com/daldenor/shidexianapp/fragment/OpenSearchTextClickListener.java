/*
 * Ties a click on a view to a fixed keyword string and reports it to onSynonymClick on an
 * OpenSearchGoodsListFragment.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;

final class OpenSearchTextClickListener implements View.OnClickListener {
    private final OpenSearchGoodsListFragment fragment;
    /**
     * Fixed at creation, so each keyword view needs a listener built with its own string; a null
     * keyword is stored and passed on as is.
     */
    private final String keyword;

    private OpenSearchTextClickListener(
            final OpenSearchGoodsListFragment fragment,
            final String keyword
    ) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    public static View.OnClickListener create(
            final OpenSearchGoodsListFragment fragment,
            final String keyword
    ) {
        return new OpenSearchTextClickListener(fragment, keyword);
    }

    @Override
    public void onClick(final View v) {
        // The keyword goes first, then the clicked view.
        fragment.onSynonymClick(keyword, v);
    }
}
