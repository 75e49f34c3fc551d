/*
 * Click handler bound to one row position. create captures the goods view, callback and position,
 * and each tap passes them, with the tapped view, to the view's onPlusClick. Because the position
 * is fixed when the listener is created, a reused row needs a fresh listener.
 */
package com.daldenor.shidexianapp.view;

import android.view.View;

import com.daldenor.shidexianapp.utils.CallbackListener;

final class GoodsClickListenerD implements View.OnClickListener {
    private final UniversalGoodsView goodsView;
    private final CallbackListener listener;
    private final int position;

    private GoodsClickListenerD(UniversalGoodsView goodsView, CallbackListener listener,
                                int position) {
        this.goodsView = goodsView;
        this.listener = listener;
        this.position = position;
    }

    public static View.OnClickListener create(UniversalGoodsView goodsView, CallbackListener listener,
                                              int position) {
        return new GoodsClickListenerD(goodsView, listener, position);
    }

    @Override
    public void onClick(View v) {
        goodsView.onPlusClick(listener, position, v);
    }
}
