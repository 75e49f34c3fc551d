/*
 * Fragment event listener that passes each event's data, together with the OpenSearchGoodsActivity
 * given to create, to the static OpenSearchGoodsActivity.handleEvent; it does no filtering, so
 * every value, null included, reaches that method.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseFragmentActivity;

final class OpenSearchGoodsConsumer implements BaseFragmentActivity.FragmentEventListener {

    private final OpenSearchGoodsActivity activity;

    private OpenSearchGoodsConsumer(OpenSearchGoodsActivity activity) {
        this.activity = activity;
    }

    public static BaseFragmentActivity.FragmentEventListener create(OpenSearchGoodsActivity activity) {
        return new OpenSearchGoodsConsumer(activity);
    }

    @Override
    public void onEvent(Object data) {
        OpenSearchGoodsActivity.handleEvent(activity, data);
    }
}
