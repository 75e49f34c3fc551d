/*
 * Wraps one goods item and its owner as a view click listener, so a click forwards that goods item
 * and the clicked view to the owner's onItemOpenSearch handler.
 */
package com.daldenor.shidexianapp.presentation.ui.view;

import android.view.View;

import com.daldenor.shidexianapp.model.GoodsData;

final class GuessItemClickListener implements View.OnClickListener {
    private final GuessListView$1 owner;
    private final GoodsData goods;

    private GuessItemClickListener(GuessListView$1 owner, GoodsData goods) {
        this.owner = owner;
        this.goods = goods;
    }

    /**
     * Each call builds a new listener bound to the given pair, so every item view needs its own
     * instance.
     */
    public static View.OnClickListener create(GuessListView$1 owner, GoodsData goods) {
        return new GuessItemClickListener(owner, goods);
    }

    @Override
    public void onClick(View view) {
        owner.onItemOpenSearch(goods, view);
    }
}
