/*
 * Reuses GoodsFragment but fills its list from the static UnBuyGoodListActivity.goodsList during
 * view setup, and keeps the refresh indicator off.
 */
package com.daldenor.shidexianapp.fragment;

import com.daldenor.shidexianapp.activity.UnBuyGoodListActivity;

public class UnBuyGoodListFragment extends GoodsFragment {


    @Override
    protected void initViews() {
        super.initViews();
        // Appends rather than replaces, so any goods already in the adapter stay ahead of the
        // static list.
        goodsAdapter.getGoods().addAll(UnBuyGoodListActivity.goodsList);
        goodsAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        loadingDialog.dismiss();
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Empties the adapter and redraws; nothing is fetched.
     */
    public void requestGuessGoods() {
        goodsAdapter.getGoods().clear();
        goodsAdapter.notifyDataSetChanged();
    }

}
