/*
 * Binds a string to the article detail H5 activity so that running it calls openAuthorPage with
 * that string.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

final class ArticleDetailUrlRunnable implements Runnable {
    private final ArticleDetailH5Activity activity;
    private final String value;

    private ArticleDetailUrlRunnable(ArticleDetailH5Activity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    /**
     * Both arguments are stored as given, and create builds a fresh instance on every call.
     */
    public static Runnable create(ArticleDetailH5Activity activity, String value) {
        return new ArticleDetailUrlRunnable(activity, value);
    }

    @Override
    public void run() {
        activity.openAuthorPage(value);
    }
}
