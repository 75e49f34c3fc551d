/*
 * Binds one goods item to a click: a tap hands that item and the clicked view to openGoodsDetail
 * on the captured ClassifyHomeGoodsList$1.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

import com.daldenor.shidexianapp.model.GoodsData;

final class GoodsClickListener implements View.OnClickListener {
    private final ClassifyHomeGoodsList$1 goodsList;
    private final GoodsData goods;

    private GoodsClickListener(ClassifyHomeGoodsList$1 goodsList, GoodsData goods) {
        this.goodsList = goodsList;
        this.goods = goods;
    }

    /**
     * Each call returns a new listener, so every goods item in the list gets its own instance
     * holding its own GoodsData.
     */
    public static View.OnClickListener create(ClassifyHomeGoodsList$1 goodsList, GoodsData goods) {
        return new GoodsClickListener( goodsList, goods );
    }

    @Override
    public void onClick(View view) {
        goodsList.openGoodsDetail( goods, view );
    }
}
