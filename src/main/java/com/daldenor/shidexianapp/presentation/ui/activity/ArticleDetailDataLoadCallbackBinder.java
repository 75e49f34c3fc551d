/*
 * Adapts UserDataCallback to the article detail H5 activity: when user data arrives, the result
 * code and the UserAllData object both go unchanged to submitArticleForm.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.utils.callback.UserDataCallback;

final class ArticleDetailDataLoadCallbackBinder implements UserDataCallback {
    private final ArticleDetailH5Activity activity;

    private ArticleDetailDataLoadCallbackBinder(ArticleDetailH5Activity activity) {
        this.activity = activity;
    }

    public static UserDataCallback create(ArticleDetailH5Activity activity) {
        return new ArticleDetailDataLoadCallbackBinder(activity);
    }

    @Override
    public void onUserLoaded(int code, UserAllData data) {
        // No check on code or data is made here, so any handling of a failing code or a null data
        // object lies with submitArticleForm.
        activity.submitArticleForm(code, data);
    }
}
