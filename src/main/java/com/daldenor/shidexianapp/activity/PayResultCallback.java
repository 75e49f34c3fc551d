/*
 * GoodsListCallback for a PayResultActivity: when goods are loaded, the integer tag and the List
 * are passed unchanged to the activity's onResultListLoaded; the List is untyped, so element types
 * are not checked here.
 */
package com.daldenor.shidexianapp.activity;

import java.util.List;

import com.daldenor.shidexianapp.utils.callback.GoodsListCallback;

final class PayResultCallback implements GoodsListCallback {

    private final PayResultActivity activity;

    private PayResultCallback(PayResultActivity activity) {
        this.activity = activity;
    }

    public static GoodsListCallback create(PayResultActivity activity) {
        return new PayResultCallback(activity);
    }

    @Override
    public void onGoodsLoaded(int tag, List list) {
        activity.onResultListLoaded(tag, list);
    }
}
