/*
 * Sends a click to openCategorySearch on the captured ClassifyHomePreferredGoods, passing the
 * goods item captured when the listener was made and the clicked view. It is the partner of
 * PreferredGoodsSecondaryClickListener, which opens the goods detail instead.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

import com.daldenor.shidexianapp.model.GoodsData;

final class PreferredGoodsClickListener implements View.OnClickListener {
    private final ClassifyHomePreferredGoods preferredGoods;
    private final GoodsData goods;

    private PreferredGoodsClickListener(ClassifyHomePreferredGoods preferredGoods, GoodsData goods) {
        this.preferredGoods = preferredGoods;
        this.goods = goods;
    }

    /**
     * Each call returns a new instance tied to one goods item.
     */
    public static View.OnClickListener create(ClassifyHomePreferredGoods preferredGoods, GoodsData goods) {
        return new PreferredGoodsClickListener( preferredGoods, goods );
    }

    @Override
    public void onClick(View view) {
        preferredGoods.openCategorySearch( goods, view );
    }
}
