/*
 * Adapts AdapterView.OnItemClickListener for the order goods list activity: it captures an
 * ArrayList at creation and passes it, along with all four item click arguments, to onGoodsClick.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class OrderGoodsListItemClickListener implements AdapterView.OnItemClickListener {
    private final OrderGoodsListActivity activity;
    private final ArrayList list;

    private OrderGoodsListItemClickListener(OrderGoodsListActivity activity, ArrayList list) {
        this.activity = activity;
        // The list reference is stored, not copied, so onGoodsClick sees any later changes made to
        // that same list.
        this.list = list;
    }

    public static AdapterView.OnItemClickListener create(OrderGoodsListActivity activity, ArrayList list) {
        return new OrderGoodsListItemClickListener(activity, list);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onGoodsClick(list, parent, view, position, id);
    }
}
