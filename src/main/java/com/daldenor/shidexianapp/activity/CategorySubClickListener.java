/*
 * Click listener that calls onAdClick on the CategorySubActivity passed to create, along with the
 * clicked view.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class CategorySubClickListener implements View.OnClickListener {
    private final CategorySubActivity activity;

    private CategorySubClickListener(CategorySubActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this the only entry point.
     */
    public static View.OnClickListener create(CategorySubActivity activity) {
        return new CategorySubClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onAdClick(view);
    }
}
