/*
 * Implements ImageViewCallback for the article detail H5 activity by passing the ImageView
 * reported to onImageLoaded straight to toggleCollect.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.widget.ImageView;

import com.daldenor.shidexianapp.utils.callback.ImageViewCallback;

final class ArticleDetailImageCallbackBinder implements ImageViewCallback {
    private final ArticleDetailH5Activity activity;

    private ArticleDetailImageCallbackBinder(ArticleDetailH5Activity activity) {
        this.activity = activity;
    }

    public static ImageViewCallback create(ArticleDetailH5Activity activity) {
        return new ArticleDetailImageCallbackBinder(activity);
    }

    @Override
    public void onImageLoaded(ImageView view) {
        // The ImageView is passed on exactly as received, with no check of its own.
        activity.toggleCollect(view);
    }
}
