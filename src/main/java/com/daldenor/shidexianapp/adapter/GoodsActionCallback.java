/*
 * Confirmation callback that asks a GoodsAdapter2 to remove the goods captured at creation when
 * the user confirms.
 */
package com.daldenor.shidexianapp.adapter;

import android.plus.AppUtils;

import com.daldenor.shidexianapp.model.GoodsData;

final class GoodsActionCallback implements AppUtils.ConfirmCallback {
    private final GoodsAdapter2 adapter;
    private final GoodsData goods;

    private GoodsActionCallback(GoodsAdapter2 adapter, GoodsData goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    public static AppUtils.ConfirmCallback create(GoodsAdapter2 adapter, GoodsData goods) {
        return new GoodsActionCallback(adapter, goods);
    }

    @Override
    public void onConfirm() {
        // Runs only on confirm, so cancelling the dialog leaves the goods untouched.
        this.adapter.requestRemove(this.goods);
    }
}
