/*
 * Wraps a ClassifyHomeView_one_load as a SwipeRefreshLayout.OnRefreshListener, so each
 * swipe-to-refresh gesture calls that view's refresh method; the private constructor leaves create
 * as the only way to build one.
 */
package com.daldenor.shidexianapp.view;

import android.support.v4.widget.SwipeRefreshLayout;

final class ClassifyHomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ClassifyHomeView_one_load view;

    private ClassifyHomeRefreshListener(ClassifyHomeView_one_load view) {
        this.view = view;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(ClassifyHomeView_one_load view) {
        return new ClassifyHomeRefreshListener(view);
    }

    @Override
    public void onRefresh() {
        view.refresh();
    }
}
