/*
 * Adapts CartOfflineAdapter.ActionListener to an OfflineShoppingCartActivity: each action the
 * adapter reports, as the view, the row position and an action string, goes unchanged to the
 * activity's handleAction; interpreting the action string is left entirely to handleAction.
 */
package com.daldenor.shidexianapp.activity;

import android.view.View;

import com.daldenor.shidexianapp.adapter.CartOfflineAdapter;

final class OfflineShoppingCartItemListener implements CartOfflineAdapter.ActionListener {

    private final OfflineShoppingCartActivity activity;

    private OfflineShoppingCartItemListener(OfflineShoppingCartActivity activity) {
        this.activity = activity;
    }

    public static CartOfflineAdapter.ActionListener create(OfflineShoppingCartActivity activity) {
        return new OfflineShoppingCartItemListener(activity);
    }

    @Override
    public void onAction(View view, int position, String action) {
        activity.handleAction(view, position, action);
    }
}
