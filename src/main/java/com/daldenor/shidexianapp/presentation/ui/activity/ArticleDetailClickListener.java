/*
 * Forwards clicks to onBackClick on the article detail H5 activity, handing over the view that was
 * clicked.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;

final class ArticleDetailClickListener implements View.OnClickListener {
    private final ArticleDetailH5Activity activity;

    private ArticleDetailClickListener(ArticleDetailH5Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new listener on each call, bound to the given activity.
     */
    public static View.OnClickListener create(ArticleDetailH5Activity activity) {
        return new ArticleDetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
