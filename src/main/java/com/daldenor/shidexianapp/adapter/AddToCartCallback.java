/*
 * Callback given to the goods view's add-to-cart control. When invoked, it forwards the result
 * array to SecKillGoodsAdapter.showAddedToast, which shows the added-to-cart toast without reading
 * the array.
 */
package com.daldenor.shidexianapp.adapter;

import com.daldenor.shidexianapp.utils.CallbackListener;

final class AddToCartCallback implements CallbackListener {
    private final SecKillGoodsAdapter adapter;

    private AddToCartCallback(SecKillGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    public static CallbackListener create(SecKillGoodsAdapter adapter) {
        return new AddToCartCallback(adapter);
    }

    @Override
    public void callBack(Object[] objArr) {
        this.adapter.showAddedToast(objArr);
    }
}
