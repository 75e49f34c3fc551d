/*
 * Adapts a CallbackListener to the static ClassifyHomePreferred1Line2Goods.markBooking: the goods
 * item captured when it is created is paired with the result array passed to callBack.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.utils.CallbackListener;

final class Preferred1Line2GoodsCallback implements CallbackListener {
    private final GoodsData goods;

    private Preferred1Line2GoodsCallback(GoodsData goods) {
        this.goods = goods;
    }

    public static CallbackListener create(GoodsData goods) {
        return new Preferred1Line2GoodsCallback( goods );
    }

    @Override
    public void callBack(Object[] objects) {
        // The objects array is forwarded as is, whatever its length or contents.
        ClassifyHomePreferred1Line2Goods.markBooking( goods, objects );
    }
}
