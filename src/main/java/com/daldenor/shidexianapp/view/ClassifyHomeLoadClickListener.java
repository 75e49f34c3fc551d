/*
 * Wraps a ClassifyHomeView_one_load as a View.OnClickListener, so each click calls its scrollToTop
 * with the clicked view; the private constructor leaves create as the only way in.
 */
package com.daldenor.shidexianapp.view;

import android.view.View;

final class ClassifyHomeLoadClickListener implements View.OnClickListener {
    private final ClassifyHomeView_one_load view;

    private ClassifyHomeLoadClickListener(ClassifyHomeView_one_load view) {
        this.view = view;
    }

    public static View.OnClickListener create(ClassifyHomeView_one_load view) {
        return new ClassifyHomeLoadClickListener(view);
    }

    @Override
    public void onClick(View v) {
        view.scrollToTop(v);
    }
}
