/*
 * Forwards a tap on a cart row's goods image to the adapter's openImage, which starts
 * ImagesActivity with that goods' original image.
 */
package com.daldenor.shidexianapp.adapter;

import android.view.View;

import com.daldenor.shidexianapp.model.CartOfflineData;

/**
 * 商品图片点击监听，打开大图
 */
final class CartImageClickListener implements View.OnClickListener {
    private final CartOfflineAdapter adapter;
    /**
     * Goods bean bound to the row when this listener was created; its original image is the one
     * that gets opened.
     */
    private final CartOfflineData.GoodsListBean bean;

    private CartImageClickListener(CartOfflineAdapter adapter, CartOfflineData.GoodsListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(CartOfflineAdapter adapter, CartOfflineData.GoodsListBean bean) {
        return new CartImageClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        adapter.openImage(bean, v);
    }
}
