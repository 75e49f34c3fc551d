/*
 * Callback that receives a total count together with a list of GoodsData items.
 */
package com.daldenor.shidexianapp.utils.callback;

import com.daldenor.shidexianapp.model.GoodsData;

import java.util.List;

public interface GoodsListCallback {
    void onGoodsLoaded(int total, List<GoodsData> goods);
}
