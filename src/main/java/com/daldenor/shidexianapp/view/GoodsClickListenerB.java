/*
 * Click handler bound to one row position. create captures the goods view, callback and position,
 * and each tap calls onMinusClick on that view with those values and the tapped view. Because the
 * position is fixed when the listener is created, a reused row needs a fresh listener.
 */
package com.daldenor.shidexianapp.view;

import android.view.View;

import com.daldenor.shidexianapp.utils.CallbackListener;

final class GoodsClickListenerB implements View.OnClickListener {
    private final UniversalGoodsView goodsView;
    private final CallbackListener listener;
    private final int position;

    private GoodsClickListenerB(UniversalGoodsView goodsView, CallbackListener listener,
                                int position) {
        this.goodsView = goodsView;
        this.listener = listener;
        this.position = position;
    }

    public static View.OnClickListener create(UniversalGoodsView goodsView, CallbackListener listener,
                                              int position) {
        return new GoodsClickListenerB(goodsView, listener, position);
    }

    @Override
    public void onClick(View v) {
        goodsView.onMinusClick(listener, position, v);
    }
}
