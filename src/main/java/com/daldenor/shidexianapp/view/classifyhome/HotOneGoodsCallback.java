/*
 * Adapts a CallbackListener to the static ClassifyHomeHotOneGoods.applyBookingState, pairing the
 * goods item captured when it is created with the result array delivered later.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.utils.CallbackListener;

final class HotOneGoodsCallback implements CallbackListener {
    private final GoodsData goods;

    private HotOneGoodsCallback(GoodsData goods) {
        this.goods = goods;
    }

    public static CallbackListener create(GoodsData goods) {
        return new HotOneGoodsCallback( goods );
    }

    @Override
    public void callBack(Object[] objects) {
        // The array is passed through untouched, so its length and element types are whatever the
        // caller of callBack supplies.
        ClassifyHomeHotOneGoods.applyBookingState( goods, objects );
    }
}
