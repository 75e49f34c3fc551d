/*
 * Connects a tap to addToCartWithAnimation on ClassifyHomeGoodsList$1, passing the captured
 * RecyclerView.ViewHolder, goods item and clicked view together, so the cart action knows both
 * what was tapped and which row it belongs to.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldenor.shidexianapp.model.GoodsData;

final class GoodsHolderClickListener implements View.OnClickListener {
    private final ClassifyHomeGoodsList$1 goodsList;
    private final RecyclerView.ViewHolder holder;
    private final GoodsData goods;

    private GoodsHolderClickListener(ClassifyHomeGoodsList$1 goodsList, RecyclerView.ViewHolder holder, GoodsData goods) {
        this.goodsList = goodsList;
        this.holder = holder;
        this.goods = goods;
    }

    /**
     * Builds a new listener per call; the holder is captured when it is created, so a holder that
     * is rebound later needs a fresh listener.
     */
    public static View.OnClickListener create(ClassifyHomeGoodsList$1 goodsList, RecyclerView.ViewHolder holder, GoodsData goods) {
        return new GoodsHolderClickListener( goodsList, holder, goods );
    }

    @Override
    public void onClick(View view) {
        goodsList.addToCartWithAnimation( holder, goods, view );
    }
}
