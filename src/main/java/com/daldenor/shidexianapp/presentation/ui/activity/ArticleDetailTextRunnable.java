/*
 * Captures a string at creation and, when run, passes it to parseFindInfo on the article detail H5
 * activity.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

final class ArticleDetailTextRunnable implements Runnable {
    private final ArticleDetailH5Activity activity;
    private final String value;

    private ArticleDetailTextRunnable(ArticleDetailH5Activity activity, String value) {
        this.activity = activity;
        // The string is final, so a later run still sees the value that was given to create.
        this.value = value;
    }

    public static Runnable create(ArticleDetailH5Activity activity, String value) {
        return new ArticleDetailTextRunnable(activity, value);
    }

    @Override
    public void run() {
        activity.parseFindInfo(value);
    }
}
