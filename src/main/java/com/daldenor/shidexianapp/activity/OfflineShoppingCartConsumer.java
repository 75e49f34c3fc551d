/*
 * Event listener that forwards every event, without inspecting it, to the handleEvent method of
 * the OfflineShoppingCartActivity passed to create; each create call returns a new listener.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseActivity;

final class OfflineShoppingCartConsumer implements BaseActivity.EventListener {

    private final OfflineShoppingCartActivity activity;

    private OfflineShoppingCartConsumer(OfflineShoppingCartActivity activity) {
        this.activity = activity;
    }

    public static BaseActivity.EventListener create(OfflineShoppingCartActivity activity) {
        return new OfflineShoppingCartConsumer(activity);
    }

    @Override
    public void onEvent(Object event) {
        activity.handleEvent(event);
    }
}
