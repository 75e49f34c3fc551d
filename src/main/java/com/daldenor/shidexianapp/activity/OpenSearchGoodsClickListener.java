/*
 * Click listener for an OpenSearchGoodsActivity: onClick calls the static
 * OpenSearchGoodsActivity.handleClick with the stored activity and the clicked view, so a single
 * instance can be set on several views.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

final class OpenSearchGoodsClickListener implements View.OnClickListener {

    private final OpenSearchGoodsActivity activity;

    private OpenSearchGoodsClickListener(OpenSearchGoodsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OpenSearchGoodsActivity activity) {
        return new OpenSearchGoodsClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        OpenSearchGoodsActivity.handleClick(activity, v);
    }
}
