/*
 * Adapts an OpenSearchView into a View.OnClickListener that passes every click, with the clicked
 * view, to its dispatchClick method; build it through create.
 */
package com.daldenor.shidexianapp.view;

import android.view.View;

final class OpenSearchClickListener implements View.OnClickListener {
    private final OpenSearchView view;

    private OpenSearchClickListener(OpenSearchView view) {
        this.view = view;
    }

    public static View.OnClickListener create(OpenSearchView view) {
        return new OpenSearchClickListener(view);
    }

    @Override
    public void onClick(View v) {
        view.dispatchClick(v);
    }
}
