/*
 * An AppUtils.ConfirmCallback, not a Runnable, whose onConfirm calls onDecreaseClick on the goods
 * details activity it holds.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.plus.AppUtils;

final class GoodsDetailsRunnable2 implements AppUtils.ConfirmCallback {
    private final GoodsDetailsActivity activity;

    private GoodsDetailsRunnable2(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    public static AppUtils.ConfirmCallback create(GoodsDetailsActivity activity) {
        return new GoodsDetailsRunnable2(activity);
    }

    @Override
    public void onConfirm() {
        // The callback carries no data, so onDecreaseClick receives no arguments.
        activity.onDecreaseClick();
    }
}
