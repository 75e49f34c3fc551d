/*
 * Adapts a GoodsNewListActivity to BaseActivity.EventListener: create wraps the activity, and each
 * event delivered to onEvent is passed unchanged to that activity's updateCart method.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseActivity;

final class GoodsListCallback implements BaseActivity.EventListener {
    private final GoodsNewListActivity activity;

    private GoodsListCallback(GoodsNewListActivity activity) {
        this.activity = activity;
    }

    public static BaseActivity.EventListener create(GoodsNewListActivity activity) {
        return new GoodsListCallback(activity);
    }

    @Override
    public void onEvent(Object event) {
        this.activity.updateCart(event);
    }
}
