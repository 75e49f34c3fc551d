/*
 * Receives user-data results and passes the status code and UserAllData unchanged to
 * WebActivity.onUserInfoLoaded.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.utils.callback.UserDataCallback;

final class WebDataCallback implements UserDataCallback {
    private final WebActivity activity;

    private WebDataCallback(WebActivity activity) {
        this.activity = activity;
    }

    public static UserDataCallback create(WebActivity activity) {
        return new WebDataCallback(activity);
    }

    @Override
    public void onUserLoaded(int status, UserAllData data) {
        activity.onUserInfoLoaded(status, data);
    }
}
