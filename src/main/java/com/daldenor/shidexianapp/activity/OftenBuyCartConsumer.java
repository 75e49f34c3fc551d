/*
 * Fragment event listener bound to a CartInfoView rather than to an activity: each event's data
 * goes, together with that view, to the static OftenBuyActivity.updateCartInfo, so updates target
 * the view given to create.
 */
package com.daldenor.shidexianapp.activity;

import com.daldenor.shidexianapp.BaseFragmentActivity;
import com.daldenor.shidexianapp.view.CartInfoView;

final class OftenBuyCartConsumer implements BaseFragmentActivity.FragmentEventListener {

    private final CartInfoView view;

    private OftenBuyCartConsumer(CartInfoView view) {
        this.view = view;
    }

    public static BaseFragmentActivity.FragmentEventListener create(CartInfoView view) {
        return new OftenBuyCartConsumer(view);
    }

    @Override
    public void onEvent(Object data) {
        OftenBuyActivity.updateCartInfo(view, data);
    }
}
