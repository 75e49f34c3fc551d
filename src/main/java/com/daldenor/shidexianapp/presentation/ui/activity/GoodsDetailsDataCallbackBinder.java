/*
 * Implements LinkGoodsDialog.OnGoodsSelectedListener for the goods details activity by handing the
 * GoodsData reported to onGoodsSelected on to reloadGoods.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.view.LinkGoodsDialog;

final class GoodsDetailsDataCallbackBinder implements LinkGoodsDialog.OnGoodsSelectedListener {
    private final GoodsDetailsActivity activity;

    private GoodsDetailsDataCallbackBinder(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    public static LinkGoodsDialog.OnGoodsSelectedListener create(GoodsDetailsActivity activity) {
        return new GoodsDetailsDataCallbackBinder(activity);
    }

    @Override
    public void onGoodsSelected(GoodsData data) {
        // The GoodsData reference is passed on unchanged, and the binder neither copies nor checks
        // it.
        activity.reloadGoods(data);
    }
}
