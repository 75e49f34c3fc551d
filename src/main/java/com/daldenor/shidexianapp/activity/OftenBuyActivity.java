package com.daldenor.shidexianapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.daldenor.shidexianapp.BaseFragmentActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.data.remote.CartApi;
import com.daldenor.shidexianapp.data.remote.ShopApi;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.presentation.ui.activity.GoodsDetailsActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.view.CartInfoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.plus.AppUtils;
import android.plus.CommonAdapter;
import android.plus.ImageLoader;
import android.plus.ViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Often bought: the goods of the user's orders, from the server (H5user/purchase_goods_list), each
 * with a button that adds one to the cart; the cart bar below shows the cart's count and amount.
 */
public class OftenBuyActivity extends BaseFragmentActivity {

    private final List<GoodsData> goodsList = new ArrayList<>();
    private CommonAdapter<GoodsData> adapter;
    private final CartApi cartApi = new CartApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_often_buy);
        CartInfoView cartInfo = (CartInfoView) findViewById(R.id.v_often_buy_cart);
        openEventBus(OftenBuyCartConsumer.create(cartInfo));
        findViewById(R.id.layout_back).setOnClickListener(OftenBuyClickListener.create(this));
        adapter = new CommonAdapter<GoodsData>(this, R.layout.item_often_buy, goodsList) {
            @Override
            protected void convert(ViewHolder holder, GoodsData data) {
                ImageLoader.displayWithPlaceholder(OftenBuyActivity.this, ShopHelper.imageHost + "/" + data.getGoods_img()
                        + ShopHelper.resizeSuffix + "200", (android.widget.ImageView) holder.findView(R.id.iv_good_picture), R.drawable.icon_no_photo);
                holder.setText2(R.id.tv_guess_goods_name, data.getGoods_name());
                holder.setText2(R.id.txt_price_member, AppUtils.normalizeMoney("¥" + data.getTruePrice()));
                View add = holder.findView(R.id.iv_jia);
                add.setTag(data);
                add.setOnClickListener(OftenBuyClickListener.create(OftenBuyActivity.this));
            }
        };
        ListView listView = (ListView) findViewById(R.id.lv_often_buy);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                GoodsDetailsActivity.start(this, goodsList.get(position).getGoods_id()));
        new ShopApi().loadPageJson(this, 1, new HttpCallBack() {
            @Override
            public void onHttpError(int code, Object result) {
                super.onHttpError(code, result);
                if (code != 1) return;
                try {
                    List<GoodsData> list = new Gson().fromJson(new JSONObject((String) result).getString("list"),
                            new TypeToken<List<GoodsData>>() {}.getType());
                    goodsList.addAll(list);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    AppUtils.showToast(OftenBuyActivity.this, "加载失败");
                }
            }
        });
    }

    /** The cart changed (count, amount): the cart bar shows it. */
    static void updateCartInfo(CartInfoView view, Object data) {
        if (data instanceof StringPair) view.bind((StringPair) data);
    }

    static void handleClick(OftenBuyActivity activity, View v) {
        if (v.getId() == R.id.layout_back) {
            activity.finish();
        } else if (v.getId() == R.id.iv_jia) {
            GoodsData goods = (GoodsData) v.getTag();
            activity.cartApi.updateCart(goods.getGoods_id(), ShopHelper.cartActionAdd, goods.isSecKill(), goods.getMin_buy_num(), new HttpCallBack() {
                @Override
                public void onHttpError(int code, Object result) {
                    super.onHttpError(code, result);
                    if (code != 1) AppUtils.showToast(activity, String.valueOf(result));
                }
            });
        }
    }
}
