/*
 * Confirm callback whose onConfirm calls reloadGoods on the UnBuyGoodListActivity passed to
 * create.
 */
package com.daldenor.shidexianapp.activity;

import android.plus.AppUtils;

final class UnBuyGoodCallback implements AppUtils.ConfirmCallback {
    private final UnBuyGoodListActivity activity;

    private UnBuyGoodCallback(UnBuyGoodListActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this the only entry point.
     */
    public static AppUtils.ConfirmCallback create(UnBuyGoodListActivity activity) {
        return new UnBuyGoodCallback(activity);
    }

    @Override
    public void onConfirm() {
        activity.reloadGoods();
    }
}
