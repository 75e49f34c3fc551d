/*
 * Shows a block's goods as a horizontally scrolling grid. SubjectBase calls initViews to find the
 * RecyclerView, and applyMargins binds a SubjectGoodsData to it. The goods type picks the number
 * of rows, and each bind installs a new adapter.
 */
package com.daldenor.shidexianapp.view.subject;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.GoodsAdapter;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.model.subject.SubjectGoodsData;

import java.util.ArrayList;

public class SubjectOneScroll extends SubjectBase {
    private RecyclerView goodsRecycler;
    private SubjectGoodsData goodsData;
    public SubjectOneScroll(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        goodsRecycler = findViewById(R.id.rv_goods);
    }

    @Override
    public void applyMargins(SubjectBaseData data) {
        super.applyMargins(data);

        goodsData = (SubjectGoodsData) data;

        // Type 4 gives one horizontal row and type 5 gives two. Any other type keeps whatever
        // layout manager the RecyclerView already has.
        if (goodsData.getGoods_type() == 4) {
            goodsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1, LinearLayoutManager.HORIZONTAL, false));

        } else if (goodsData.getGoods_type() == 5) {
            goodsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.HORIZONTAL, false));
        }
        // The raw cast needs getGoods_list to return an ArrayList at runtime, or a
        // ClassCastException is thrown. A new adapter replaces the old one on every bind.
        goodsRecycler.setAdapter(new GoodsAdapter(getContext(), (ArrayList) goodsData.getGoods_list(), 1));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_subject_scroll_goods;
    }
}
