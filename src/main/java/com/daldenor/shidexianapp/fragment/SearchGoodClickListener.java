/*
 * Captures a position and a TextView when created, then on click calls onClassifyClicked on an
 * ActSearchGoodListFragment with those two values and the clicked view.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;
import android.widget.TextView;

final class SearchGoodClickListener implements View.OnClickListener {
    private final ActSearchGoodListFragment fragment;
    private final int position;
    /**
     * This stored TextView may differ from the view that received the click; both reach the
     * fragment, the stored one second and the clicked one last.
     */
    private final TextView view;

    private SearchGoodClickListener(
            final ActSearchGoodListFragment fragment,
            final int position,
            final TextView view
    ) {
        this.fragment = fragment;
        this.position = position;
        this.view = view;
    }

    public static View.OnClickListener create(
            final ActSearchGoodListFragment fragment,
            final int position,
            final TextView view
    ) {
        return new SearchGoodClickListener(fragment, position, view);
    }

    @Override
	public void onClick(View v) {
        // The position is the value captured in create and is not re-read from the view at click
        // time.
        fragment.onClassifyClicked(position, view, v);
	}

}
