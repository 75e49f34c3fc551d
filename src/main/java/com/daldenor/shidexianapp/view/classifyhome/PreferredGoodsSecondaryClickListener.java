/*
 * Sends a click to openGoodsDetail on the captured ClassifyHomePreferredGoods, passing the
 * captured goods item and the clicked view. It is the second route on the same owner, next to
 * PreferredGoodsClickListener, which calls openCategorySearch for the same kind of item.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

import com.daldenor.shidexianapp.model.GoodsData;

final class PreferredGoodsSecondaryClickListener implements View.OnClickListener {
    private final ClassifyHomePreferredGoods preferredGoods;
    private final GoodsData goods;

    private PreferredGoodsSecondaryClickListener(ClassifyHomePreferredGoods preferredGoods, GoodsData goods) {
        this.preferredGoods = preferredGoods;
        this.goods = goods;
    }

    /**
     * Each call returns a new instance holding one goods item.
     */
    public static View.OnClickListener create(ClassifyHomePreferredGoods preferredGoods, GoodsData goods) {
        return new PreferredGoodsSecondaryClickListener( preferredGoods, goods );
    }

    @Override
    public void onClick(View view) {
        preferredGoods.openGoodsDetail( goods, view );
    }
}
