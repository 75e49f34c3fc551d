/*
 * Wraps one GoodsData as an item of a preferred-goods section; goodsData stays null until
 * setGoodsData is called.
 */
package com.daldenor.shidexianapp.model.classifyhome;

import com.daldenor.shidexianapp.model.GoodsData;

/**
 * One goods of a preferred-goods section.
 */
public class ClassifyHomePreferredGoodsData extends ClassifyHomeBaseData {

    private GoodsData goodsData;

    public GoodsData getGoodsData() {
        return goodsData;
    }

    public void setGoodsData(GoodsData goodsData) {
        this.goodsData = goodsData;
    }
}
