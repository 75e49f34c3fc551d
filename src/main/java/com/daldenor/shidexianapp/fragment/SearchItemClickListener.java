/*
 * Sends item clicks from an AdapterView to onHistoryItemClick on a SearchFragment, keeping parent,
 * view, position and row id as reported.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchFragment fragment;

    private SearchItemClickListener(final SearchFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(final SearchFragment fragment) {
        return new SearchItemClickListener(fragment);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // No filtering happens here; every click, including repeats on the same row, reaches the
        // fragment.
        fragment.onHistoryItemClick(parent, view, position, id);
    }
}
