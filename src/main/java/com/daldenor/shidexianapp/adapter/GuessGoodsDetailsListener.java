/*
 * Click listener that opens the details screen for the goods it was created with by calling
 * GuessGoodsAdapter.openDetails.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

import com.daldenor.shidexianapp.model.GoodsData;

final class GuessGoodsDetailsListener implements View.OnClickListener {
    private final GuessGoodsAdapter adapter;
    private final GoodsData goods;

    private GuessGoodsDetailsListener(GuessGoodsAdapter adapter, GoodsData goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    public static View.OnClickListener create(GuessGoodsAdapter adapter, GoodsData goods) {
        return new GuessGoodsDetailsListener(adapter, goods);
    }

    @Override
    public void onClick(View view) {
        // Passes the goods captured at creation, not whatever the row shows later.
        this.adapter.openDetails(this.goods, view);
    }
}
