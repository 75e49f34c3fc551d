/*
 * Holds an activity and a string and, when run, calls openGoodsDetail on the article detail H5
 * activity with that string.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

final class ArticleDetailTitleRunnable implements Runnable {
    private final ArticleDetailH5Activity activity;
    private final String value;

    private ArticleDetailTitleRunnable(ArticleDetailH5Activity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    public static Runnable create(ArticleDetailH5Activity activity, String value) {
        return new ArticleDetailTitleRunnable(activity, value);
    }

    @Override
    public void run() {
        // The value goes through exactly as given, with no empty or null check made here.
        activity.openGoodsDetail(value);
    }
}
