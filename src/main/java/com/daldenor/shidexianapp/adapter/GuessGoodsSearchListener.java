/*
 * Click listener that opens a category search for the goods it was created with by calling
 * GuessGoodsAdapter.openSearch.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

import com.daldenor.shidexianapp.model.GoodsData;

final class GuessGoodsSearchListener implements View.OnClickListener {
    private final GuessGoodsAdapter adapter;
    private final GoodsData goods;

    private GuessGoodsSearchListener(GuessGoodsAdapter adapter, GoodsData goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    public static View.OnClickListener create(GuessGoodsAdapter adapter, GoodsData goods) {
        return new GuessGoodsSearchListener(adapter, goods);
    }

    @Override
    public void onClick(View view) {
        // The goods captured at creation supplies the category id used for the search.
        this.adapter.openSearch(this.goods, view);
    }
}
