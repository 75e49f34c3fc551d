/*
 * Shows the goods of one order in a list and opens a goods detail screen when a row is tapped. The
 * caller passes the list through start as a serializable extra keyed by the package name. onCreate
 * reads it back under that key and shares the same list with the adapter's getView and the row
 * click handler, so a row's position is also its index in the list.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.CommonAdapter;
import android.plus.TitleBar;
import android.plus.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.OrderDetailData;
import com.daldenor.shidexianapp.view.goods.GoodsItemBase;
import com.daldenor.shidexianapp.view.goods.GoodsItemOrderDetail;

import java.util.ArrayList;

public class OrderGoodsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_goods_list);
        StatusBarUtils.setColor(this, Color.WHITE);
        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_order_goods_list);
        titleBar.setLeftClickListener(this::onBackClick);
        // The key must match the one used in start; if the activity is launched without this
        // extra, goodsList is null.
        final ArrayList<OrderDetailData.GoodslistBean> goodsList = (ArrayList<OrderDetailData.GoodslistBean>) getIntent().getSerializableExtra(getPackageName());
        final ListView lvGoodsList = (ListView) findViewById(R.id.lv_order_goods_list);
        lvGoodsList.setAdapter(new CommonAdapter<OrderDetailData.GoodslistBean>(OrderGoodsListActivity.this, R.layout.item_order_detail_commodity, goodsList) {
            @Override
            protected void convert(ViewHolder viewHolder, OrderDetailData.GoodslistBean item) {

            }

            // Rows are built here rather than in convert, and each row is a GoodsItemOrderDetail
            // view bound to the bean at this position.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final GoodsItemBase goodsItem;
                // A recycled row can be cast back because every row this adapter creates is a
                // GoodsItemBase.
                if (convertView==null){
                    goodsItem = new GoodsItemOrderDetail(OrderGoodsListActivity.this);
                }else {
                    goodsItem = (GoodsItemBase) convertView;
                }
                goodsItem.bindData(goodsList.get(position));
                return goodsItem;
            }
        });
        lvGoodsList.setOnItemClickListener((parent, view, position, id) -> onGoodsClick(goodsList, parent, view, position, id));
    }


    final void onBackClick(View view) {
        finish();
    }


    /**
     * position indexes the same list the adapter shows, so the tapped row maps to its bean, whose
     * goods id is sent to the detail screen as "goods_id".
     */
    final void onGoodsClick(ArrayList goodsList, AdapterView<?> parent, View view, int position, long id) {
        OrderDetailData.GoodslistBean goodsBean = (OrderDetailData.GoodslistBean) goodsList.get(position);
        startActivity(new Intent(this, GoodsDetailsActivity.class).putExtra("goods_id", goodsBean.getGoods_id()));
    }




    /**
     * The list travels as a Serializable extra under the package name, the key onCreate reads.
     */
    public static void start(Context context, ArrayList<OrderDetailData.GoodslistBean> goodsList) {
        context.startActivity(new Intent(context, OrderGoodsListActivity.class).putExtra(context.getPackageName(), goodsList));
    }

}
