/*
 * Binds a click on one view to a fixed PullDownData.CategoryBean and its PullDownData, then
 * reports the click to onCategoryClicked on an OpenSearchGoodsListFragment$1 instance.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;

import com.daldenor.shidexianapp.model.PullDownData;

final class OpenSearchCategoryClickListener implements View.OnClickListener {
    private final OpenSearchGoodsListFragment$1 owner;
    /**
     * Captured at creation, so each category view needs a listener built with its own category;
     * sharing one would report the same category for every view.
     */
    private final PullDownData.CategoryBean category;
    private final PullDownData data;

    private OpenSearchCategoryClickListener(
            final OpenSearchGoodsListFragment$1 owner,
            final PullDownData.CategoryBean category,
            final PullDownData data
    ) {
        this.owner = owner;
        this.category = category;
        this.data = data;
    }

    public static View.OnClickListener create(
            final OpenSearchGoodsListFragment$1 owner,
            final PullDownData.CategoryBean category,
            final PullDownData data
    ) {
        return new OpenSearchCategoryClickListener(owner, category, data);
    }

    @Override
    public void onClick(final View v) {
        // The clicked view goes last, after the stored category and data.
        owner.onCategoryClicked(category, data, v);
    }
}
