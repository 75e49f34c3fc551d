/*
 * Shows a paged list of goods fetched with ShopApi.loadPageJson. The "list" array in each page's
 * JSON is parsed with Gson and appended to goodsList, which backs an inline RecyclerView adapter.
 * Load-more raises page and fetches again, and a failed fetch steps page back. The back button and
 * each row's add button reach handleClick through OftenBuyClickListener, and an add sends a cart
 * action through CartApi. Bus events reach updateCartInfo through OftenBuyCartConsumer and update
 * the cart bar.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import android.plus.AppUtils;
import android.plus.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Often bought: the goods of the user's orders, from the server (H5user/purchase_goods_list) a page
 * at a time, each with a button that adds one to the cart; the cart bar below shows the cart's count
 * and amount.
 */
public class OftenBuyActivity extends BaseFragmentActivity {

    /**
     * Rows in load order; pages are only appended here, never cleared.
     */
    private final List<GoodsData> goodsList = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private XRecyclerView listView;
    /** The page last asked for: 1 first, one more at each load-more. */
    private int page = 1;
    /**
     * One CartApi is shared by every row's add button.
     */
    private final CartApi cartApi = new CartApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_often_buy);
        CartInfoView cartInfo = (CartInfoView) findViewById(R.id.v_often_buy_cart);
        openEventBus(OftenBuyCartConsumer.create(cartInfo));
        findViewById(R.id.layout_back).setOnClickListener(OftenBuyClickListener.create(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // An anonymous subclass, because RecyclerView.ViewHolder is abstract; binding
                // looks the row's views up each time.
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_often_buy, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                GoodsData data = goodsList.get(position);
                View row = holder.itemView;
                // The URL is the image host, a slash, the goods' image path, then the resize
                // suffix followed by "200".
                ImageLoader.displayWithPlaceholder(OftenBuyActivity.this, ShopHelper.imageHost + "/" + data.getGoods_img()
                        + ShopHelper.resizeSuffix + "200", (android.widget.ImageView) row.findViewById(R.id.iv_good_picture), R.drawable.icon_no_photo);
                ((TextView) row.findViewById(R.id.tv_guess_goods_name)).setText(data.getGoods_name());
                ((TextView) row.findViewById(R.id.txt_price_member)).setText(AppUtils.normalizeMoney("¥" + data.getTruePrice()));
                View add = row.findViewById(R.id.iv_jia);
                // The tag carries this row's goods to handleClick, which reads it back from the
                // clicked view.
                add.setTag(data);
                add.setOnClickListener(OftenBuyClickListener.create(OftenBuyActivity.this));
                // The lambda captures data at bind time, so a recycled row opens the goods it
                // currently shows.
                row.setOnClickListener(v -> GoodsDetailsActivity.start(OftenBuyActivity.this, data.getGoods_id()));
            }

            @Override
            public int getItemCount() {
                return goodsList.size();
            }
        };
        listView = (XRecyclerView) findViewById(R.id.lv_often_buy);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Only load-more is used, and onRefresh stays empty.
        listView.setPullRefreshEnabled(false);
        listView.setAdapter(adapter);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                page++;
                loadPage();
            }
        });
        // Loads page 1 as the screen opens.
        loadPage();
    }

    /** The page's goods added to the list; is_bottom 1 ends the loading. */
    private void loadPage() {
        new ShopApi().loadPageJson(this, page, new HttpCallBack() {
            @Override
            public void onHttpResult(int code, Object result) {
                super.onHttpResult(code, result);
                // Runs on every answer, success or not, so the load-more footer stops on failure
                // too.
                listView.loadMoreComplete();
                if (code != 1) {
                    // Example: load-more raised page to 3 and the call failed, so page goes back
                    // to 2 and the next load-more asks for 3 again; page never drops below 1.
                    if (page > 1) page--;
                    return;
                }
                try {
                    JSONObject answer = new JSONObject((String) result);
                    List<GoodsData> list = new Gson().fromJson(answer.getString("list"),
                            new TypeToken<List<GoodsData>>() {}.getType());
                    // New rows go after those already shown, then every row is redrawn.
                    goodsList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // optString returns "1" for both a numeric and a text 1.
                    if ("1".equals(answer.optString("is_bottom"))) listView.setNoMore(true);
                } catch (JSONException e) {
                    AppUtils.showToast(OftenBuyActivity.this, "加载失败");
                }
            }
        });
    }

    /** The cart changed (count, amount): the cart bar shows it. */
    static void updateCartInfo(CartInfoView view, Object data) {
        // Events of any other type are ignored.
        if (data instanceof StringPair) view.bind((StringPair) data);
    }

    static void handleClick(OftenBuyActivity activity, View v) {
        if (v.getId() == R.id.layout_back) {
            activity.finish();
        } else if (v.getId() == R.id.iv_jia) {
            GoodsData goods = (GoodsData) v.getTag();
            // The add uses the goods' seckill flag and minimum buy number; a successful answer
            // shows nothing here, and a failed one toasts the result text.
            activity.cartApi.updateCart(goods.getGoods_id(), ShopHelper.cartActionAdd, goods.isSecKill(), goods.getMin_buy_num(), new HttpCallBack() {
                @Override
                public void onHttpResult(int code, Object result) {
                    super.onHttpResult(code, result);
                    if (code != 1) AppUtils.showToast(activity, String.valueOf(result));
                }
            });
        }
    }
}
