/*
 * Bridges BaseActivity's event listener interface to an AccountActivity, handing each event
 * object, unchanged and unfiltered, to that activity's handleEvent; each create call returns a new
 * listener.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseActivity;

final class AccountConsumer implements BaseActivity.EventListener {

    private final AccountActivity activity;

    private AccountConsumer(AccountActivity activity) {
        this.activity = activity;
    }

    public static BaseActivity.EventListener create(AccountActivity activity) {
        return new AccountConsumer(activity);
    }

    @Override
    public void onEvent(Object event) {
        activity.handleEvent(event);
    }
}
