/*
 * Forwards AdapterView item clicks to onSubItemClick on a SearchFragment$3 instance, with the same
 * parent, view, position and row id.
 */
package com.daldenor.shidexianapp.fragment;

import android.view.View;
import android.widget.AdapterView;

final class SearchSubItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchFragment$3 owner;

    private SearchSubItemClickListener(final SearchFragment$3 owner) {
        this.owner = owner;
    }

    /**
     * The listener holds only that instance, so the row comes solely from the arguments of each
     * click.
     */
    public static AdapterView.OnItemClickListener create(final SearchFragment$3 owner) {
        return new SearchSubItemClickListener(owner);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        owner.onSubItemClick(parent, view, position, id);
    }
}
