/*
 * BaseActivity event listener that hands every event's data, unchecked, to updateCartInfo on the
 * SecKillListActivity it was created with; each create call builds a new listener.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseActivity;

final class SecKillListConsumer implements BaseActivity.EventListener {

    private final SecKillListActivity activity;

    private SecKillListConsumer(SecKillListActivity activity) {
        this.activity = activity;
    }

    public static BaseActivity.EventListener create(SecKillListActivity activity) {
        return new SecKillListConsumer(activity);
    }

    @Override
    public void onEvent(Object data) {
        activity.updateCartInfo(data);
    }
}
