/*
 * Adapts an OpenSearchView into an AdapterView.OnItemClickListener that forwards every item click,
 * with all four arguments unchanged, to onClassifyItemClick; build it through create.
 */
package com.daldenor.shidexianapp.view;

import android.view.View;
import android.widget.AdapterView;

final class OpenSearchResultClickListener implements AdapterView.OnItemClickListener {
    private final OpenSearchView view;

    private OpenSearchResultClickListener(OpenSearchView view) {
        this.view = view;
    }

    public static AdapterView.OnItemClickListener create(OpenSearchView view) {
        return new OpenSearchResultClickListener(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parameter named view shadows the field, so the wrapped OpenSearchView is reached as
        // this.view.
        this.view.onClassifyItemClick(parent, view, position, id);
    }
}
