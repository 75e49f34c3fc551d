/*
 * Shows a split order as an expandable list of its sub-orders with a summary footer. The caller
 * passes the sub-order list and the full OrderDetailData through start as two Serializable extras.
 * initView gives the list to OrderGroupAdapter, binds the detail to an inflated footer view, and
 * opens the first group.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.OrderGroupAdapter;
import com.daldenor.shidexianapp.base.BaseActivity;
import com.daldenor.shidexianapp.databinding.BottomOrderDetailBinding;
import com.daldenor.shidexianapp.databinding.SpitOrderDetailBinding;
import com.daldenor.shidexianapp.model.OrderDetailData;

import java.util.ArrayList;

public class SpitOrderDetailActivity extends BaseActivity<SpitOrderDetailBinding> {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // -1 is the int value of opaque white, 0xFFFFFFFF.
        StatusBarUtils.setColor(this,-1);
        // Read under the package-name key that start writes; the detail is read separately under
        // "orderDetailData".
        ArrayList<OrderDetailData.Order> orderList= (ArrayList<OrderDetailData.Order>) getIntent().getSerializableExtra(getPackageName());
        viewBinding.elvContent.setAdapter(new OrderGroupAdapter(this,orderList));
        OrderDetailData orderDetailData= (OrderDetailData) getIntent().getSerializableExtra("orderDetailData");
        View bottomView=View.inflate(this, R.layout.bottom_order_detail,null);
        // The footer is inflated without a parent and bound through data binding, so
        // setOrderDetail fills it before it is added to the list.
        BottomOrderDetailBinding detailBinding= DataBindingUtil.bind(bottomView);
        detailBinding.setOrderDetail(orderDetailData);
        viewBinding.elvContent.addFooterView(bottomView);
        // The first sub-order opens expanded, with animation.
        viewBinding.elvContent.expandGroup(0,true);
    }


    final void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initData() {
        viewBinding.tbTop.setLeftClickListener(SpitOrderDetailClickListener.create(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spit_order_detail;
    }

    /**
     * Both extras must be Serializable; the list goes under the caller's package name and the
     * detail under "orderDetailData".
     */
    public static void start(Context context, ArrayList<OrderDetailData.Order> orderList, OrderDetailData orderDetailData){
        context.startActivity(new Intent(context, SpitOrderDetailActivity.class)
        .putExtra(context.getPackageName(),orderList)
        .putExtra("orderDetailData",orderDetailData));
    }

    @Override
    public boolean isAutoLayout() {
        return true;
    }
}
