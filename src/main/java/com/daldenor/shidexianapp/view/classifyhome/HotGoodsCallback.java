/*
 * Adapts a CallbackListener to the static ClassifyHomeHot.markBooking: the captured goods item is
 * paired with whatever result array the callback delivers.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.utils.CallbackListener;

final class HotGoodsCallback implements CallbackListener {
    private final GoodsData goods;

    private HotGoodsCallback(GoodsData goods) {
        this.goods = goods;
    }

    public static CallbackListener create(GoodsData goods) {
        return new HotGoodsCallback( goods );
    }

    @Override
    public void callBack(Object[] objects) {
        // The objects array is handed over unchanged; how its entries are read is left entirely to
        // markBooking.
        ClassifyHomeHot.markBooking( goods, objects );
    }
}
