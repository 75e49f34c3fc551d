/*
 * Sends any click to openMoreList on the captured ClassifyHomeGoodsList$1, passing only the
 * clicked view and no item data.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.view.View;

final class GoodsListMoreClickListener implements View.OnClickListener {
    private final ClassifyHomeGoodsList$1 goodsList;

    private GoodsListMoreClickListener(ClassifyHomeGoodsList$1 goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Each call returns a new instance tied to the given list.
     */
    public static View.OnClickListener create(ClassifyHomeGoodsList$1 goodsList) {
        return new GoodsListMoreClickListener( goodsList );
    }

    @Override
    public void onClick(View view) {
        goodsList.openMoreList( view );
    }
}
