/*
 * Receives user-data results and passes the status code and UserAllData unchanged to
 * BalanceActivity.updateBalance.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.utils.callback.UserDataCallback;

final class BalanceDataCallback implements UserDataCallback {
    private final BalanceActivity activity;

    private BalanceDataCallback(BalanceActivity activity) {
        this.activity = activity;
    }

    public static UserDataCallback create(BalanceActivity activity) {
        return new BalanceDataCallback(activity);
    }

    @Override
    public void onUserLoaded(int status, UserAllData data) {
        activity.updateBalance(status, data);
    }
}
