/*
 * Shows an order's goods split into groups in an expandable list, with the total item count in the
 * title bar. The groups arrive as a serializable extra keyed by the package name, which start()
 * sets.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.GoodsGroupAdapter;
import com.daldenor.shidexianapp.base.BaseActivity;
import com.daldenor.shidexianapp.databinding.ActivityGoodsGroupBinding;
import com.daldenor.shidexianapp.model.BuildOrderData;

import java.util.ArrayList;

public class GoodsGroupActivity extends BaseActivity<ActivityGoodsGroupBinding> {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_group;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        StatusBarUtils.setColor(this,Color.WHITE);

        ArrayList<BuildOrderData.GoodsGroup> groups = (ArrayList<BuildOrderData.GoodsGroup>) getIntent().getSerializableExtra(getPackageName());

        //商品总数量计算
        int totalCount = 0;
        // Adds up the sizes of each group's goods list; for example, groups of 2 and 3 entries
        // show 共5件.
        for (BuildOrderData.GoodsGroup group : groups) {
            totalCount += group.getGoods_list().size();
        }

        viewBinding.tbTop.setRightText("共"+totalCount+"件");
        viewBinding.elvContent.setAdapter(new GoodsGroupAdapter(this, groups));
        // The tips line appears only when there is more than one group.
        viewBinding.tvTips.setVisibility(groups.size()>1?View.VISIBLE:View.GONE);
        // Expands the first group with animation, which needs at least one group in the list.
        viewBinding.elvContent.expandGroup(0,true);
    }

    @Override
    protected void initData() {
        viewBinding.tbTop.setLeftClickListener(this::onBackClick);
    }

    void onBackClick(View v) {
        finish();
    }

    public static void start(Context context,ArrayList<BuildOrderData.GoodsGroup> groups){
        Intent intent = new Intent(context, GoodsGroupActivity.class)
                .putExtra(context.getPackageName(),groups);
        context.startActivity(intent);
    }
}
