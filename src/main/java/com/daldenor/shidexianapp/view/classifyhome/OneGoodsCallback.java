/*
 * Adapts a CallbackListener to the static ClassifyHomeOneGoods.markBooking, pairing the captured
 * goods item with the result array delivered to callBack.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.utils.CallbackListener;

final class OneGoodsCallback implements CallbackListener {
    private final GoodsData goods;

    private OneGoodsCallback(GoodsData goods) {
        this.goods = goods;
    }

    public static CallbackListener create(GoodsData goods) {
        return new OneGoodsCallback( goods );
    }

    @Override
    public void callBack(Object[] objects) {
        // The array goes through unchanged; markBooking alone decides how to read it.
        ClassifyHomeOneGoods.markBooking( goods, objects );
    }
}
