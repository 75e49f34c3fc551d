/*
 * Adapts EmptyCallback to the captured ClassifyHomeSecKillGoods: whenever the callback's owner
 * calls onEmptyAction, the goods view reloads its data.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import com.daldenor.shidexianapp.utils.callback.EmptyCallback;

final class SecKillCountdownCallback implements EmptyCallback {
    private final ClassifyHomeSecKillGoods secKillGoods;

    private SecKillCountdownCallback(ClassifyHomeSecKillGoods secKillGoods) {
        this.secKillGoods = secKillGoods;
    }

    public static EmptyCallback create(ClassifyHomeSecKillGoods secKillGoods) {
        return new SecKillCountdownCallback( secKillGoods );
    }

    @Override
    public void onEmptyAction() {
        // The reload runs each time onEmptyAction is called, with no guard against repeated calls.
        secKillGoods.reloadData();
    }
}
