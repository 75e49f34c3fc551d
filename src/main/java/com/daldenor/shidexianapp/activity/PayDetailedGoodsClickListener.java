/*
 * Click listener bound to a PayDetailedGoodsActivity that passes every click, with the clicked
 * view, to that activity's onBackClick; create returns a new instance per call.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class PayDetailedGoodsClickListener implements View.OnClickListener {

    private final PayDetailedGoodsActivity activity;

    private PayDetailedGoodsClickListener(PayDetailedGoodsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PayDetailedGoodsActivity activity) {
        return new PayDetailedGoodsClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
