/*
 * Shows a block's goods as a three-column vertical grid. It reuses the layout of the scrolling
 * goods block and sets a right margin on the list. Each bind installs a new layout manager and
 * adapter.
 */
package com.daldenor.shidexianapp.view.subject;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.GoodsAdapter;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.model.subject.SubjectGoodsData;

import java.util.ArrayList;

public class SubjectThreeGoods extends SubjectBase {

    private RecyclerView goodsRecycler;
    private SubjectGoodsData goodsData;

    public SubjectThreeGoods(Context context) {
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

        goodsRecycler.setLayoutManager(new GridLayoutManager(getContext(),3,LinearLayoutManager.VERTICAL,false));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) goodsRecycler.getLayoutParams();
        // setMargins takes pixels, so this is 30px on the right, not dp. The cast requires
        // RelativeLayout params.
        params.setMargins(0,0,30,0);
        goodsRecycler.setLayoutParams(params);
        // As in the scrolling block, getGoods_list must return an ArrayList at runtime for this
        // cast to succeed.
        goodsRecycler.setAdapter(new GoodsAdapter(getContext(), (ArrayList) goodsData.getGoods_list(),3));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_subject_scroll_goods;
    }
}
