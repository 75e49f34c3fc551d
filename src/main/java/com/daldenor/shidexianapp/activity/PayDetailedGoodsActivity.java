/*
 * Shows the goods of one order as a list, titled as a current-sale or pre-sale order, with a
 * footer giving the goods amount. The order comes from the launching intent under the package-name
 * key. A non-empty string there is treated as an order number and fetched from the order-details
 * endpoint; otherwise a serialized OrderDetailData under the same key is used as it is. Both paths
 * end in showOrderDetail, which needs orderDetail set and the views looked up first.
 */
package com.daldenor.shidexianapp.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.CommonAdapter;
import android.plus.TitleBar;
import android.plus.ViewHolder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtils;
import com.google.gson.Gson;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.OrderDetailData;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.GifLoadingDialog;
import com.daldenor.shidexianapp.view.goods.GoodsItemBase;
import com.daldenor.shidexianapp.view.goods.GoodsItemOrderDetail;

import java.util.HashMap;

/**
 * 支付详情商品页面
 */
public class PayDetailedGoodsActivity extends BaseActivity {

    private TitleBar titleBar;

    private ListView listView;
    private OrderDetailData orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detailed_goods);
        StatusBarUtils.setColor(this, Color.WHITE);
        // initViews must run before initTitleBar because it assigns titleBar, and on the
        // serialized path it already calls showOrderDetail, which sets the title.
        initViews();
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar.setLeftClickListener(PayDetailedGoodsClickListener.create(this));
    }
    
    final void onBackClick(View view){
        finish();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.tb_pay_detailed_goods);
        listView = (ListView) findViewById(R.id.lv_pay_detailed_goods);

        // One extra key carries either an order number or a serialized order; getStringExtra
        // yields null when the value is not a String, which sends control to the first branch.
        String orderSn = getIntent().getStringExtra(getPackageName());
        if (TextUtils.isEmpty(orderSn)){ // 没有订单号时使用传入的订单详情
            orderDetail = (OrderDetailData) getIntent().getSerializableExtra(getPackageName());
            showOrderDetail();
        } else {
            // The dialog is dismissed in both callbacks: before parsing on success and before the
            // toast on error.
            final Dialog loadingDialog = new GifLoadingDialog(this);
            loadingDialog.show();
            HashMap<String , Object> params = new HashMap<>();
            ShopHelper.addSignedObjParams(params);
            params.put("uid", AppUtils.loadString(PayDetailedGoodsActivity.this,ShopHelper.userIdKey));
            params.put("order_id",orderSn);
            // The openid is read by parsing the user record stored as JSON under userInfoKey, on
            // every request.
            params.put("openid",new Gson().fromJson(AppUtils.loadString(PayDetailedGoodsActivity.this,ShopHelper.userInfoKey),UserData.class).getOpenid());
            new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.orderDetailsPath, new AjaxRequest.ResponseCallback() {
                @Override
                public void getJsonCallBack(int resultCode, String resultData) {
                    loadingDialog.dismiss();
                    // resultCode is not checked here; the body is parsed as OrderDetailData and
                    // rendered directly.
                    orderDetail = new Gson().fromJson(resultData,OrderDetailData.class);
                    showOrderDetail();
                }
                @Override
                public void getError(int errorCode) {
                    loadingDialog.dismiss();
                    AppUtils.showToast(PayDetailedGoodsActivity.this,"加载失败");
                }
            },1,false).execute(params,true);
        }
    }

    private void showOrderDetail() {
        // The first goods entry decides the type for the whole order: is_presell "0" gives 现售 and
        // any other value gives 预售, so the goods list must not be empty.
        String type = orderDetail.getGoodslist().get(0).getIs_presell().equals("0")?"现售":"预售";
        titleBar.setTitle(type + "订单详情");
        // getView is overridden below, so rows are built and bound there rather than through
        // convert.
        listView.setAdapter(new CommonAdapter<OrderDetailData.GoodslistBean>(PayDetailedGoodsActivity.this,R.layout.item_order_detail_commodity,orderDetail.getGoodslist()){
            @Override
            protected void convert(ViewHolder holder, OrderDetailData.GoodslistBean item) {

            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                GoodsItemBase item;
                // Rows are recycled: a reused convertView is cast back to GoodsItemBase and
                // rebound, otherwise a new GoodsItemOrderDetail is created.
                if (convertView == null){
                    item = new GoodsItemOrderDetail(PayDetailedGoodsActivity.this);
                }else {
                    item = (GoodsItemBase) convertView;
                }
                item.bindData(orderDetail.getGoodslist().get(position));
                return item;
            }
        });
        // The footer is added after the adapter and shows ¥ followed by the goods amount as
        // formatted by normalizeMoney; each call to this method adds another footer.
        View bottom = View.inflate(this,R.layout.bottom_pay_detailed_goods,null);
        ((TextView)bottom.findViewById(R.id.tv_pay_detailed_goods_money)).setText("¥" + AppUtils.normalizeMoney(orderDetail.getGoods_amount()));
        listView.addFooterView(bottom);
    }

}
