/*
 * Receives user-data results and passes the status code and UserAllData unchanged to
 * WebViewActivity.onUserInfoLoaded.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.utils.callback.UserDataCallback;

final class WebViewDataCallback implements UserDataCallback {
    private final WebViewActivity activity;

    private WebViewDataCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    public static UserDataCallback create(WebViewActivity activity) {
        return new WebViewDataCallback(activity);
    }

    @Override
    public void onUserLoaded(int status, UserAllData data) {
        activity.onUserInfoLoaded(status, data);
    }
}
