/*
 * Passes item clicks from an AdapterView to onPullDownItemClick on an OpenSearchGoodsListFragment,
 * with parent, view, position and row id unchanged.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;
import android.widget.AdapterView;

final class OpenSearchItemClickListener implements AdapterView.OnItemClickListener {
    private final OpenSearchGoodsListFragment fragment;

    private OpenSearchItemClickListener(final OpenSearchGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the fragment is stored; the clicked row is known solely from the arguments of each
     * click.
     */
    public static AdapterView.OnItemClickListener create(final OpenSearchGoodsListFragment fragment) {
        return new OpenSearchItemClickListener(fragment);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        fragment.onPullDownItemClick(parent, view, position, id);
    }
}
