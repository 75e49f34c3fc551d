/*
 * Adapts a ClassifyHomeView into a View.OnClickListener whose every click calls that view's
 * scrollToTop with the clicked view; instances come only from create.
 */
package com.daldenor.shidexianapp.view;

import android.view.View;

final class ClassifyHomeClickListener implements View.OnClickListener {
    private final ClassifyHomeView view;

    private ClassifyHomeClickListener(ClassifyHomeView view) {
        this.view = view;
    }

    public static View.OnClickListener create(ClassifyHomeView view) {
        return new ClassifyHomeClickListener(view);
    }

    @Override
    public void onClick(View v) {
        view.scrollToTop(v);
    }
}
