/*
 * Click handler for the remind button on a flash-sale item that has not started yet. It keeps the
 * adapter and the goods item and calls SecKillGoodsAdapter.onRemindClick, which sends the reminder
 * request for that goods id.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSecKillGoodsData;

final class RemindClickListener implements View.OnClickListener {
    private final SecKillGoodsAdapter adapter;
    private final ClassifyHomeSecKillGoodsData.BuyNowGroupBean.GoodsListBean goods;

    private RemindClickListener(SecKillGoodsAdapter adapter, ClassifyHomeSecKillGoodsData.BuyNowGroupBean.GoodsListBean goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    public static View.OnClickListener create(SecKillGoodsAdapter adapter, ClassifyHomeSecKillGoodsData.BuyNowGroupBean.GoodsListBean goods) {
        return new RemindClickListener(adapter, goods);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onRemindClick(this.goods, view);
    }
}
