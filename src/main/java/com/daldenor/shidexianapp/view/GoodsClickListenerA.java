/*
 * Click handler that forwards a tap to the goods view's requestArrivalNotice, passing the
 * callback, text view and list that create captured, plus the tapped view. Keeping these in final
 * fields lets each row bind its own values without an anonymous inner class.
 */
package com.daldenor.shidexianapp.view;

import android.view.View;
import android.widget.TextView;

import com.daldenor.shidexianapp.utils.CallbackListener;

import java.util.List;

final class GoodsClickListenerA implements View.OnClickListener {
    private final UniversalGoodsView goodsView;
    private final CallbackListener listener;
    private final TextView textView;
    private final List list;

    private GoodsClickListenerA(UniversalGoodsView goodsView, CallbackListener listener,
                                TextView textView, List list) {
        this.goodsView = goodsView;
        this.listener = listener;
        this.textView = textView;
        this.list = list;
    }

    public static View.OnClickListener create(UniversalGoodsView goodsView, CallbackListener listener,
                                              TextView textView, List list) {
        return new GoodsClickListenerA(goodsView, listener, textView, list);
    }

    @Override
    public void onClick(View v) {
        goodsView.requestArrivalNotice(listener, textView, list, v);
    }
}
