/*
 * A Runnable that, when run, calls openHome on the article detail H5 activity it was created with.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

final class ArticleDetailReloadRunnable implements Runnable {
    private final ArticleDetailH5Activity activity;

    private ArticleDetailReloadRunnable(ArticleDetailH5Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call yields a new Runnable, which can be posted or run more than once.
     */
    public static Runnable create(ArticleDetailH5Activity activity) {
        return new ArticleDetailReloadRunnable(activity);
    }

    @Override
    public void run() {
        activity.openHome();
    }
}
